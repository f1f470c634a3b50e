/*
 * Declares an outer class holding one nested static class without members.
 */
package com.pajk.sns;

public class Constants {

    public static class ShowMsgActivity {
    }
}
