package com.pingan.papd.medical.mainpage.mapper;

import java.util.List;

/**
 * index is fixed per mapper and passed to every mapItem call.
 */
public abstract class AbsItemMapper<R, T, Param> {
    private int index;

    public AbsItemMapper(int index) {
        this.index = index;
    }

    /**
     * Skips a null input item. addItem also drops a null mapping result.
     */
    public void addMapped(List<R> result, T t, Param param) {
        if (t != null) {
            R r = mapItem(t, index, param);
            addItem(result, r);
        }
    }

    /**
     * A null or empty list adds nothing.
     */
    public void addAllMapped(List<R> result, List<T> list, Param param) {
        if (list!=null && !list.isEmpty()) {
            for (T item:list
                 ) {
                addMapped(result, item, param);
            }
        }
    }

    protected void addItem(List<R> result, R r) {
        if (r != null) {
            result.add(r);
        }
    }

    protected abstract R mapItem(T t, int index, Param param);

    /**
     * mapItem always returns null, so this mapper never adds anything.
     */
    public static class EmptyMapper extends AbsItemMapper {

        public EmptyMapper(int index) {
            super(index);
        }

        @Override
        protected Object mapItem(Object o, int index, Object o2) {
            return null;
        }
    }
}
