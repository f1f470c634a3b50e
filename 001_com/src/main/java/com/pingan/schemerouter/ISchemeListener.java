package com.pingan.schemerouter;

import com.pingan.schemerouter.scheme.SchemeData;

/**
 * getModuleName() is matched case-insensitively, and the result of handle() is ignored.
 */
public interface ISchemeListener {
    public boolean handle(SchemeData data);
    public String getModuleName();
}
