/*
 * Holds one item and maps it to and from a flat JSON object. The item has ids, text fields, a list
 * of picture URLs, price, credit and commission amounts, a nested KeyValueList of features, a
 * status, and gmtCreate and gmtUpdate. deserialize reads each key with a default and hands the
 * feature object to KeyValueList. serialize always writes the numbers but writes strings, the URL
 * list and the features only when they are set.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneItem implements Serializable {

    private static final long serialVersionUID = -8569161971100886409L;
    public long id;
    public long categoryId;
    public long sellerId;
    public String title;
    public String subTitle;
    public String aliases;
    public String oneWord;
    public int stockNum;
    public int source;
    public String detailUrl;
    public List<String> picUrls;
    public long marketPrice;
    public long memberPrice;
    public long vipPrice;
    public long marketCredit;
    public long memberCredit;
    public long vipCredit;
    public int commissionType;
    public long commission;
    public KeyValueList feature;
    public String period;
    public String applicable;
    public String introduction;
    public int status;
    public long gmtCreate;
    public long gmtUpdate;

    public static GeneItem deserialize(String json) throws org.json.JSONException {

        if (json == null || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public static GeneItem deserialize(JSONObject json) throws org.json.JSONException {

        GeneItem obj = null;

        // Null input and an empty object both yield null, so the caller gets either null or an
        // instance built from at least one key.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            // do nothing
        } else {
            obj = new GeneItem();
            // Numeric keys that are missing or not numbers come back as 0, so a 0 here does not
            // show whether the JSON held the key.
            obj.id = json.optLong("id");
            obj.categoryId = json.optLong("categoryId");
            obj.sellerId = json.optLong("sellerId");
            // isNull covers both a missing key and an explicit JSON null, and either way the
            // string field stays null.
            if (json.isNull("title")) {
                // do nothing
            } else {
                obj.title = json.optString("title", null);
            }
            if (json.isNull("subTitle")) {
                // do nothing
            } else {
                obj.subTitle = json.optString("subTitle", null);
            }
            if (json.isNull("aliases")) {
                // do nothing
            } else {
                obj.aliases = json.optString("aliases", null);
            }
            if (json.isNull("oneWord")) {
                // do nothing
            } else {
                obj.oneWord = json.optString("oneWord", null);
            }
            obj.stockNum = json.optInt("stockNum");
            obj.source = json.optInt("source");
            if (json.isNull("detailUrl")) {
                // do nothing
            } else {
                obj.detailUrl = json.optString("detailUrl", null);
            }
            // Only a real JSON array fills picUrls; a missing key or a non-array value leaves it
            // null.
            JSONArray array = json.optJSONArray("picUrls");
            if (array == null) {
                // do nothing
            } else {
                int count = array.length();
                obj.picUrls = new ArrayList<String>(count);
                for (int i = 0; i < count; ++i) {
                    // JSON nulls inside the array are kept as null entries, so positions match the
                    // source. add(i, null) works as an append, because each pass of the loop adds
                    // exactly one element and the list size is therefore i here. For
                    // ["a",null,"b"], the second pass inserts at index 1 into a list of size 1.
                    if (array.isNull(i)) {
                        obj.picUrls.add(i, null);
                    } else {
                        // Non-string elements, such as numbers, are stored in their text form.
                        obj.picUrls.add(array.optString(i, null));
                    }
                }
            }
            // The three prices, three credits and the commission are read as raw longs, with no
            // unit conversion or range check here.
            obj.marketPrice = json.optLong("marketPrice");
            obj.memberPrice = json.optLong("memberPrice");
            obj.vipPrice = json.optLong("vipPrice");
            obj.marketCredit = json.optLong("marketCredit");
            obj.memberCredit = json.optLong("memberCredit");
            obj.vipCredit = json.optLong("vipCredit");
            obj.commissionType = json.optInt("commissionType");
            obj.commission = json.optLong("commission");
            // optJSONObject returns null for a missing or non-object "feature", and that null is
            // what KeyValueList.deserialize receives.
            obj.feature = KeyValueList.deserialize(json.optJSONObject("feature"));
            if (json.isNull("period")) {
                // do nothing
            } else {
                obj.period = json.optString("period", null);
            }
            if (json.isNull("applicable")) {
                // do nothing
            } else {
                obj.applicable = json.optString("applicable", null);
            }
            if (json.isNull("introduction")) {
                // do nothing
            } else {
                obj.introduction = json.optString("introduction", null);
            }
            // status, gmtCreate and gmtUpdate also fall back to 0 when absent.
            obj.status = json.optInt("status");
            obj.gmtCreate = json.optLong("gmtCreate");
            obj.gmtUpdate = json.optLong("gmtUpdate");
        }
        return obj;
    }

    public JSONObject serialize() throws org.json.JSONException {

        JSONObject json = new JSONObject();
        json.put("id", this.id);
        json.put("categoryId", this.categoryId);
        json.put("sellerId", this.sellerId);
        if (this.title != null) {
            json.put("title", this.title);
        }
        if (this.subTitle != null) {
            json.put("subTitle", this.subTitle);
        }
        if (this.aliases != null) {
            json.put("aliases", this.aliases);
        }
        if (this.oneWord != null) {
            json.put("oneWord", this.oneWord);
        }
        json.put("stockNum", this.stockNum);
        json.put("source", this.source);
        if (this.detailUrl != null) {
            json.put("detailUrl", this.detailUrl);
        }
        // Null URLs are not skipped here; every entry, null or not, is passed to put, so the array
        // keeps the list's length and order.
        if (this.picUrls != null) {
            JSONArray array = new JSONArray();
            for (String url : this.picUrls) {
                array.put(url);
            }
            json.put("picUrls", array);
        }
        // All numeric fields are written even when they are 0, so an item read without them is
        // written back with explicit zeros.
        json.put("marketPrice", this.marketPrice);
        json.put("memberPrice", this.memberPrice);
        json.put("vipPrice", this.vipPrice);
        json.put("marketCredit", this.marketCredit);
        json.put("memberCredit", this.memberCredit);
        json.put("vipCredit", this.vipCredit);
        json.put("commissionType", this.commissionType);
        json.put("commission", this.commission);
        // The features are written only when set, through KeyValueList's own serialize.
        if (this.feature != null) {
            json.put("feature", this.feature.serialize());
        }
        if (this.period != null) {
            json.put("period", this.period);
        }
        if (this.applicable != null) {
            json.put("applicable", this.applicable);
        }
        if (this.introduction != null) {
            json.put("introduction", this.introduction);
        }
        json.put("status", this.status);
        json.put("gmtCreate", this.gmtCreate);
        json.put("gmtUpdate", this.gmtUpdate);
        return json;
    }
}
