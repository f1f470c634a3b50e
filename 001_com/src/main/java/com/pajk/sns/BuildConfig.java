package main.java.com.pajk.sns;

public final class BuildConfig {
}
