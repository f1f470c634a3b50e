package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Page of media. hasNext covers further live broadcasts, while hasMore covers further data in
 * general. The two are separate flags.
 */
public class MediaListVO {
    public List<MediaVO> datas;
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;// 是否有更多正在播放的直播
    public boolean hasMore;// 是否有更多数据
    public AnchorVO anchor;

    public static MediaListVO deserialize(String jsonString) throws b_2 {
        c_2 jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new c_2(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null when the guard fails. A missing datas array leaves datas null, and anchor may
     * also be null.
     */
    public static MediaListVO deserialize(c_2 jsonObject) throws b_2 {
        MediaListVO objectInstance = null;
        if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
            objectInstance = new MediaListVO();
            a_2 datasTmpArray = jsonObject.o("datas");
            if (datasTmpArray != null) {
                int datasArrSize = datasTmpArray.length();
                // Capacity comes from the raw array length. Entries that fail the guard are
                // skipped, so datas can be shorter than the source array.
                objectInstance.datas = new ArrayList<MediaVO>(datasArrSize);
                for (int i = 0; i < datasArrSize; i++) {
                    c_2 tmpObject = datasTmpArray.o(i);
                    if (tmpObject != null && tmpObject != c_2.a && tmpObject.length() > 0) {
                        objectInstance.datas.add(MediaVO.deserialize(tmpObject));
                    }
                }
            }
            objectInstance.pageNo = jsonObject.optInt("pageNo");
            objectInstance.pageSize = jsonObject.optInt("pageSize");
            objectInstance.total = jsonObject.optInt("total");
            objectInstance.hasNext = jsonObject.optBoolean("hasNext");
            objectInstance.hasMore = jsonObject.optBoolean("hasMore");

            // The anchor is delegated to AnchorVO.deserialize with the value from p. A missing
            // anchor results in null.
            objectInstance.anchor = AnchorVO.deserialize(jsonObject.p("anchor"));
        }
        return objectInstance;
    }

    /**
     * Null entries in datas are skipped. Both the datas array and anchor are written only when
     * non-null.
     */
    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        if (this.datas != null) {
            a_2 datasTmpArray = new a_2();
            for (MediaVO tmpModel : this.datas) {
                if (tmpModel != null) {
                    datasTmpArray.a(tmpModel.serialize());
                }
            }
            jsonObject.a("datas", datasTmpArray);
        }
        jsonObject.b("pageNo", this.pageNo);
        jsonObject.b("pageSize", this.pageSize);
        jsonObject.b("total", this.total);
        jsonObject.b("hasNext", this.hasNext);
        jsonObject.b("hasMore", this.hasMore);
        if (this.anchor != null) {
            jsonObject.a("anchor", this.anchor.serialize());
        }
        return jsonObject;
    }
}
