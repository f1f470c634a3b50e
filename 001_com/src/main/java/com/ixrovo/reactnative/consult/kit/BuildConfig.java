package com.ixrovo.reactnative.consult.kit;

public final class BuildConfig {
}
