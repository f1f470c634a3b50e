/*
 * The base for Const.isValid checkers: a type test through getDataClass, plus an emptiness test
 * for matching values.
 */
package com.pingan.consultation.justalk.jpmanager;

abstract class DataType<T> {

    protected abstract boolean isValid(T t);

    protected abstract Class<T> getDataClass();

    protected <K> boolean isCurrentData(K k) {
        return getDataClass().isInstance(k);
    }

}
