/*
 * Defines filters that look at a log message's level, tag and text and answer true or false for
 * it. Each subclass compares one stored criterion against the message: a substring, an exact tag,
 * or a minimum level.
 */
package com.ixrovo.reactnative.utils;

import android.text.TextUtils;

public abstract class LogFilter {
    public LogFilter() {
    }

    public abstract boolean filter(Log.LEVEL msgLevel, String msgTag, String msgContent);

    public static class ContentFilter extends LogFilter {
        private String content = null;

        private ContentFilter() {
            throw new AssertionError();
        }

        public boolean filter(Log.LEVEL msgLevel, String msgTag, String msgContent) {
            // A missing level or an empty tag or text short-circuits to true before the criterion
            // is checked.
            if (msgLevel != null && !TextUtils.isEmpty(msgTag) && !TextUtils.isEmpty(msgContent)) {
                // With an empty criterion the answer is false. Otherwise the answer is true only
                // when neither the tag nor the text contains the criterion; a message with tag
                // "net" and criterion "ne" gives false.
                return TextUtils.isEmpty(this.content) ? false : !msgTag.contains(this.content) && !msgContent.contains(this.content);
            } else {
                return true;
            }
        }
    }

    public static class TagFilter extends LogFilter {
        private String tag = null;

        private TagFilter() {
            throw new AssertionError();
        }

        public boolean filter(Log.LEVEL msgLevel, String msgTag, String msgContent) {
            // An empty stored tag gives false for every message; otherwise any tag that is not an
            // exact match gives true.
            return TextUtils.isEmpty(this.tag) ? false : !this.tag.equals(msgTag);
        }
    }

    public static class LevelFilter extends LogFilter {
        private Log.LEVEL level = null;

        private LevelFilter() {
            throw new AssertionError();
        }

        public boolean filter(Log.LEVEL msgLevel, String msgTag, String msgContent) {
            // True for messages whose priority is strictly below the stored level's priority; an
            // equal priority gives false.
            return msgLevel.getPriority() < this.level.getPriority();
        }
    }
}
