package com.android.mltcode.blecorelib.mode;

/**
 * Desc: app type
 */
public enum MessageMode {
    /**
     * Enum order gives each constant its ordinal, so inserting or reordering constants changes any
     * ordinal-based value.
     */
    CALL,  //call
    SMSS,   //message
    QQ,
    WETCHAT,  //wechat
    FACEBOOK,  //facebook
    TWITTER,  //twitter
    WHATSAPP,  //whatsapp
    INSTAGRAM ,  //instagram
    LINKEDIN,  //linkedin
    MESSENGER,  //messenger
    SKYPE,  //skype
    LINE,  //line
    ALIPAY,  //alipay
    TAOBAO,  //taobao
    OTHER
}
