package com.pingan.schemerouter;

public final class BuildConfig {
}
