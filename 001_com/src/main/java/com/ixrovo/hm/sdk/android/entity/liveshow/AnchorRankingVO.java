package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class AnchorRankingVO {
    public int type;//主播接口的type
    public String title;
    public boolean hasNext;// 是否有下一页
    public List<AnchorVO> anchors;
    /**
     * Starts true on every new instance, including deserialized ones, since flag is neither read
     * from nor written to JSON.
     */
    public boolean flag = true;//每一个type 只请求接口一次

    public static AnchorRankingVO deserialize(String string) throws b_2 {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new c_2(string));
    }

    /**
     * Returns null for a missing, sentinel or empty object; type and hasNext take whatever n and l
     * return when absent.
     */
    public static AnchorRankingVO deserialize(c_2 json) throws b_2 {

        AnchorRankingVO anchorRankingVO = null;

        if (json != null && json != c_2.a && json.length() > 0) {

            anchorRankingVO = new AnchorRankingVO();

            anchorRankingVO.type = json.optInt("type");
            if (!json.isNull("title")) anchorRankingVO.title = json.optString("title", null);
            anchorRankingVO.hasNext = json.optBoolean("hasNext");
            a_2 anchorsJsonArray = json.o("anchors");
            // Without an "anchors" array the list stays null and serialize then omits the key.
            if(anchorsJsonArray != null) {
                int anchorsSize = anchorsJsonArray.length();
                anchorRankingVO.anchors = new ArrayList<AnchorVO>(anchorsSize);
                for (int anchorsIndex = 0; anchorsIndex < anchorsSize; anchorsIndex++) {
                    c_2 anchorsJson = anchorsJsonArray.o(anchorsIndex);
                    // Empty or sentinel elements are dropped, so anchors can be shorter than the
                    // JSON array.
                    if (anchorsJson != null && anchorsJson != c_2.a && anchorsJson.length() > 0) {
                        anchorRankingVO.anchors.add(AnchorVO.deserialize(anchorsJson));
                    }
                }
            }
        }

        return anchorRankingVO;
    }

    public c_2 serialize() throws b_2 {

        c_2 anchorRankingVOJson = new c_2();

        // type and hasNext are always written, even at their defaults, while title and anchors
        // appear only when non-null.
        anchorRankingVOJson.b("type", this.type);
        if (this.title != null) anchorRankingVOJson.a("title", (Object) this.title);
        anchorRankingVOJson.b("hasNext", this.hasNext);
        if (this.anchors != null) {
            a_2 anchorsJsonArray = new a_2();
            for (AnchorVO anchors : this.anchors) {
                if (anchors != null) {
                    anchorsJsonArray.a(anchors.serialize());
                }
            }
            anchorRankingVOJson.a("anchors", anchorsJsonArray);
        }

        return anchorRankingVOJson;
    }

}
