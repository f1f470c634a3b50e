package com.pingan.papd.mine.adapter;

/**
 * One row of the mine page: its type and its data (a booth).
 */
public class MineItemEntry<T> {
    public MineType type;
    public T data;

    public int getViewType() {
        return type.ordinal();
    }
}
