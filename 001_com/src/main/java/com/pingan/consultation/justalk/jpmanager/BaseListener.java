/*
 * An empty marker type that bounds the listener types BaseManager stores and filters.
 */
package com.pingan.consultation.justalk.jpmanager;

public interface BaseListener {
}
