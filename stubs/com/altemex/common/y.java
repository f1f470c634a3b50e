/*
 * Stand-in for the log switches of the cloud speech SDK (com.altemex, not served). Each flag turns
 * on the SDK's log output of one area; the stand-in engines of com.altemex.client log their events
 * and errors while the first one is set.
 */
package com.altemex.common;

public class y {
    public static boolean a_3;
    public static boolean b;
    public static boolean c;
    public static boolean d;
    public static boolean e;
    public static boolean f;
    public static boolean g;
    public static boolean h;
    public static boolean i;
}
