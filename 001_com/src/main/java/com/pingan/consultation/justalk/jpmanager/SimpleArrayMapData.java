package com.pingan.consultation.justalk.jpmanager;

import android.support.v4.util.SimpleArrayMap;

/**
 * Valid when the map holds at least one entry.
 */
class SimpleArrayMapData extends DataType<SimpleArrayMap> {

    @Override
    protected boolean isValid(SimpleArrayMap t) {
        return !t.isEmpty();
    }

    @Override
    protected Class<SimpleArrayMap> getDataClass() {
        return SimpleArrayMap.class;
    }

}
