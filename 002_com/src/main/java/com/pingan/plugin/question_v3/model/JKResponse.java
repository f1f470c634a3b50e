/*
 * Plain holder for a response: a raw content list plus a status result carrying a code, a data
 * string and a list of code/message states.
 */
package com.pingan.plugin.question_v3.model;

import java.util.ArrayList;

public class JKResponse {
    public static class JKState{
        public int code;
        public String msg;
    }

    public static class JKResult{
        public int code;
        public String data;
        public ArrayList<JKState> stateList;
    }

	public ArrayList content;
	public JKResult stat;
}
