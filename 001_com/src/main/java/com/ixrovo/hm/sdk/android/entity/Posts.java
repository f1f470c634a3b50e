/*
 * Models a post that is both described by xUtils table annotations and exchanged as JSON.
 * deserialize(String) parses the text and delegates to deserialize(JSONObject), which copies each
 * key into the field of the same name. serialize writes the fields back under the same keys,
 * leaving out null strings, arrays and lists. The JSON id goes into the field mapped to column
 * postid. The column named id belongs to the @Id field orderid, and the JSON methods never read or
 * write orderid or description.
 */
package com.ixrovo.hm.sdk.android.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * *********************************************************************************************************************************************************************************************
 * 帖子类
 * *******************************************************************************************************************************************************************************************************
 */
@Table(name = "posts")
public class Posts implements Serializable {
    private static final long serialVersionUID = 4284446968127864219L;
    @Column(column = "postid")
    public long id;
    public String uid;
    @Column(column = "creatorId")
    public long creatorId;
    @Column(column = "type")
    public String type;
    @Column(column = "name")
    public String name;
    @Column(column = "summary")
    public String summary;
    @Column(column = "content")
    public String content;
    @Column(column = "photoUrl")
    public String photoUrl;

    @Column(column = "domainId")
    public long domainId;
    @Column(column = "status")
    public String status;
    @Column(column = "stickTop")
    public String stickTop; // 是否置顶

    @Column(column = "contentUrl")
    public String contentUrl;
    public String style;

    @Column(column = "gmtModified")
    public long gmtModified;
    @Column(column = "gmtCreated")
    public long gmtCreated;
    public long onLineDate;

    @Column(column = "popularity")
    public int popularity; //关注数
    public int thumbUp; //赞数
    @Column(column = "department_code")
    public String departmentCode;
    public long modifyId;

    @Column(column = "id")
    @Id
    public long orderid;

    @Column(column = "description")
    public String description;

    public long[] forumId;          //帖子所属论坛Id

    public int[] channelTag;        //频道标签
    public List<String> forumName;  //帖子所属论坛名

    /**
     * 反序列化
     *
     * @param jsonStr JSON字符串
     * @return Posts 帖子对象
     * @throws JSONException JSON解析异常
     */
    public static Posts deserialize(String jsonStr) throws JSONException {
        Posts ret = null;
        // Null or empty text returns null. Malformed text throws JSONException from the JSONObject
        // constructor.
        if (jsonStr != null && !jsonStr.isEmpty()) {
            ret = Posts.deserialize(new JSONObject(jsonStr));
        }
        return ret;
    }

