package com.pajk.sns;

public final class BuildConfig {
}
