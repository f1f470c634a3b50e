/*
 * Holds a record that is stored as a row of the group_do table through xUtils db annotations and
 * is also exchanged as a JSON object. deserialize copies its five fields from keys of the same
 * names, and serialize writes them back, leaving out null strings.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.annotation.SuppressLint;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The table and column names given here define the stored schema, so renaming one changes where
 * existing rows are read from.
 */
@Table(name = "group_do")
public class GroupDO implements Serializable {
    private static final long serialVersionUID = 5638830648508157765L;

    /**
     * The group_id key is not generated by the database, so the id taken from JSON identifies the
     * row, and a missing "id" key leaves it 0.
     */
    @Id(column = "group_id")
    @NoAutoIncrement
    public long id;

    @Column(column = "name")
    public String name;

    @Column(column = "creator_id")
    public long creatorId;

    @Column(column = "creator_nick")
    public String creatorNick;

    @Column(column = "title_img")
    public String titleImg;

    /**
     * Lint's NewApi check is suppressed for this method; null or empty text yields null, and text
     * that is not a JSON object throws JSONException.
     */
    @SuppressLint("NewApi")
    public static GroupDO deserialize(String data) throws JSONException {
        return (data == null || data.isEmpty() ? null : GroupDO.deserialize(new JSONObject(data)));
    }

    public static GroupDO deserialize(JSONObject convert) throws JSONException {
        // An empty object returns null, so callers must handle a null record as well as a thrown
        // JSONException.
        if (convert == null || convert == JSONObject.NULL || convert.length() <= 0) {
            return null;
        }

        GroupDO serial = new GroupDO();
        serial.id = convert.optLong("id");
        if (!convert.isNull("name")) {
            serial.name = convert.optString("name", null);
        }
        serial.creatorId = convert.optLong("creatorId");
        if (!convert.isNull("creatorNick")) {
            serial.creatorNick = convert.optString("creatorNick", null);
        }
        if (!convert.isNull("titleImg")) {
            serial.titleImg = convert.optString("titleImg", null);
        }

        return serial;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject serial = new JSONObject();

        serial.put("id", this.id);
        if (this.name != null) {
            serial.put("name", this.name);
        }
        serial.put("creatorId", this.creatorId);
        if (this.creatorNick != null) {
            serial.put("creatorNick", this.creatorNick);
        }
        if (this.titleImg != null) {
            serial.put("titleImg", this.titleImg);
        }

        return serial;
    }
}
