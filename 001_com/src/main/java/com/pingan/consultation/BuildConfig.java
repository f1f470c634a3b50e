package com.pingan.consultation;

public final class BuildConfig {
}
