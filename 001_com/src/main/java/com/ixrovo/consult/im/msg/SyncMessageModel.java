/*
 * Serializable pair of a maximum id and a list of items of any type, both set in the constructor
 * and kept as public fields.
 */
package com.ixrovo.consult.im.msg;

import java.io.Serializable;
import java.util.List;

public class SyncMessageModel<T> implements Serializable {

    public long maxId;

    public List<T> list;

    public SyncMessageModel(long maxId, List<T> list) {
        this.maxId = maxId;
        this.list = list;
    }
}
