/*
 * Data for the no-results row: its title, its message text, and the callback that
 * FooterEmptyViewHolder runs on a tap.
 */
package com.pingan.papd.search.headfootview;

/**
 * 当搜索结果为空的时候，会显示一个没有结果的提示
 */
public class EmptyViewEntry {

    public String title;

    public String text;

    public OnErrorClickListener errorClickListener;

    public interface OnErrorClickListener {
        void onErrorClick();
    }
}
