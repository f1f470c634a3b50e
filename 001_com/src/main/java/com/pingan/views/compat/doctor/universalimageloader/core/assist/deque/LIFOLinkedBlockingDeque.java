package com.pingan.views.compat.doctor.universalimageloader.core.assist.deque;

import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;

/**
 * Re-defined {@link LinkedBlockingDeque} to use as LIFO (last-in-first-out)
 * container <br />
 */
public class LIFOLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {

    /** Uid */
    private static final long serialVersionUID = -4114786347960826192L;

    /**
     * 插入指定元素到第一个位置
     */
    @Override
    public boolean offer(T e) {
	// Inserting at the head, together with removeFirst below, turns the deque into
	// last-in-first-out order.
	return super.offerFirst(e);
    }

    /**
     * 检索并且删除第一个元素
     */
    @Override
    public T remove() {
	return super.removeFirst();
    }
}
