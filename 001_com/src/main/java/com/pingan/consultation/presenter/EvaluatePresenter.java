package com.pingan.consultation.presenter;

/**
 * Loads a doctor's evaluations page by page.
 */
public interface EvaluatePresenter {
    /** The first page of the doctor's evaluations. */
    void loadData(long doctorId);

    /** The next page, while there is one and no page is loading. */
    void loadMore();

    void release();
}
