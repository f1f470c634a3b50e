/*
 * Converts a product record between JSON and public fields, including its price, coin and credit
 * amounts and a list of SKU entries. deserialize(String) parses and hands off to
 * deserialize(JSONObject), which fills the scalar fields with opt accessors and builds the SKU
 * list through TMItemSkuInfo.deserialize. serialize walks the same keys back out and calls
 * serialize on each SKU. Amounts are longs and default to 0 when absent.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *    描述：淘宝商品详情API对象(基础的商品对象,如接口有变更请注意维护)
 */
public class ItemInfo implements Serializable{

	private static final long serialVersionUID = 2694518513263488670L;
    
    public static ItemInfo deserialize(String jString) throws JSONException
    {
        // Null or empty text returns null, and malformed text makes the JSONObject constructor
        // throw JSONException.
        if(jString != null && !jString.isEmpty())
                return ItemInfo.deserialize(new JSONObject(jString));
        else
                return null;
    }
    
    public static ItemInfo deserialize(JSONObject jObject) throws JSONException
    {
        // An empty object {} returns null, not an item with zeroed fields.
        if(jObject != null && jObject != JSONObject.NULL && jObject.length() > 0)
        {
            ItemInfo tObject = new ItemInfo();
            // Every amount key uses optLong, so a missing or non-numeric amount becomes 0. No
            // price is derived from another one here.
            tObject.itemId = jObject.optLong("itemId");
            if(!jObject.isNull("itemPic"))
                    tObject.itemPic = jObject.optString("itemPic", null);
            if(!jObject.isNull("title"))
                    tObject.title = jObject.optString("title", null);
            tObject.preferentialPrice = jObject.optLong("preferentialPrice"); 
            tObject.price = jObject.optLong("price"); 
            tObject.originalPrice = jObject.optLong("originalPrice"); 
            tObject.preferentialGold = jObject.optLong("preferentialGold"); 
            tObject.gold = jObject.optLong("gold"); 
            tObject.originalGold = jObject.optLong("originalGold"); 
            tObject.credit = jObject.optLong("credit"); 
            tObject.originalCredit = jObject.optLong("originalCredit");
            tObject.guidPrice = jObject.optLong("guidPrice");
            tObject.serviceTime = jObject.optLong("serviceTime");
            if(!jObject.isNull("itemDescription"))
                  tObject.itemDescription = jObject.optString("itemDescription", null);
            
            // optJSONArray returns null when skuInfos is missing or is not an array, which leaves
            // the list null instead of empty.
            JSONArray skuInfosArray = jObject.optJSONArray("skuInfos");
            if(skuInfosArray != null)
            {
	            int itemSize = skuInfosArray.length();
	            // The capacity is the raw array length, but entries that are not non-empty objects
	            // are skipped, so the list can end up shorter. For [{...}, "x", {}] only the first
	            // entry is added.
	            tObject.skuInfos = new ArrayList<TMItemSkuInfo>(itemSize);
	            for(int i = 0; i < itemSize; i++)
	            {
	                JSONObject itemObject = skuInfosArray.optJSONObject(i);
	                if(itemObject != null && itemObject != JSONObject.NULL && itemObject.length() > 0)
	                        tObject.skuInfos.add(TMItemSkuInfo.deserialize(itemObject));
	            }
            }
          	  
             return tObject;
        }
        else
                return null;
    }
    
    public JSONObject serialize() throws JSONException
    {
        JSONObject jObject = new JSONObject();
        jObject.put("itemId", this.itemId);
        if(this.itemPic != null)
                jObject.put("itemPic", this.itemPic);
        if(this.title != null)
                jObject.put("title", this.title);
        jObject.put("preferentialPrice", this.preferentialPrice);
        jObject.put("price", this.price);
        jObject.put("originalPrice", this.originalPrice);
        jObject.put("preferentialGold", this.preferentialGold);
        jObject.put("gold", this.gold);
        jObject.put("originalGold", this.originalGold);
        
        jObject.put("credit", this.credit);
        jObject.put("originalCredit", this.originalCredit);
        jObject.put("guidPrice", this.guidPrice);
        jObject.put("serviceTime", this.serviceTime);
        
        if(this.itemDescription != null)
            jObject.put("itemDescription", this.itemDescription);
        
        // A null list leaves out the key, while an empty list writes an empty array, so
        // deserialize turns them back into null and an empty list.
        if(this.skuInfos != null)
        {
            JSONArray jsonArray = new JSONArray();
            for(TMItemSkuInfo tmItemSkuInfo : this.skuInfos)
            {
            	// Null list entries are dropped rather than written as JSON null.
            	if(tmItemSkuInfo != null)
            		jsonArray.put(tmItemSkuInfo.serialize());
            }
            jObject.put("skuInfos", jsonArray);
        }
        
        
        return jObject;
    }
    
    // 商品id
    public long itemId;
    // 商品主图
    public String itemPic;
    // 商品标题
    public String title;
    // 优惠价
    public long preferentialPrice;
    // 现价
    public long price;
    // 原价
    public long originalPrice;
    // 优惠金币
    public long preferentialGold;
    // 现金币
    public long gold;
    // 原始金币
    public long originalGold;
    // 现可用健康币
    public long credit;
    // 原可用健康币
    public long originalCredit;
    // 指导价
    public long guidPrice;
    // 服务时间
    public long serviceTime;
    // 商品描述
    public String itemDescription;
    //商品sku数据
    public List<TMItemSkuInfo> skuInfos;
}
