package com.tendcloud.tenddata.sdkcore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class CommonUtils {

    public static boolean enabled = true;
    public static boolean initialized = false;
    public static boolean debugMode = false;
    public static String channel = "";
    public static String logTag = "";
    public static boolean dayElapsed = false;
    private static String cachedDeviceId = "";
    private static String cachedImei = "";
    private static String cachedOaid = "";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    // Base64 standard alphabet
    private static final byte[] base64Alphabet = new byte[] {
            65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97,
            98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119,
            120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47 };
    private static byte[] xorKey = {1, 2, 3, 4, 5, 6, 7, 8};

    public static String readChannelIdFromAssets(Context context, String fileName) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String jsonContent = new String(buffer);
            JSONObject jsonObject = new JSONObject(jsonContent);
            return jsonObject.getString("td_channel_id");
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Truncate a string to a maximum of 256 characters
     * @param input The input string to truncate
     * @return The truncated string (max 256 characters)
     */
    public static final String truncate(String input) {
        return input.length() > 256 ? input.substring(0, 256) : input;
    }

    public static String xorString(String input, String key) {
        if(input != null && !input.equals("")) {
            if(key != null && !key.equals("")) {
                try {
                    int keyNum = 0;
                    if(TextUtils.isDigitsOnly(key)) {
                        keyNum = Integer.parseInt(key);
                    }
                    char[] inputChars = input.toCharArray();
                    if(keyNum > 0) {
                        for(int i = 0; i < inputChars.length; ++i) {
                            inputChars[i] = (char) (inputChars[i] ^ keyNum);
                        }
                    } else {
                        char[] keyChars = key.toCharArray();
                        int keyLength = keyChars.length;
                        for(int i = 0; i < inputChars.length; ++i) {
                            inputChars[i] = (char) (inputChars[i] ^ keyChars[i % keyLength]);
                        }
                    }
                    input = new String(inputChars);
                } catch (Exception e) {
                }
                return input;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Convert byte array to hex string
     * @param bytes Byte array to convert
     * @return Hex string representation
     */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for(byte b : bytes) {
            int value = b & 255;
            if(value < 16) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(value));
        }
        return builder.toString();
    }

    /**
     * Proxy a static field with InvocationHandler
     * @param targetClass Class containing the field
     * @param listener Invocation listener
     * @param fieldName Field name to proxy
     * @param interfaceName Interface name for proxy
     * @throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException
     */
    public static void proxyStaticField(Class<?> targetClass, InvocationListener listener, String fieldName, String interfaceName) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = targetClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        Object originalValue = field.get(null);
        Class<?> interfaceClass = Class.forName(interfaceName);
        DelegatingInvocationHandler handler = new DelegatingInvocationHandler(listener, originalValue);
        Object proxy = Proxy.newProxyInstance(targetClass.getClass().getClassLoader(), new Class[]{interfaceClass}, handler);
        field.set(null, proxy);
    }

    /**
     * Check if SDK version is at least the specified version
     * @param version SDK version to check
     * @return true if Build.VERSION.SDK_INT >= version
     */
    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    /**
     * XOR encrypt a byte array with a string key
     * @param input Byte array to encrypt
     * @param key String key for encryption
     * @return Encrypted byte array or null if input is invalid
     */
    public static byte[] xorBytes(byte[] input, String key) {
        if(input != null && input.length != 0) {
            if(key != null && !key.equals("")) {
                try {
                    int keyNum = 0;
                    if(TextUtils.isDigitsOnly(key)) {
                        keyNum = Integer.parseInt(key);
                    }

                    if(keyNum > 0) {
                        for(int i = 0; i < input.length; ++i) {
                            input[i] = (byte) (input[i] ^ keyNum);
                        }
                    } else {
                        char[] keyChars = key.toCharArray();
                        int keyLength = keyChars.length;
                        for(int i = 0; i < input.length; ++i) {
                            input[i] = (byte) (input[i] ^ keyChars[i % keyLength]);
                        }
                    }
                } catch (Exception e) {
                }
                return input;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        try {
            if(context.checkCallingOrSelfPermission(permission) == 0) {
                hasPermission = true;
            }
        } catch (Throwable ignored) {
        }
        return hasPermission;
    }

    /**
     * Check if a string is blank (null, empty, or whitespace only)
     * @param input The string to check
     * @return true if the string is null, empty, or whitespace only
     */
    public static final boolean isBlank(String input) {
        return input == null || "".equals(input.trim());
    }

    public static String digestHex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] hash = digest.digest(input.getBytes("UTF-8"));
            return toHex(hash);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compute SHA-256 hash and return hex string
     * @param input The string to hash
     * @return The SHA-256 hash as a hex string, or null if input is null or error occurs
     */
    public static String sha256(String input) {
        if(input == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(input.getBytes("UTF-8"));
            return toHex(hash);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Execute a runnable on the executor thread
     * @param runnable The runnable to execute
     */
    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
