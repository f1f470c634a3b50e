package com.ixrovo.reactnative.utils;

import com.google.gson.reflect.TypeToken;

/**
 * Type token subclass; it carries no type argument here, so it captures only the raw type.
 */
final class GsonUtil$1 extends TypeToken {
    GsonUtil$1() {
    }
}
