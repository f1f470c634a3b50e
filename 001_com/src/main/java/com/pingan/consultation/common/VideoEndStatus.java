/*
 * Checks whether an integer status is a valid end status: only 0 through 4 pass, so -1 or 5 return
 * false.
 */
package com.pingan.consultation.common;

/**
 * 结束状态
 */
public class VideoEndStatus {

    /**
     * 判断状态码是否为有效的结束状态
     */
    public static boolean isValidEndStatus(int status) {
        switch (status) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;

        }
    }

}
