/*
 * ListView subclass whose constructors all go through init, which keeps the context in a field;
 * one constructor also takes a list of HealthRecordsItem.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.pingan.papd.entity.HealthRecordsItem;

import java.util.ArrayList;

public class HealthRecordsListView extends ListView{
	private Context context;
	private float mDensity;
	public HealthRecordsListView(Context context) {
		super(context);
		init(context);
	}
	
	public HealthRecordsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public HealthRecordsListView (Context context, ArrayList<HealthRecordsItem> healthRecords_List) {
		super(context);
		init(context);
	}
	public void init(Context context) {
		this.context = context;
	}
}
