package com.welvilio.agent.android.util;

/**
 * Stand-in for the APM agent's helpers: the text check the web view hooks use.
 */
public class AgentUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
