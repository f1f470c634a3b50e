package rn.pajk.com.healthmodules;

public final class BuildConfig {
}
