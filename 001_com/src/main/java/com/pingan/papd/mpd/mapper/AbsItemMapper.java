/*
 * Turns source objects into list items and appends them to a caller's list. Subclasses supply the
 * conversion in createItem, and the base class drops null sources, null results and null or empty
 * source lists. The position given at construction is passed to every createItem call. The nested
 * mapper always returns null, so it adds nothing.
 */
package com.pingan.papd.mpd.mapper;

import java.util.List;

/**
 * @ Description 抽象 Mapper
 */
public abstract class AbsItemMapper<R,T> {

    private int position;

    public AbsItemMapper(int position) {
        this.position = position;
    }

    public void mapAndAdd(List<R> target, T source) {
        if (source == null) {
            return;
        }
        R result = createItem(source, position);
        if (result != null) {
            target.add(result);
        }
    }

    public void mapAndAddAll(List<R> target, List<T> sourceList) {
        if (sourceList != null && !sourceList.isEmpty()) {
            for (T source : sourceList) {
                mapAndAdd(target, source);
            }
        }
    }

    protected abstract R createItem(T source,int position);

    public static class EmptyMapper extends AbsItemMapper<Object,Object> {
        public EmptyMapper(int position) {
            super(position);
        }

        @Override
        protected Object createItem(Object source, int position) {
            return null;
        }
    }
}
