package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Page of present givers, following the same paging layout as the other list VOs.
 */
public class PresentGiverListVO {
    public List<PresentGiverVO> presentGiverVOList;
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;

    public static PresentGiverListVO deserialize(String jsonString) throws b_2 {
        c_2 jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new c_2(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null when the guard fails. When the presentGiverVOList key is absent, the list stays
     * null rather than empty.
     */
    public static PresentGiverListVO deserialize(c_2 jsonObject) throws b_2 {
        PresentGiverListVO objectInstance = null;
        if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
            objectInstance = new PresentGiverListVO();
            a_2 presentGiverVOListTmpArray = jsonObject.o("presentGiverVOList");
            if (presentGiverVOListTmpArray != null) {
                int presentGiverVOListArrSize = presentGiverVOListTmpArray.length();
                // Pre-sized from the array length. Entries failing the guard are dropped, so the
                // list size can be below the array length and below total.
                objectInstance.presentGiverVOList = new ArrayList<PresentGiverVO>(presentGiverVOListArrSize);
                for (int i = 0; i < presentGiverVOListArrSize; i++) {
                    c_2 tmpObject = presentGiverVOListTmpArray.o(i);
                    if (tmpObject != null && tmpObject != c_2.a && tmpObject.length() > 0) {
                        // Only elements that passed the guard reach PresentGiverVO.deserialize, so
                        // every element added is non-null.
                        objectInstance.presentGiverVOList.add(PresentGiverVO.deserialize(tmpObject));
                    }
                }
            }
            objectInstance.pageNo = jsonObject.optInt("pageNo");
            objectInstance.pageSize = jsonObject.optInt("pageSize");
            objectInstance.total = jsonObject.optInt("total");
            objectInstance.hasNext = jsonObject.optBoolean("hasNext");
        }
        return objectInstance;
    }

    /**
     * Null givers are skipped when writing. A null list omits the key, while an empty list writes
     * an empty array.
     */
    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        if (this.presentGiverVOList != null) {
            a_2 presentGiverVOListTmpArray = new a_2();
            for (PresentGiverVO tmpModel : this.presentGiverVOList) {
                if (tmpModel != null) {
                    presentGiverVOListTmpArray.a(tmpModel.serialize());
                }
            }
            jsonObject.a("presentGiverVOList", presentGiverVOListTmpArray);
        }
        jsonObject.b("pageNo", this.pageNo);
        jsonObject.b("pageSize", this.pageSize);
        jsonObject.b("total", this.total);
        jsonObject.b("hasNext", this.hasNext);
        return jsonObject;
    }
}
