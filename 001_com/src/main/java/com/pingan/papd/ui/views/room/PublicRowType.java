/*
 * Lists the public-room row kinds; TEXT, the only one, has ordinal 0.
 */
package com.pingan.papd.ui.views.room;

public enum PublicRowType {
    TEXT
}
