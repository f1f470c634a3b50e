package com.ixrovo.usercenter;

public final class BuildConfig {
}
