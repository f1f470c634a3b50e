/*
 * Divider size in dp; -1 tells SepratorLine to fall back to 0.5dp.
 */
package com.pingan.papd.search.headfootview;

public class SepratorLineEntry {
    public int height = -1;
    public int topMargin = -1;
}
