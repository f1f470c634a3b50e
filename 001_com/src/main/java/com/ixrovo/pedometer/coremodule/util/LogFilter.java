/*
 * Decides for each log record whether to drop it. shouldBlock returns true to block. The three
 * nested filters judge in different ways: LevelFilter by severity code, TagFilter by exact tag,
 * and ContentFilter by a substring in the tag or the message.
 */
package com.ixrovo.pedometer.coremodule.util;

import android.text.TextUtils;

/**
 * log过滤器
 */
public abstract class LogFilter {
    // LevelFilter: 过滤级别小于level的log
    public static class LevelFilter extends LogFilter {
        private Log.LEVEL level = null;

        private LevelFilter() {
            throw new AssertionError();
        }

        @Override
        public boolean shouldBlock(Log.LEVEL level, String str1, String str2) {
            // Blocks records whose level code is below the configured one; with a configured code
            // of 3, a record with code 2 gives 2 < 3 and is blocked. The parameter shadows the
            // field, so this.level is needed, and a null record level throws NullPointerException.
            return (level.getCode() < this.level.getCode());
        }
    }

    // TagFilter: 过滤除了TAG为此值之外的log
    public static class TagFilter extends LogFilter {
        private String tag = null;

        private TagFilter() {
            throw new AssertionError();
        }

        @Override
        public boolean shouldBlock(Log.LEVEL level, String tag, String msg) {
            // An empty or null configured tag turns the filter off, and every record passes.
            if (TextUtils.isEmpty(this.tag)) {
                return false;
            }

            // The match is exact and case-sensitive, so only records whose tag equals the
            // configured one pass; a null record tag is blocked.
            return !(this.tag.equals(tag));
        }
    }

    // ContentFilter: 过滤tag或msg中不包含此值的log
    public static class ContentFilter extends LogFilter {
        private String content = null;

        private ContentFilter() {
            throw new AssertionError();
        }

        @Override
        public boolean shouldBlock(Log.LEVEL level, String tag, String msg) {
            // This check runs before the content check, so records missing a level, tag or message
            // are blocked even when no content is configured.
            if (level == null || TextUtils.isEmpty(tag)
                    || TextUtils.isEmpty(msg)) {
                return true;
            }

            if (TextUtils.isEmpty(content)) {
                return false;
            }

            // A record passes when either part contains the content; with content "sync", the
            // message "sync done" passes, while "Sync done" is blocked.
            return !(tag.contains(content) || msg.contains(content));
        }
    }

    // 是否应该过滤, 返回true表示过滤.
    public abstract boolean shouldBlock(Log.LEVEL level, String tag, String msg);
}
