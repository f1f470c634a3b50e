package com.ixrovo.baselib;

public final class BuildConfig {
}
