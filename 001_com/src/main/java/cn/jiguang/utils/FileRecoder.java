package cn.jiguang.utils;

import java.util.HashMap;

/**
 * Keeps a static map from string keys to shared instances, plus a global enabled flag that starts
 * true.
 */
public class FileRecoder {
   private static HashMap<String, FileRecoder> instances = new HashMap();
   private static boolean enabled = true;
}
