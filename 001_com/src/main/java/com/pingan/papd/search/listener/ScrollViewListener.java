package com.pingan.papd.search.listener;

import com.pingan.papd.search.widget.CustomScrollView;

/**
 * scroll view 滚动监听接口
 */
public interface ScrollViewListener {
    /**
    * scroll view 滚动的时候，会调用这个接口
    * @param x  x
    * @param y  y
    * @param oldx  x
    * @param oldy  y
    */
    void onScrollChanged(CustomScrollView pullScrollView, int x, int y, int oldx, int oldy);
}
