package com.ixrovo.scan;

public final class BuildConfig {
}
