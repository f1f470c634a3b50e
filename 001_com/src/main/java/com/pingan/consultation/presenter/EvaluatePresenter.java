package com.pingan.consultation.presenter;

/**
 * Loads a doctor's evaluations page by page.
 */
public interface EvaluatePresenter {
    /** The first page of the doctor's evaluations. */
    void loadData(long doctorId);

    /** The first page of the evaluations of the context's doctor (none without a doctor). */
    void loadData(com.ixrovo.hm.sdk.android.entity.ConsultingContext context);

    /** The next page, while there is one and no page is loading. */
    void loadMore();

    void release();
}
