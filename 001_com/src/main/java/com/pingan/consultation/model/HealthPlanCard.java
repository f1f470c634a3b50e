/*
 * Plain health plan card model that Gson-backed JsonMapper fills from JSON.
 */
package com.pingan.consultation.model;

import com.google.gson.JsonParseException;

import java.io.Serializable;

import org.fentanex.util.JsonMapper;

/**
 * Serializable, so instances can be put into Bundles or Intents.
 */
public class HealthPlanCard implements Serializable {
	public long planId;
	public String title;
	public String summary;
	public String note;

	public static HealthPlanCard deserialize(String json) throws JsonParseException {
		return JsonMapper.json2pojo(json, HealthPlanCard.class);
	}
}
