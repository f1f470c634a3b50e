/*
 * Holds a free-consultation block: heading text, a link and per-doctor entries. ItemData is a
 * non-static inner class, so each entry needs an enclosing instance.
 */
package com.ixrovo.hm.sdk.android.entity;

public class FamousDocFreeConsult {

	public String title;

	public String summary;

	public String jumpUrl;

	public ItemData[] items;

	public class ItemData {

		public String largeImage;

		public long doctorId;

		public String doctorName;

		public String jobTitleName;

		public String hospitalName;

		public String doctorClinicDesc;

		public String receptionState;

		public String jumpUrl;
	}
}
