/*
 * Turns a keyword, location, page number and doctor filter entity into one doctor search request.
 * Each list in the filter is copied into a fresh request list only when it is non-null and
 * non-empty, so absent filters leave the request field unset. The appointment and inquiry
 * sub-filters are read only when their objects exist. The filter entity itself must not be null,
 * because its fields are read without a check.
 */
package com.pingan.papd.search.controller;

import android.text.TextUtils;

import com.pingan.papd.search.entity.Api_SKYDIVE_KeyWordDoctor;
import com.pingan.papd.search.entity.Api_SKYDIVE_MainDoctorParams;
import com.pingan.papd.search.entity.DoctorMultiFilterEntity;

import java.util.ArrayList;

/**
 * 构建医生多条件查询请求参数.
 *
 */

public class BuilderDoctorParamsRequest {

	public static Api_SKYDIVE_MainDoctorParams build( String searchKey, double mLongitude, double mLatitude, int pageNo, DoctorMultiFilterEntity doctorMultiFilterEntity, int is_test){
		Api_SKYDIVE_MainDoctorParams params = new Api_SKYDIVE_MainDoctorParams();
		Api_SKYDIVE_KeyWordDoctor k = new Api_SKYDIVE_KeyWordDoctor();
		// Open search is switched on, and the keyword goes in as the default field.
		k.open_search = true;
		k.default_field = searchKey;
		params.key_word = k;
		params.lon = mLongitude;
		params.lat = mLatitude;
		params.pageNo = pageNo;
		// The page size is fixed at 10 results per page.
		params.pageView = 10;
		params.is_test  = is_test;
		params.appChannel = "pajk";//doctor_sorts
		// A non-empty sort value is sent as a one-element doctor_sorts list.
		if(doctorMultiFilterEntity.sort != null && !TextUtils.isEmpty(doctorMultiFilterEntity.sort)){
			params.doctor_sorts = new ArrayList<String>();
			params.doctor_sorts.add(doctorMultiFilterEntity.sort);
		}

		// 构造职称信息
		if(doctorMultiFilterEntity.job_title != null && doctorMultiFilterEntity.job_title.size() != 0) {
			params.job_titles = new ArrayList<String>();
			for (int i = 0; i < doctorMultiFilterEntity.job_title.size(); i++) {
				params.job_titles.add(doctorMultiFilterEntity.job_title.get(i));
			}
		}
		// 构造服务类型
		if(doctorMultiFilterEntity.service_type != null && doctorMultiFilterEntity.service_type.size() != 0){
			params.service_type = new ArrayList<String>();
			for(int i  = 0 ; i < doctorMultiFilterEntity.service_type.size() ; i ++){
				params.service_type.add(doctorMultiFilterEntity.service_type.get(i));
			}
		}

		// 构造科室信息
		if(doctorMultiFilterEntity.dept_name != null && doctorMultiFilterEntity.dept_name.size() != 0){
			params.dept_name = new ArrayList<String>();
			for(int i  = 0 ; i < doctorMultiFilterEntity.dept_name.size() ; i ++){
				params.dept_name.add(doctorMultiFilterEntity.dept_name.get(i));
			}
		}
		// 构建预约参数
		if(doctorMultiFilterEntity.appointmentServiceType != null){

			//construct city_code
			if(doctorMultiFilterEntity.appointmentServiceType.city_name != null && doctorMultiFilterEntity.appointmentServiceType.city_name.size() != 0){
				params.city_code = new ArrayList<String>();
				for(int i = 0 ; i < doctorMultiFilterEntity.appointmentServiceType.city_name.size() ; i ++){
					String today = doctorMultiFilterEntity.appointmentServiceType.city_name.get(i);
					// Entries equal to "-1" are skipped, so a list holding only "-1" yields an
					// empty city_code list rather than an unset one.
					if(today.equals("-1")) continue;
					params.city_code.add(today);
				}
			}

			// construct hospital_level
			if(doctorMultiFilterEntity.appointmentServiceType.hospital_level != null && doctorMultiFilterEntity.appointmentServiceType.hospital_level.size() != 0){
				params.hospital_level = new ArrayList<String>();
				for(int i  = 0 ; i < doctorMultiFilterEntity.appointmentServiceType.hospital_level.size() ; i ++){
					params.hospital_level.add(doctorMultiFilterEntity.appointmentServiceType.hospital_level.get(i));
				}
			}

			// construct can_register_time_scope (一整数选一个)
			if(doctorMultiFilterEntity.appointmentServiceType.handler_time != null && doctorMultiFilterEntity.appointmentServiceType.handler_time.size() != 0){
				// Each pass overwrites the previous one, so only the last handler_time entry is
				// sent. For example, [a, b] sets can_register_time_scope to b.
				for(int i  = 0 ; i < doctorMultiFilterEntity.appointmentServiceType.handler_time.size() ; i ++){
					params.can_register_time_scope = doctorMultiFilterEntity.appointmentServiceType.handler_time.get(i);
				}
			}
		}

		// 构建咨询参数
		if(doctorMultiFilterEntity.inqueryServiceType != null){
			// construct inquiry_price
			if(doctorMultiFilterEntity.inqueryServiceType.inquiry_price != null && doctorMultiFilterEntity.inqueryServiceType.inquiry_price.size() != 0){
				// inquiry_price values are copied into params.inquire_price. The same pattern maps
				// inquiry_type to inquire_type below.
				params.inquire_price = new ArrayList<String>();
				for(int i  = 0 ; i < doctorMultiFilterEntity.inqueryServiceType.inquiry_price.size() ; i ++){
					params.inquire_price.add(doctorMultiFilterEntity.inqueryServiceType.inquiry_price.get(i));
				}
			}

			// construct inquiry_type
			if(doctorMultiFilterEntity.inqueryServiceType.inquiry_type != null && doctorMultiFilterEntity.inqueryServiceType.inquiry_type.size() != 0){
				params.inquire_type = new ArrayList<String>();
				for(int i  = 0 ; i < doctorMultiFilterEntity.inqueryServiceType.inquiry_type.size() ; i ++){
					params.inquire_type.add(doctorMultiFilterEntity.inqueryServiceType.inquiry_type.get(i));
				}
			}
		}
		return params;
	}
}
