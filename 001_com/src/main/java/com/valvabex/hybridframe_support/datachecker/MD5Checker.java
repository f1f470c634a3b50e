/*
 * Placeholder MD5 checks: both static checks return false for any input, and the instance methods
 * do nothing.
 */
package com.valvabex.hybridframe_support.datachecker;

//TODO 文件的MD5校验
public class MD5Checker {
    public void downloadOverCheck(){

    }

    public void versionsCheck(){

    }

    public static boolean checkFileMd5(String files,String md5) {
        return false;
    }

    public static boolean checkFDMd5(String cacheNow, String md5Now) {
        return false;
    }
}
