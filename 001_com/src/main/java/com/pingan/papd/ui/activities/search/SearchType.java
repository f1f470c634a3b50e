package com.pingan.papd.ui.activities.search;

/**
 * A category the search can be narrowed to: its category id, the text the category picker
 * shows for it and its code, the name of the result section (search db) the composite search
 * asks for and answers under.
 */
public class SearchType {
    public static final SearchType ALL = new SearchType(0, "全部", "all");
    public static final SearchType DISEASE = new SearchType(1, "疾病", "sick");
    public static final SearchType INQUIRY = new SearchType(2, "问诊", "healthRecord");
    public static final SearchType DOCTOR = new SearchType(3, "医生", "doctor");
    public static final SearchType NEWS = new SearchType(4, "资讯", "information");
    public static final SearchType DRUG = new SearchType(5, "药品", "medicine");
    public static final SearchType EVALUATION = new SearchType(6, "评测", "evaluation");

    private final long categoryId;
    private final String displayText;
    private final String code;

    public SearchType(long categoryId, String displayText) {
        this(categoryId, displayText, null);
    }

    public SearchType(long categoryId, String displayText, String code) {
        this.categoryId = categoryId;
        this.displayText = displayText;
        this.code = code;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getCode() {
        return code;
    }
}
