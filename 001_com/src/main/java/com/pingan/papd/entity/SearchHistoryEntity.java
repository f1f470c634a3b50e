/*
 * Records one search history entry as an int type plus text content.
 */
package com.pingan.papd.entity;

public class SearchHistoryEntity {

    public int type;

    public String content;

    public SearchHistoryEntity() {
    }

    public SearchHistoryEntity(int type, String text) {
        this.type = type;
        this.content = text;
    }

    /**
     * Matches on content alone, so entries with the same text but different types are equal; null
     * content equals nothing.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SearchHistoryEntity) {
            SearchHistoryEntity historyEntity = (SearchHistoryEntity) o;
            if (this.content != null && this.content.equals(historyEntity.content)) {
                return true;
            }
        }
        return false;
    }
}
