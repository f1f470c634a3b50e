/*
 * Holds three strings and moves them between an org.json object, a percent-encoded JSON string
 * parsed with Gson, and a string map; both readers return null instead of throwing.
 */
package com.pingan.im.core.model;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMessageAuthority{
	/**
	 * 弹出层说明
	 */
	public String authorityDes;
	/**
	 * 图片URL
	 */
	public String authorityPic;
	/**
	 * 权限等级
	 */
	public String authorityType;

	public LiveMessageAuthority(String authorityDes,String authorityPic,String authorityType){
		this.authorityDes=authorityDes;
		this.authorityPic=authorityPic;
		this.authorityType=authorityType;
	}


	/**
	 * Each put has its own try, so one failing key does not stop the others; a null field is left
	 * out because org.json removes a name put with null.
	 */
	public JSONObject toJson() {
		JSONObject jsonObj=new JSONObject();
		try {
			jsonObj.put("authorityDes", (Object) authorityDes);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			jsonObj.put("authorityPic", (Object) authorityPic);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			jsonObj.put("authorityType", (Object) authorityType);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jsonObj;
	}

	public static LiveMessageAuthority forJson(String ext){
		LiveMessageAuthority authority=null;
		// Percent-decodes as ISO-8859-1 so each escape becomes one char with the same byte value,
		// then reads those bytes again as UTF-8: %E4%B8%AD yields three bytes that form one
		// character. Null input, a bad escape or bad JSON all end in the catch, which returns
		// null.
		try {
			// 将要做utf转换的对象传进来
				String msUtf8 = new String(URLDecoder.decode(ext, "iso8859-1").getBytes(
						"iso8859-1"), "utf-8");
				authority = new Gson().fromJson(msUtf8, LiveMessageAuthority.class);
		} catch (Exception e) {

		}
		return authority;
	}
	
	/**
	 * A missing key leaves that field null; a null map throws inside the try, so the method
	 * returns null.
	 */
	public static LiveMessageAuthority forJson(Map<String,String> map){
		LiveMessageAuthority authority=null;
		try {
			String des=map.get("authorityDes");
			String pic=map.get("authorityPic");
			String type=map.get("authorityType");
			authority=new LiveMessageAuthority(des,pic,type);
		} catch (Exception e) {

		}
		return authority;
	}

}
