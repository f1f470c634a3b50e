/*
 * Describes one activity action item that is both stored in a local table through xUtils
 * annotations and exchanged as JSON. deserialize(String) parses text and passes it to
 * deserialize(JSONObject), which fills the fields and builds itmeInfos through
 * ActionItemInfo.deserialize. serialize writes the same keys back and calls each ActionItemInfo's
 * serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动item
 */
@Table(name = "action_item")
public class ActionItem implements Serializable {

    private static final long serialVersionUID = 4434569253368061958L;

    @Column(column = "actionitem_id")
    @Id
    @NoAutoIncrement
    public long actionItemId;//活动主键

    @Column(column = "posts_id")
    public long postsId;//帖子id

    @Column(column = "title")
    public String title;//标题

    @Column(column = "actionitem_type")
    public String actionItemType;//行为类型（PAYMENT缴费行为  WRITE_TEST_PAPER填写问卷、WATCH_VIDEO观看视频、DOCTOR_SERVICE医生服务体验）

    @Column(column = "order_no")
    public int orderNo;

    @Column(column = "action_type")
    public String actionType;

    @Column(column = "action")
    public String action;

    @Column(column = "name")
    public String name;//小组名称

    @Column(column = "summary")
    public String summary;

    @Column(column = "photo_url")
    public String photoUrl;//头像url

    public long actionId;//活动主键

    public String url;//连接url

    /**
     * Filled from and written to the JSON key "itmeInfos", spelled the same way.
     */
    public List<ActionItemInfo> itmeInfos;

    public static ActionItem deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }

        return ActionItem.deserialize(new JSONObject(json));
    }

    public static ActionItem deserialize(JSONObject json) throws JSONException {
        // Null, the JSON null sentinel and {} all give null instead of an item.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ActionItem obj = new ActionItem();
        // An absent actionItemId becomes 0, and 0 then serves as the table key.
        obj.actionItemId = json.optLong("actionItemId");
        obj.postsId = json.optLong("postsId");

        // A missing key and an explicit JSON null both leave these string fields null.
        if (!json.isNull("title")) {
            obj.title = json.optString("title", null);
        }

        if (!json.isNull("actionItemType")) {
            obj.actionItemType = json.optString("actionItemType", null);
        }

        obj.orderNo = json.optInt("orderNo");

        if (!json.isNull("actionType")) {
            obj.actionType = json.optString("actionType", null);
        }

        if (!json.isNull("action")) {
            obj.action = json.optString("action", null);
        }

        if (!json.isNull("name")) {
            obj.name = json.optString("name", null);
        }

        if (!json.isNull("summary")) {
            obj.summary = json.optString("summary", null);
        }

        if (!json.isNull("photoUrl")) {
            obj.photoUrl = json.optString("photoUrl", null);
        }

        // actionId is read separately from actionItemId; a missing key gives 0.
        obj.actionId = json.optLong("actionId");
        if (!json.isNull("url")) {
            obj.url = json.optString("url", null);
        }

        // A missing or non-array value leaves itmeInfos null rather than empty.
        JSONArray itmeInfosJArr = json.optJSONArray("itmeInfos");
        if (itmeInfosJArr != null) {
            int size = itmeInfosJArr.length();
            obj.itmeInfos = new ArrayList<ActionItemInfo>(size);
            for (int i = 0; i < size; i++) {
                JSONObject itmeInfosJObj = itmeInfosJArr.optJSONObject(i);
                // Null, non-object and empty entries are dropped, so itmeInfos can be shorter than
                // the JSON array.
                if (itmeInfosJObj != null && itmeInfosJObj != JSONObject.NULL && itmeInfosJObj.length() > 0) {
                    obj.itmeInfos.add(ActionItemInfo.deserialize(itmeInfosJObj));
                }
            }
        }

        return obj;
    }

    /**
     * Always writes actionItemId, postsId, orderNo and actionId. Strings are written only when
     * non-null, and itmeInfos only when the list exists; null entries in it are skipped.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("actionItemId", this.actionItemId);
        json.put("postsId", this.postsId);

        if (this.title != null) {
            json.put("title", this.title);
        }

        if (this.actionItemType != null) {
            json.put("actionItemType", this.actionItemType);
        }

        json.put("orderNo", this.orderNo);

        if (this.actionType != null) {
            json.put("actionType", this.actionType);
        }

        if (this.action != null) {
            json.put("action", this.action);
        }

        if (this.name != null) {
            json.put("name", this.name);
        }

        if (this.summary != null) {
            json.put("summary", this.summary);
        }

        if (this.photoUrl != null) {
            json.put("photoUrl", this.photoUrl);
        }

        json.put("actionId", this.actionId);

        if (this.url != null) {
            json.put("url", this.url);
        }

        if (this.itmeInfos != null) {
            JSONArray itmeInfosJArr = new JSONArray();
            for (ActionItemInfo item : this.itmeInfos) {
                if (item != null) {
                    itmeInfosJArr.put(item.serialize());
                }
            }
            json.put("itmeInfos", itmeInfosJArr);
        }

        return json;
    }
}
