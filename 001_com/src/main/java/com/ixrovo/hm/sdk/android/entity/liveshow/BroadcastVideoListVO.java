package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * One page of broadcasts and videos together with paging fields; each list is null when its key
 * was absent.
 */
public class BroadcastVideoListVO {
    public List<BroadcastVO> broadcastVOList;
    public List<VideoVO> videoVOList;
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;

    public static BroadcastVideoListVO deserialize(String string) throws b_2 {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new c_2(string));
    }

    /**
     * Returns null for a missing, sentinel or empty object; the two lists are parsed
     * independently, so either may be null.
     */
    public static BroadcastVideoListVO deserialize(c_2 json) throws b_2 {

        BroadcastVideoListVO broadcastVideoListVO = null;

        if (json != null && json != c_2.a && json.length() > 0) {

            broadcastVideoListVO = new BroadcastVideoListVO();

            a_2 broadcastVOListJsonArray = json.o("broadcastVOList");
            if(broadcastVOListJsonArray != null) {
                int broadcastVOListSize = broadcastVOListJsonArray.length();
                broadcastVideoListVO.broadcastVOList = new ArrayList<BroadcastVO>(broadcastVOListSize);
                for (int broadcastVOListInt = 0; broadcastVOListInt < broadcastVOListSize; broadcastVOListInt++) {
                    c_2 broadcastVOListJson = broadcastVOListJsonArray.o(broadcastVOListInt);
                    // Skips null, sentinel and keyless entries, so broadcastVOList can hold fewer
                    // items than the source array.
                    if (broadcastVOListJson != null && broadcastVOListJson != c_2.a && broadcastVOListJson.length() > 0) {
                        broadcastVideoListVO.broadcastVOList.add(BroadcastVO.deserialize(broadcastVOListJson));
                    }
                }
            }
            a_2 videoVOListJsonArray = json.o("videoVOList");
            if(videoVOListJsonArray != null) {
                int videoVOListSize = videoVOListJsonArray.length();
                broadcastVideoListVO.videoVOList = new ArrayList<VideoVO>(videoVOListSize);
                for (int videoVOListInt = 0; videoVOListInt < videoVOListSize; videoVOListInt++) {
                    c_2 videoVOListJson = videoVOListJsonArray.o(videoVOListInt);
                    // Same filtering as for broadcasts; VideoVO.deserialize is called only on
                    // non-empty objects.
                    if (videoVOListJson != null && videoVOListJson != c_2.a && videoVOListJson.length() > 0) {
                        broadcastVideoListVO.videoVOList.add(VideoVO.deserialize(videoVOListJson));
                    }
                }
            }
            // Paging fields are read unconditionally; absent keys give whatever n and l return,
            // which callers must not take as the real page number.
            broadcastVideoListVO.pageNo = json.optInt("pageNo");
            broadcastVideoListVO.pageSize = json.optInt("pageSize");
            broadcastVideoListVO.total = json.optInt("total");
            broadcastVideoListVO.hasNext = json.optBoolean("hasNext");
        }

        return broadcastVideoListVO;
    }

    public c_2 serialize() throws b_2 {

        c_2 broadcastVideoListVOJson = new c_2();

        // A null list writes no key while an empty list writes an empty array, keeping the two
        // cases apart.
        if (this.broadcastVOList != null) {
            a_2 broadcastVOListJsonArray = new a_2();
            for (BroadcastVO broadcastList : this.broadcastVOList) {
                if (broadcastList != null) {
                    broadcastVOListJsonArray.a(broadcastList.serialize());
                }
            }
            broadcastVideoListVOJson.a("broadcastVOList", broadcastVOListJsonArray);
        }
        if (this.videoVOList != null) {
            a_2 videoVOListJsonArray = new a_2();
            for (VideoVO videoList : this.videoVOList) {
                if (videoList != null) {
                    videoVOListJsonArray.a(videoList.serialize());
                }
            }
            broadcastVideoListVOJson.a("videoVOList", videoVOListJsonArray);
        }
        // Paging fields are always written, even when zero.
        broadcastVideoListVOJson.b("pageNo", this.pageNo);
        broadcastVideoListVOJson.b("pageSize", this.pageSize);
        broadcastVideoListVOJson.b("total", this.total);
        broadcastVideoListVOJson.b("hasNext", this.hasNext);

        return broadcastVideoListVOJson;
    }

}
