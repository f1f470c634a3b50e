/*
 * Carries a doctor id plus the chosen SKU ids, convertible to and from JSON and through an Android
 * Parcel. JSON deserialize copies the "selectedSkuIds" array element by element, and serialize
 * writes it back only when it is non-null. writeToParcel and the private Parcel constructor,
 * reached through CREATOR, must handle the fields in the same order: doctorId, then the length,
 * then the array.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamousDoctorOnlyId implements Parcelable {

	public long doctorId;
	
	public long[] selectedSkuIds;

	public FamousDoctorOnlyId() {
		super();
	}

	public
	static FamousDoctorOnlyId deserialize(String jsonData) throws JSONException {
		if (jsonData == null || jsonData.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonData));
	}

	public
	static FamousDoctorOnlyId deserialize(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0)
			return null;

		FamousDoctorOnlyId data = new FamousDoctorOnlyId();

		data.doctorId = json.optLong("doctorId");
		
		//selectedSkuIds 
		JSONArray selectedSkuIds_array = json.optJSONArray("selectedSkuIds" ); 
		
		// A missing key leaves selectedSkuIds null. An element that is not numeric becomes 0, so
		// ["7","x"] yields {7, 0}.
		if (selectedSkuIds_array != null)
		{
			int selectedSkuIds_array_length = selectedSkuIds_array.length();
			
			data.selectedSkuIds = new long[selectedSkuIds_array_length]; 
			for (int i = 0; i < selectedSkuIds_array_length; ++i)
			{
				data.selectedSkuIds[i] = selectedSkuIds_array.optLong(i);
			}
		}

		return data;
	}

	public
	JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("doctorId", this.doctorId);

		if (this.selectedSkuIds != null)
		{
			JSONArray selectedSkuIds_array = new JSONArray();
			for (long t : this.selectedSkuIds)
			{
				selectedSkuIds_array.put(t);
			}
			json.put("selectedSkuIds", selectedSkuIds_array);
		}

		return json;
	}

	public static final Creator<FamousDoctorOnlyId> CREATOR = new Creator<FamousDoctorOnlyId>() {

		@Override
		public FamousDoctorOnlyId[] newArray(int size) {
			return new FamousDoctorOnlyId[size];
		}

		@Override
		public FamousDoctorOnlyId createFromParcel(Parcel source) {
			return new FamousDoctorOnlyId(source);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeLong(this.doctorId);
		
		if (this.selectedSkuIds == null)
		{
			dest.writeInt(0);
			// 写入空数组，与读取时的长度保持一致
			dest.writeLongArray(new long[0]);
		}
		else
		{
			dest.writeInt(this.selectedSkuIds.length);
			dest.writeLongArray(this.selectedSkuIds);
		}
	}

	private FamousDoctorOnlyId(Parcel source) {
		this.doctorId = source.readLong();
		
		// readLongArray needs an array already sized to the stored length and throws on a
		// mismatch, which is why the explicit length is read first. A null array that was written
		// out comes back here as an empty array, not null.
		int selectedSkuIds_length = source.readInt();
		this.selectedSkuIds = new long[selectedSkuIds_length];
		source.readLongArray(this.selectedSkuIds);
	}
}
