package com.ixrovo.speech.VPR;

/**
 * Voiceprint login state of a user; the comments give the meaning of each value.
 */
public enum VoiceLoginStatus {
    UnKown,      // 未知
    BindUnOpen,  // 已绑定，可以开启声纹登录
    BindOpened,    // 已绑定，声纹登录已经开启
    UnBind,      // 未绑定，请先绑定用户
}
