// Stand-in for the Logan logger library (com.dianping.logan), which no registry here serves.
package com.dianping.logan;

/**
 * Where Logan writes (the log folder and a cache folder), the 16-byte key and IV of the log
 * files, the largest size of one day's file (MB) and how many days files are kept.
 */
public class LoganConfig {
    private static final long M = 1024L * 1024L;
    private static final long DAY = 24L * 60L * 60L * 1000L;

    String cachePath;
    String path;
    byte[] encryptKey16;
    byte[] encryptIv16;
    long maxFile = 10 * M;
    long day = 7 * DAY;

    LoganConfig() {
    }

    boolean isValid() {
        return path != null && path.length() > 0 && cachePath != null && cachePath.length() > 0
                && encryptKey16 != null && encryptIv16 != null;
    }

    public static final class Builder {
        private final LoganConfig config = new LoganConfig();

        public Builder setCachePath(String cachePath) {
            config.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            config.path = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] key) {
            config.encryptKey16 = key;
            return this;
        }

        public Builder setEncryptIV16(byte[] iv) {
            config.encryptIv16 = iv;
            return this;
        }

        /** The largest size of one day's file, in MB. */
        public Builder setMaxFile(long maxFileMb) {
            config.maxFile = maxFileMb * M;
            return this;
        }

        /** How many days log files are kept. */
        public Builder setDay(long days) {
            config.day = days * DAY;
            return this;
        }

        public LoganConfig build() {
            return config;
        }
    }
}
