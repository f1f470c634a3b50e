/*
 * Declares only a private static counter and a private static instance of its own type, with no
 * methods.
 */
package com.pingan.papd.service;

public class WebviewActivityManager {
    private static int activityCount;
    private static WebviewActivityManager instance;
}
