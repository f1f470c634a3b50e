/*
 * Turns JSON, given as a string or a JSONObject, into a treasure box with its list of gifts; both
 * types are Serializable so they can be passed whole. Each class has a string overload that parses
 * the text and delegates to its JSONObject overload. A null or empty string, a null object or an
 * object with no keys gives null, and malformed text throws JSONException. Text fields are read
 * only when present and non-null, so otherwise they stay null, while numeric fields fall back to
 * the library defaults.
 */
package com.pingan.papd.treasure.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//宝藏盒子数据模型
public class PromotionBoxModel {
	
	/**
	 * JSON key for the box id; every other key is written inline.
	 */
	private static String BOXID = "boxId";
	
	public static final String CODE = "code";
	
	public static class Promotion_Box implements Serializable {

		private static final long serialVersionUID = 3807426164724022205L;
		
		public long boxId;                       //宝藏盒子id
		public String  boxType;                   //盒子类型
		public List<Promotion_BoxGift> boxGiftList;
	    public String shareType;                  //分享类型
	    public String storeAddress;
	    public String actionText;					//活动规则web页面标题
	    public String actionUrl;				//活动规则web页面相对路径

		public static Promotion_Box deserialize(String data) throws JSONException {
			JSONObject jsonData = null;
			if (data != null && !data.isEmpty()) {
				jsonData = new JSONObject(data);				
			}
			Promotion_Box result = deserialize(jsonData);
			return result;
		}
		
		public static Promotion_Box deserialize(JSONObject jsonData) throws JSONException {
			Promotion_Box result = null;
			if (jsonData != null && jsonData != JSONObject.NULL && jsonData.length() > 0) {
				result = new Promotion_Box();
				// optLong gives 0 when boxId is missing or not a number.
				result.boxId = jsonData.optLong(BOXID);
				
				// isNull is true for a missing key or a JSON null, so in both cases the field
				// stays null and a JSON null is not read as text.
				if(!jsonData.isNull("boxType")){
					result.boxType = jsonData.optString("boxType", null);
				}
				
				if(!jsonData.isNull("boxGiftList")){
					JSONArray jsonDataArray = jsonData.optJSONArray("boxGiftList");
					// The list is created whenever the key is non-null, so an empty array gives an
					// empty list while a missing key leaves the list null.
					result.boxGiftList = new ArrayList<Promotion_BoxGift>();
					for (int i = 0; i < jsonDataArray.length(); i++) {
						Object serieskData = jsonDataArray.get(i);
						Promotion_BoxGift temp = Promotion_BoxGift.deserialize((JSONObject)serieskData);
						// Empty gift objects deserialize to null and are dropped, e.g. [{},
						// {"giftType":"GOLD"}] yields a one-item list.
						if (temp != null) {
							result.boxGiftList.add(temp);
						}
					}
				}
				
				if(!jsonData.isNull("shareType")){
					result.shareType = jsonData.optString("shareType", null);
				}

				if(!jsonData.isNull("storeAddress")){
					result.storeAddress = jsonData.optString("storeAddress", null);
				}
				if (!jsonData.isNull("actionText")) {
					result.actionText = jsonData.optString("actionText", null);
				}
				if (!jsonData.isNull("actionUrl")) {
					result.actionUrl = jsonData.optString("actionUrl", null);
				}
				
			}
			
			return result;
		}
	}
	
	public static class Promotion_BoxGift implements Serializable {
		private static final long serialVersionUID = -8547777713506663961L;
		
		public String giftType;                  //礼物类型GIFT GOLD COUPON PIECES
		public String giftImg;                    //礼物图片
		public String giftName;                   //礼物名称
		public long giftNumber;
		public long needNumber;                //giftype为PIECES时，达到几块
		public long hasNumber;                //拥有数量
		public double gold;                       //拥有金额 
		public String couponSubtitle;             //券的主题
		public long price;                        //券面额/价格
		public String redirectUrl;

		public static Promotion_BoxGift deserialize(String data) throws JSONException {
			JSONObject jsonData = null;
			if (data != null && !data.isEmpty()) {
				jsonData = new JSONObject(data);				
			}
			Promotion_BoxGift result = deserialize(jsonData);
			return result;
		}
		
		public static Promotion_BoxGift deserialize(JSONObject jsonData) throws JSONException {
			Promotion_BoxGift result = null;

			if (jsonData != null && jsonData != JSONObject.NULL && jsonData.length() > 0) {
				result = new Promotion_BoxGift();
				
				
				if(!jsonData.isNull("giftType")){
					result.giftType = jsonData.optString("giftType", null);
				}

				if(!jsonData.isNull("giftImg")){
					result.giftImg = jsonData.optString("giftImg", null);
				}
				
				if(!jsonData.isNull("giftName")){
					result.giftName = jsonData.optString("giftName", null);
				}
				
				// Missing counts become 0 through optLong.
				result.giftNumber = jsonData.optLong("giftNumber");
				result.needNumber = jsonData.optLong("needNumber");
				result.hasNumber = jsonData.optLong("hasNumber");
				// optDouble returns NaN, not 0, when gold is missing.
				result.gold = jsonData.optDouble("gold");    //double类型
				
				if(!jsonData.isNull("couponSubtitle")){
					result.couponSubtitle = jsonData.optString("couponSubtitle", null);
				}
				
				// The price is kept as a long; the gift list adapter shows it divided by 100.
				result.price = jsonData.optLong("price");
				if(!jsonData.isNull("redirectUrl")){
					result.redirectUrl = jsonData.optString("redirectUrl", null);
				}
				
			}
			
			return result;
		}
	}
}
