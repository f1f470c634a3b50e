/*
 * Holds three optional option lists and converts them to and from org.json objects.
 * deserialize(String) parses non-empty text and passes it to deserialize(JSONObject). That method
 * reads each array on its own and builds every entry through the matching option class's own
 * deserialize. serialize walks the same three lists in the same order and asks each non-null entry
 * to serialize itself, so the key names in both methods must stay in step for a round trip.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceOptions {

	public List<InvoiceTypeOption> invoiceTypeOptions;

	public List<InvoiceContentOption> invoiceContentOptions;

	public List<InvoiceSignalOption> invoiceSignalOptions;

	/**
	 * Null or "" gives null without parsing; any other text that is not a JSON object makes the
	 * JSONObject constructor throw JSONException.
	 */
	public static InvoiceOptions deserialize(String s) throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(s));
	}

	public static InvoiceOptions deserialize(JSONObject json) throws JSONException {
		// Null, the JSONObject.NULL sentinel, or an object whose length() is not positive all give null instead
		// of an empty options object.
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		InvoiceOptions o = new InvoiceOptions();
		// optJSONArray gives null when the key is missing or holds a non-array value, and the list
		// field then stays null rather than empty.
		JSONArray json_invoiceTypeOptions = json.optJSONArray("invoiceTypeOptions");
		if (json_invoiceTypeOptions != null) {
			int len = json_invoiceTypeOptions.length();
			// For example [{"id":1},{},null] sizes the list for 3 but leaves 1 entry, because the
			// empty object fails length() and the null slot is not a JSONObject.
			o.invoiceTypeOptions = new ArrayList<InvoiceTypeOption>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jso = json_invoiceTypeOptions.optJSONObject(i);
				// Entries that are null, the JSONObject.NULL sentinel or fail the length() check are skipped, so
				// the list can be shorter than len and indexes need not match the source array.
				if (jso == null || jso == JSONObject.NULL || jso.length() <= 0) {
					continue;
				}
				o.invoiceTypeOptions.add(InvoiceTypeOption.deserialize(jso));
			}
		}
		JSONArray json_invoiceContentOptions = json.optJSONArray("invoiceContentOptions");
		if (json_invoiceContentOptions != null) {
			int len = json_invoiceContentOptions.length();
			o.invoiceContentOptions = new ArrayList<InvoiceContentOption>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jso = json_invoiceContentOptions.optJSONObject(i);
				if (jso == null || jso == JSONObject.NULL || jso.length() <= 0) {
					continue;
				}
				o.invoiceContentOptions.add(InvoiceContentOption.deserialize(jso));
			}
		}
		JSONArray json_invoiceSignalOptions = json.optJSONArray("invoiceSignalOptions");
		if (json_invoiceSignalOptions != null) {
			int len = json_invoiceSignalOptions.length();
			o.invoiceSignalOptions = new ArrayList<InvoiceSignalOption>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jso = json_invoiceSignalOptions.optJSONObject(i);
				if (jso == null || jso == JSONObject.NULL || jso.length() <= 0) {
					continue;
				}
				o.invoiceSignalOptions.add(InvoiceSignalOption.deserialize(jso));
			}
		}
		return o;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// A null list is left out entirely, a non-null empty list is written as [], and null
		// entries inside a list are dropped.
		if (this.invoiceTypeOptions != null) {
			JSONArray jsonInvoiceTypeOptions = new JSONArray();
			for (InvoiceTypeOption itemVO : this.invoiceTypeOptions) {
				if (itemVO != null) {
					jsonInvoiceTypeOptions.put(itemVO.serialize());
				}
			}
			json.put("invoiceTypeOptions", jsonInvoiceTypeOptions);
		}
		if (this.invoiceContentOptions != null) {
			JSONArray jsonInvoiceContentOptions = new JSONArray();
			for (InvoiceContentOption itemVO : this.invoiceContentOptions) {
				if (itemVO != null) {
					jsonInvoiceContentOptions.put(itemVO.serialize());
				}
			}
			json.put("invoiceContentOptions", jsonInvoiceContentOptions);
		}
		if (this.invoiceSignalOptions != null) {
			JSONArray jsonInvoiceSignalOptions = new JSONArray();
			for (InvoiceSignalOption itemVO : this.invoiceSignalOptions) {
				if (itemVO != null) {
					jsonInvoiceSignalOptions.put(itemVO.serialize());
				}
			}
			json.put("invoiceSignalOptions", jsonInvoiceSignalOptions);
		}
		// When all three lists are null this returns {}, which deserialize turns back into null,
		// not into an empty InvoiceOptions.
		return json;
	}

}
