/*
 * Plain holder that pairs a BroadcastVO with an EnterRoomVO through getters and setters; unlike
 * the other classes here, it has no JSON deserialize or serialize of its own.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

public class EnterLiveRoomResultVO {

    /**
     * 直播视频信息
     */
    public BroadcastVO broadcastVO;

    /**
     * EnterRoomVO 资格集合
     */
    public EnterRoomVO enterRoomVO;

    public BroadcastVO geBroadcastVO() {
        return broadcastVO;
    }

    public void setBroadcastVO(BroadcastVO broadcastVO) {
        this.broadcastVO = broadcastVO;
    }

    public EnterRoomVO getEnterRoomVO() {
        return enterRoomVO;
    }

    public void setEnterRoomVO(EnterRoomVO enterRoomVO) {
        this.enterRoomVO = enterRoomVO;
    }
}
