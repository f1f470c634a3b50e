/*
 * Row kinds whose ordinals serve as view types, so reordering them changes every type number.
 */
package com.ixrovo.modulevip.ui.fragments.mine.adapter;

public enum MineType {
    ITEM_TYPE_YYFW,
    ITEM_TYPE_JKDA,
    ITEM_TYPE_NORMAL,
    ITEM_TYPE_TITLE,
}
