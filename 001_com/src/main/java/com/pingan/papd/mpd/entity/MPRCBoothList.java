/*
 * Holds the RC booth entries for the list plus one float ball booth. rcConfigList starts as an
 * empty list, and the Empty subclass adds nothing to that.
 */
package com.pingan.papd.mpd.entity;

import com.ixrovo.hm.sdk.android.entity.RCBooth;

import java.util.ArrayList;
import java.util.List;

public class MPRCBoothList {
    public List<RCBooth> rcConfigList = new ArrayList<>();
    public RCBooth floatBall;

    @Override
    public String toString() {
        return "MPRCBoothList{" +
                "rcConfigList=" + rcConfigList +
                ", floatBall=" + floatBall +
                '}';
    }

    public static class Empty extends MPRCBoothList{}
}
