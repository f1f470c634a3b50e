package com.ixrovo.bricks2.infonotify;

public final class BuildConfig {
}
