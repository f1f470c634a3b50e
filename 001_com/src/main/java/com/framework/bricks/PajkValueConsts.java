package com.framework.bricks;

/**
 * Values the app's modules share.
 */
public class PajkValueConsts {

    /**
     * Where the signed-in user came from; the ordinals are those ConfigReader.getUserSource keeps
     * (ConfigReader.USER_SOURCE).
     */
    public enum USER_SOURCE {
        NORMAL, YAOGUI, WEIXIN, QQ, WEIBO, YIZHANGTONG
    }
}
