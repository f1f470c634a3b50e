package com.ixrovo.bricks2.framework;

public final class BuildConfig {
}
