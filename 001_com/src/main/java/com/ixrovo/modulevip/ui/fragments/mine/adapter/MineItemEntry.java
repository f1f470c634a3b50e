/*
 * One list row: a MineType whose ordinal serves as the view type, plus a serializable payload.
 */
package com.ixrovo.modulevip.ui.fragments.mine.adapter;

import java.io.Serializable;

public class MineItemEntry<T extends Serializable> {
    public MineType type;
    public T data;

    public int getViewType() {
        return type.ordinal();
    }
}
