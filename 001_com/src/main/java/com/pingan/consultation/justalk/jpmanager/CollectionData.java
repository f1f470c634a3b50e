/*
 * A DataType checker that matches any Collection; the collection is valid only when it holds at
 * least one element.
 */
package com.pingan.consultation.justalk.jpmanager;

import java.util.Collection;

class CollectionData extends DataType<Collection> {

    @Override
    protected boolean isValid(Collection t) {
        return !t.isEmpty();
    }

    @Override
    protected Class<Collection> getDataClass() {
        return Collection.class;
    }

}
