package com.ixrovo.reactnative;

public final class BuildConfig {
}
