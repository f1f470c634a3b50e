package cn.jiguang.utils;

import android.content.Context;

/**
 * Reads Android system properties by calling the hidden SystemProperties.get through reflection,
 * using the context's class loader. IllegalArgumentException is thrown again to the caller. Any
 * other failure gives a fallback: an empty string, or the caller's default.
 */
public class SystemPropertiesProxy {
   private SystemPropertiesProxy() {
   }

   public static String get(Context context, String key) throws IllegalArgumentException {
      String result = "";

      try {
         // The class is loaded by name at runtime because it is not part of the public SDK.
         Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
         String value = (String)systemProperties.getMethod("get", String.class).invoke(systemProperties, new String(key));
         return value;
      } catch (IllegalArgumentException e) {
         throw e;
      } catch (Exception e) {
         return result;
      }
   }

   public static String getOrDefault(Context context, String key, String defaultValue) throws IllegalArgumentException {
      try {
         Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
         // The two-argument get returns defaultValue when the property is unset.
         defaultValue = (String)systemProperties.getMethod("get", String.class, String.class).invoke(systemProperties, new String(key), new String(defaultValue));
         return defaultValue;
      } catch (IllegalArgumentException e) {
         throw e;
      } catch (Exception e) {
         // Failures return the caller's default unchanged; a null default also ends here, because
         // new String(null) throws.
         return defaultValue;
      }
   }
}
