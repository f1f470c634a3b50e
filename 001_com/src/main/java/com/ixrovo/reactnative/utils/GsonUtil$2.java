package com.ixrovo.reactnative.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Hand-built parameterized type; getOwnerType is always null, so it suits only top-level raw
 * types.
 */
final class GsonUtil$2 implements ParameterizedType {
    Type[] typeArguments;
    Class rawType;

    GsonUtil$2() {
    }

    public Type[] getActualTypeArguments() {
        return this.typeArguments;
    }

    public Type getRawType() {
        return this.rawType;
    }

    public Type getOwnerType() {
        return null;
    }
}
