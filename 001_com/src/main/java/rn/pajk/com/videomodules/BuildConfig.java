package rn.pajk.com.videomodules;

public final class BuildConfig {
}
