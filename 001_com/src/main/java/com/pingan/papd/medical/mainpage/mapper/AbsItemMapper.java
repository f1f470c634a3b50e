package com.pingan.papd.medical.mainpage.mapper;

import java.util.List;

/**
 * index is fixed per mapper and passed to every createItemInfo call.
 */
public abstract class AbsItemMapper<R, T, Param> {
    private int index;

    public AbsItemMapper(int index) {
        this.index = index;
    }

    /**
     * Skips a null input item. addToList also drops a null mapping result.
     */
    public void map(List<R> result, T t, Param param) {
        if (t != null) {
            R r = createItemInfo(t, index, param);
            addToList(result, r);
        }
    }

    /**
     * A null or empty list adds nothing.
     */
    public void map(List<R> result, List<T> list, Param param) {
        if (list!=null && !list.isEmpty()) {
            for (T item:list
                 ) {
                map(result, item, param);
            }
        }
    }

    protected void addToList(List<R> result, R r) {
        if (r != null) {
            result.add(r);
        }
    }

    protected abstract R createItemInfo(T t, int index, Param param);

    /**
     * createItemInfo always returns null, so this mapper never adds anything.
     */
    public static class EmptyMapper extends AbsItemMapper {

        public EmptyMapper(int index) {
            super(index);
        }

        @Override
        protected Object createItemInfo(Object o, int index, Object o2) {
            return null;
        }
    }
}
