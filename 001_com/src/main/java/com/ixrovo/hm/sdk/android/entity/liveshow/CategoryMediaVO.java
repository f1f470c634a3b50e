package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class CategoryMediaVO {
    public long categoryId;
    public String categoryName;
    public List<MediaVO> mediaVOList;
    public boolean hasMore;

    public static CategoryMediaVO deserialize(String string) throws b_2 {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new c_2(string));
    }

    /**
     * Returns null for a missing, sentinel or empty object; categoryId and hasMore then take
     * whatever q and l return when absent.
     */
    public static CategoryMediaVO deserialize(c_2 json) throws b_2 {

        CategoryMediaVO categoryMediaVO = null;
        if (json != null && json != c_2.a && json.length() > 0) {

            categoryMediaVO = new CategoryMediaVO();

            categoryMediaVO.categoryId = json.optLong("categoryId");
            if (!json.isNull("categoryName")) categoryMediaVO.categoryName = json.optString("categoryName", null);
            a_2 mediaVOListJsonArray = json.o("mediaVOList");
            // Without a "mediaVOList" array the field stays null, which serialize treats as "omit
            // the key".
            if (mediaVOListJsonArray != null) {
                int mediaVOListSize = mediaVOListJsonArray.length();
                categoryMediaVO.mediaVOList = new ArrayList<MediaVO>(mediaVOListSize);
                for (int mediaVOListInt = 0; mediaVOListInt < mediaVOListSize; mediaVOListInt++) {
                    c_2 mediaVOListJson = mediaVOListJsonArray.o(mediaVOListInt);
                    // Null, sentinel and keyless elements are skipped, so the list can be shorter
                    // than the source array.
                    if (mediaVOListJson != null && mediaVOListJson != c_2.a && mediaVOListJson.length() > 0) {
                        categoryMediaVO.mediaVOList.add(MediaVO.deserialize(mediaVOListJson));
                    }
                }
            }
            categoryMediaVO.hasMore = json.optBoolean("hasMore");
        }

        return categoryMediaVO;
    }

    public c_2 serialize() throws b_2 {

        c_2 categoryMediaVOJson = new c_2();

        // categoryId and hasMore are always written; categoryName and mediaVOList only when
        // non-null.
        categoryMediaVOJson.b("categoryId", this.categoryId);
        if (this.categoryName != null) categoryMediaVOJson.a("categoryName", (Object) this.categoryName);
        if (this.mediaVOList != null) {
            a_2 mediaVOListJsonArray = new a_2();
            for (MediaVO mediaVOList : this.mediaVOList) {
                if (mediaVOList != null) {
                    mediaVOListJsonArray.a(mediaVOList.serialize());
                }
            }
            categoryMediaVOJson.a("mediaVOList", mediaVOListJsonArray);
        }
        categoryMediaVOJson.b("hasMore", this.hasMore);

        return categoryMediaVOJson;
    }

}
