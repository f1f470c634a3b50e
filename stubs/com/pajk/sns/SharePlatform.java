// Stand-in for com.pajk.sns.SharePlatform of the app's share SDK (not served): the places a share
// can go.
package com.pajk.sns;

public enum SharePlatform {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIBO,
    SMS
}
