/*
 * Packs three ids into one int source id using bit shifts.
 */
package com.ixrovo.hm.sdk.android.util;

public class BitwiseOperateUtil {

    /**
     * * sourceid由主客户端appId/子客户端clientId/渠道编号 拼装组成
     */
    public static int calSourceFromMask(int appId, int clientId, int channelId) {
        // appId fills bits 16 and up, clientId bits 8–15 and channelId bits 0–7, so ids 1, 2 and 3
        // give 0x010203 = 66051.
        int sourceId = appId << 16 | clientId << 8 | channelId;
        return sourceId;
    }
}
