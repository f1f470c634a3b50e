package com.pingan.consultation.listener;

/**
 * The doctor page (host of the header and the pager's pages): a part changed its height, the
 * header's title or the follow state, or whether the list has more to load.
 */
public interface IResetScrollHeigthListener {
    void resetScrollHeight();

    void onHeaderInfoChanged(String mainTitle, int pos);

    void onFollowStateChanged(boolean followed);

    void setHasMore(boolean hasMore);
}
