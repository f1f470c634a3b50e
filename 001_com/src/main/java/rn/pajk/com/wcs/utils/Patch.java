/*
 * Declares one static native method taking source, target and patch strings, returning an int.
 */
package rn.pajk.com.wcs.utils;

public class Patch {

    /**
     * 合并补丁包
     */
    public static native int patch(String src, String target, String patch);
}
