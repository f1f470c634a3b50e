/* Stand-in for React Native (com.facebook.react), which cannot run its JavaScript here: only the members the app calls. */
package com.facebook.react.bridge;

/** A Dynamic over one value read from a map or an array. */
class DynamicValue implements Dynamic {
    private final Object mValue;

    DynamicValue(Object value) {
        mValue = value;
    }

    @Override
    public boolean isNull() {
        return mValue == null;
    }

    @Override
    public boolean asBoolean() {
        return (Boolean) mValue;
    }

    @Override
    public double asDouble() {
        return ((Number) mValue).doubleValue();
    }

    @Override
    public int asInt() {
        return ((Number) mValue).intValue();
    }

    @Override
    public String asString() {
        return (String) mValue;
    }

    @Override
    public ReadableArray asArray() {
        return (ReadableArray) mValue;
    }

    @Override
    public ReadableMap asMap() {
        return (ReadableMap) mValue;
    }

    @Override
    public ReadableType getType() {
        return WritableNativeMap.typeOf(mValue);
    }

    @Override
    public void recycle() {
    }
}
