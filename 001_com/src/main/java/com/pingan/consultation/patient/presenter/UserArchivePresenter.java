package com.pingan.consultation.patient.presenter;

/**
 * Loads the patients to choose from, page by page.
 */
public interface UserArchivePresenter {

    /** Loads the first page. */
    void refresh();

    /** Loads the page after the last one loaded. */
    void loadMore();
}
