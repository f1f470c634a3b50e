/*
 * Colours for a subtitle row; SubTitleViewHolder paints color as the row's background.
 */
package com.pingan.papd.search.headfootview;

public class SubTitleBackgroundEntry {
    public int color;
    public int tintColor;
}
