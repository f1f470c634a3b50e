/* Stand-in for React Native (com.facebook.react), which cannot run its JavaScript here: only the members the app calls. */
package com.facebook.react.bridge;

public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array,
}
