package com.pingan.consultation.presenter;

/**
 * Loads a doctor's articles page by page into an ArticleView.
 */
public interface ArticlePresenter {
    void loadData(long doctorId);

    void loadMore();

    void release();
}
