/*
 * Builds a hospital search request from a keyword, location, page number and hospital filter
 * entity. The entity must not be null, and the page size is fixed at 10.
 */
package com.pingan.papd.search.controller;

import android.text.TextUtils;

import com.pingan.papd.search.entity.Api_SKYDIVE_KeyWordHospital;
import com.pingan.papd.search.entity.Api_SKYDIVE_MainHospitalParams;
import com.pingan.papd.search.entity.HospitalFilterEntity;

import java.util.ArrayList;

public class BuilderHospitalParamsRequest{
	
	//医院主页面数据(分页数据请求体)
	public static Api_SKYDIVE_MainHospitalParams  build(String default_field, double mLongitude, double mLatitude, int pageNo, HospitalFilterEntity hospitalFilterEntity){
		Api_SKYDIVE_MainHospitalParams params = new Api_SKYDIVE_MainHospitalParams();
		Api_SKYDIVE_KeyWordHospital k = new Api_SKYDIVE_KeyWordHospital();
		k.open_search = true;
		k.default_field = default_field;
		params.key_word = k;
		params.pageNo = pageNo;
		params.lon = mLongitude;
		params.lat = mLatitude;
		params.pageView = 10;
		// A non-empty sort value is sent as a one-element hospital_sorts list.
		if(!TextUtils.isEmpty(hospitalFilterEntity.sort)){//sort
			params.hospital_sorts = new ArrayList<String>();
			params.hospital_sorts.add(hospitalFilterEntity.sort);
		}

		// A city code is added only when the area has a non-empty key and a non-empty value, and
		// the value is not the literal 全国.
		if(hospitalFilterEntity.areaName != null && !TextUtils.isEmpty(hospitalFilterEntity.areaName.key)
				&& !TextUtils.isEmpty(hospitalFilterEntity.areaName.value)&& !hospitalFilterEntity.areaName.value.equals("全国")){//code
			params.city_code = new ArrayList<String>();
			params.city_code.add(hospitalFilterEntity.areaName.key);
		}
		return params;
	}
}
