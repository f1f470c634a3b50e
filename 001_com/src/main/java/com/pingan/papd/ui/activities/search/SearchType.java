package com.pingan.papd.ui.activities.search;

/**
 * A category the search can be narrowed to: its category id and the text the category picker
 * shows for it.
 */
public class SearchType {
    private final long categoryId;
    private final String displayText;

    public SearchType(long categoryId, String displayText) {
        this.categoryId = categoryId;
        this.displayText = displayText;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getDisplayText() {
        return displayText;
    }
}
