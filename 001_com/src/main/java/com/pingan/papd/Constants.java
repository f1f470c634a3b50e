package com.pingan.papd;

/**
 * Values the old home's tabs hand to the pages they open.
 */
public class Constants {
    /** The patient page opens at its top, with no row to scroll to. */
    public static final int SCROLL_TO_POS_NORMAL_OPERATION = 0;
}
