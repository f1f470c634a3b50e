package com.ixrovo.modulemessage;

public final class BuildConfig {
}
