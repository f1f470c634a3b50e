/*
 * Generic routing contract: turns a parameter object of type T into a result of type R.
 */
package com.pingan.plugin.rn.router;

public interface IMedicalRouter<T, R> {
    R route(T params);
}
