package com.ixrovo.support.ui;

public final class BuildConfig {
}
