/*
 * Looks up resource ids at runtime by type and name in the app's own package. It also keeps string
 * constants for resource types and several resource names.
 */
package com.jallelia.sdk.common.utils;

import android.content.Context;

public class PAResource {

	public static final String PASTYLE = "style";
	public static final String PAID = "id";

	public static final String PALAYOUT = "layout";
	public static final String PADRAWABLE = "drawable";
	public static final String PARAW = "raw";
	
	public static final String PAF_STYLE_DIALOG = "paf_dialog";
	public static final String PAF_STYLE_TOAST = "paf_toast";
	
	/**
	 * Same text as PAF_STYLE_DIALOG; the type passed to getIdByName tells the two apart.
	 */
	public static final String PAF_DIALOG = "paf_dialog";
	public static final String PAF_LOADING = "paf_loading";
	/**
	 * Returns 0 when no resource of that type and name exists in the app's package, as
	 * getIdentifier does.
	 */
	public static int getIdByName(Context context,String type, String name) {
		String packageName = context.getPackageName();
		return context.getResources().getIdentifier(name, type, packageName);
	}
}
