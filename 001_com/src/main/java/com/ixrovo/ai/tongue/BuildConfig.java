package com.ixrovo.ai.tongue;

public final class BuildConfig {
}
