/*
 * Holds the init result codes and a mutable static state, which is 0 before either result is
 * stored.
 */
package com.pingan.consultation.justalk;

public class JustalkInitState {
    // 初始化成功
    public static final int JUSTALK_INIT_OK = 1;
    // 初始化失败
    public static final int JUSTALK_INIT_FAIL = 16;
    // 初始化状态
    public static int JUSTALK_INIT_STATE = 0;
}
