/*
 * A DataType checker for arrays of any component type: it matches through isArray rather than
 * getDataClass, and an array is valid only when its length is above zero.
 */
package com.pingan.consultation.justalk.jpmanager;

import java.lang.reflect.Array;

class ArrayData extends DataType {

    @Override
    protected boolean isCurrentData(Object t) {
        return t.getClass().isArray();
    }

    @Override
    protected boolean isValid(Object t) {
        return Array.getLength(t) > 0;
    }

    @Override
    protected Class getDataClass() {
        return null;
    }

}
