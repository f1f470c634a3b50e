/*
 * Carries one page of present givers. deserialize fills presentGiverVOList from the array of the
 * same name through PresentGiverVO.deserialize and reads pageNo, pageSize, total and hasNext, and
 * serialize writes them back through PresentGiverVO.serialize. A missing array stays a null list,
 * while an empty array becomes an empty one.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresentGiverListVO {
    public List<PresentGiverVO> presentGiverVOList;
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;

    public static PresentGiverListVO deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    public static PresentGiverListVO deserialize(JSONObject jsonObject) throws JSONException {
        PresentGiverListVO objectInstance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            objectInstance = new PresentGiverListVO();
            JSONArray presentGiverVOListTmpArray = jsonObject.optJSONArray("presentGiverVOList");
            if (presentGiverVOListTmpArray != null) {
                int presentGiverVOListArrSize = presentGiverVOListTmpArray.length();
                objectInstance.presentGiverVOList = new ArrayList<PresentGiverVO>(presentGiverVOListArrSize);
                // Only non-empty JSON objects become entries; nulls, numbers and {} are skipped,
                // so [{"userId":5},null] yields a list of size one, while total keeps whatever the
                // server sent.
                for (int i = 0; i < presentGiverVOListArrSize; i++) {
                    JSONObject tmpObject = presentGiverVOListTmpArray.optJSONObject(i);
                    if (tmpObject != null && tmpObject != JSONObject.NULL && tmpObject.length() > 0) {
                        objectInstance.presentGiverVOList.add(PresentGiverVO.deserialize(tmpObject));
                    }
                }
            }
            objectInstance.pageNo = jsonObject.optInt("pageNo");
            objectInstance.pageSize = jsonObject.optInt("pageSize");
            objectInstance.total = jsonObject.optInt("total");
            // All four paging values default to 0 or false when their keys are absent.
            objectInstance.hasNext = jsonObject.optBoolean("hasNext");
        }
        return objectInstance;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null list leaves presentGiverVOList out of the output, and null elements are skipped,
        // so a list of two with one null writes a one-entry array.
        if (this.presentGiverVOList != null) {
            JSONArray presentGiverVOListTmpArray = new JSONArray();
            for (PresentGiverVO tmpModel : this.presentGiverVOList) {
                if (tmpModel != null) {
                    presentGiverVOListTmpArray.put(tmpModel.serialize());
                }
            }
            jsonObject.put("presentGiverVOList", presentGiverVOListTmpArray);
        }
        jsonObject.put("pageNo", this.pageNo);
        jsonObject.put("pageSize", this.pageSize);
        jsonObject.put("total", this.total);
        jsonObject.put("hasNext", this.hasNext);
        return jsonObject;
    }
}
