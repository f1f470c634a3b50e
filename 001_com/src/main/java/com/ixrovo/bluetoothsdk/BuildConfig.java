package com.ixrovo.bluetoothsdk;

public final class BuildConfig {
}
