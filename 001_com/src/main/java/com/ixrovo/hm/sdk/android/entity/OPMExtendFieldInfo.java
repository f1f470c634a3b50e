package com.ixrovo.hm.sdk.android.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * An extended field of a showcase: a key and its value; tag fields hold comma separated tags.
 */
public class OPMExtendFieldInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String key;
    public String value;

    /** The tags of the value ("a,b" gives a and b), or null when it has none. */
    public String[] tag2List() {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return value.split(",");
    }

    @Override
    public String toString() {
        return "OPMExtendFieldInfo{key='" + key + "', value='" + value + "'}";
    }
}
