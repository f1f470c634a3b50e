package com.pingan.papd.ui.activities.healthcircle.model;

/**
 * The sections of the health circle's find page, in the order the page shows them: the kind
 * each user row carries and the title of the section's header row.
 */
public enum FindSectionType {
    RECOMMEND_USER(0, "特别推荐达人"),
    HOT_DOCTOR(1, "特别推荐医生"),
    ACTIVE_EXPERT(2, "24小时活跃达人"),
    RECOMMEND_EXPERT(3, "相关达人");

    private final int kind;
    private final String title;

    FindSectionType(int kind, String title) {
        this.kind = kind;
        this.title = title;
    }

    public int getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }
}
