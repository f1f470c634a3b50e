/*
 * Declares an empty class holding one empty static nested class.
 */
package com.pingan.papd.ui.activities.main;

public class MsgBoxApiService {
    public static class MsgBoxApiMethod {
    }
}
