/*
 * Reports whether a class can be found by name via Class.forName, which also initializes it. A
 * caught exception prints a notice to standard output and yields false.
 */
package com.ixrovo.consult.im.util;

/**
 * 用于检查加载类
 */
public class ClassChecker {

    public final static String APM_LOG = "com.ixrovo.android.base.monitor.ApmData";
    public final static String GSON = "com.google.gson.Gson";

    public static boolean isClassExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Exception e) {
            System.out.println(className + " not found from ClassChecker.isClassExist");
            return false;
        }
    }
}
