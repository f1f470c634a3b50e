package com.pingan.papd.ui.activities.healthcircle.fragment;

/** A health-circle page whose list loads its next page when scrolled to the end. */
interface LoadMoreTarget {
    void loadMore();
}