    /**
     * 反序列化
     *
     * @param object JSONObject对象
     * @return Posts 帖子对象
     * @throws JSONException JSON解析异常
     */
    public static Posts deserialize(JSONObject object) throws JSONException {
        Posts ret = null;
        // Null, JSONObject.NULL or {} gives null. Any other object gives a Posts whose numeric
        // fields default to 0 when their keys are missing or unreadable.
        if (object != null && object != JSONObject.NULL && object.length() > 0) {
            ret = new Posts();
            ret.id = object.optLong("id");
            // A missing key and a JSON null both leave the field as Java null. Every string field
            // below uses the same guard.
            if (!object.isNull("uid")) {
                ret.uid = object.optString("uid", null);
            }
            ret.creatorId = object.optLong("creatorId");
            if (!object.isNull("type")) {
                ret.type = object.optString("type", null);
            }
            if (!object.isNull("name")) {
                ret.name = object.optString("name", null);
            }
            if (!object.isNull("summary")) {
                ret.summary = object.optString("summary", null);
            }
            if (!object.isNull("content")) {
                ret.content = object.optString("content", null);
            }
            if (!object.isNull("photoUrl")) {
                ret.photoUrl = object.optString("photoUrl", null);
            }
            ret.domainId = object.optLong("domainId");
            if (!object.isNull("status")) {
                ret.status = object.optString("status", null);
            }
            if (!object.isNull("stickTop")) {
                ret.stickTop = object.optString("stickTop", null);
            }
            if (!object.isNull("contentUrl")) {
                ret.contentUrl = object.optString("contentUrl", null);
            }
            ret.gmtModified = object.optLong("gmtModified");
            ret.gmtCreated = object.optLong("gmtCreated");
            ret.onLineDate = object.optLong("onLineDate");
            ret.popularity = object.optInt("popularity");
            ret.thumbUp = object.optInt("thumbUp");
            if (!object.isNull("departmentCode")) {
                ret.departmentCode = object.optString("departmentCode", null);
            }
            // forumId is copied one element at a time, and an element that isn't a number becomes
            // 0: [3,"x",5] gives {3,0,5}. A missing or non-array key leaves forumId null, which
            // differs from an empty array.
            JSONArray array_forumId = object.optJSONArray("forumId");
            if (array_forumId != null) {
                int count = array_forumId.length();
                long[] list = new long[count];
                for (int i = 0; i < count; i += 1) {
                    list[i] = array_forumId.optLong(i);
                }
                ret.forumId = list;
            }
            // channelTag follows the same rule as forumId, using ints.
            JSONArray array_channelTag = object.optJSONArray("channelTag");
            if (array_channelTag != null) {
                int count = array_channelTag.length();
                int[] list = new int[count];
                for (int i = 0; i < count; i += 1) {
                    list[i] = array_channelTag.optInt(i);
                }
                ret.channelTag = list;
            }
            // JSON nulls are kept as null entries in their positions, so ["a",null,"b"] gives [a,
            // null, b]. Because i always equals the list size here, add(i, null) simply appends.
            JSONArray array_forumName = object.optJSONArray("forumName");
            if (array_forumName != null) {
                int count = array_forumName.length();
                List<String> list = new ArrayList<String>(count);
                for (int i = 0; i < count; i += 1) {
                    if (!array_forumName.isNull(i)) {
                        list.add(array_forumName.optString(i, null));
                    } else {
                        list.add(i, null);
                    }
                }
                ret.forumName = list;
            }
            if (!object.isNull("style")) {
                ret.style = object.optString("style", null);
            }
            ret.modifyId = object.optLong("modifyId");
        }
        return ret;
    }

    /**
     * 序列化
     *
     * @return JSONObject 帖子对象
     * @throws org.json.JSONException JSON解析异常
     */
    public JSONObject serialize() throws JSONException {
        // Numeric fields are always written, even when 0. Null strings, arrays and lists are
        // omitted, and deserialize reads those back as null.
        JSONObject object = new JSONObject();
        object.put("id", this.id);
        if (this.uid != null) {
            object.put("uid", this.uid);
        }
        object.put("creatorId", this.creatorId);
        if (this.type != null) {
            object.put("type", this.type);
        }
        if (this.name != null) {
            object.put("name", this.name);
        }
        if (this.summary != null) {
            object.put("summary", this.summary);
        }
        if (this.content != null) {
            object.put("content", this.content);
        }
        if (this.photoUrl != null) {
            object.put("photoUrl", this.photoUrl);
        }
        object.put("domainId", this.domainId);
        if (this.status != null) {
            object.put("status", this.status);
        }
        if (this.stickTop != null) {
            object.put("stickTop", this.stickTop);
        }
        if (this.contentUrl != null) {
            object.put("contentUrl", this.contentUrl);
        }
        object.put("gmtModified", this.gmtModified);
        object.put("gmtCreated", this.gmtCreated);
        object.put("onLineDate", this.onLineDate);
        object.put("popularity", this.popularity);
        object.put("thumbUp", this.thumbUp);
        if (this.departmentCode != null) {
            object.put("departmentCode", this.departmentCode);
        }
        // Arrays are rebuilt in the same order. An empty array is written as [] and so comes back
        // empty rather than null.
        if (this.forumId != null) {
            JSONArray array_forumId = new JSONArray();
            for (long item : forumId) {
                array_forumId.put(item);
            }
            object.put("forumId", array_forumId);
        }
        if (this.channelTag != null) {
            JSONArray array_channelTag = new JSONArray();
            for (int item : channelTag) {
                array_channelTag.put(item);
            }
            object.put("channelTag",array_channelTag);
        }
        if (this.forumName != null) {
            JSONArray array_forumName = new JSONArray();
            for (String item : forumName) {
                array_forumName.put(item);
            }
            object.put("forumName", array_forumName);
        }
        if (this.style!=null){
            object.put("style",this.style);
        }
        object.put("modifyId", this.modifyId);
        return object;
    }

}
