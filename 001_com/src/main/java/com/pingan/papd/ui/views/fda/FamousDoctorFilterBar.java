/*
 * A three-tab filter bar for region, department and hospital that remembers which tab is open and
 * a chosen value for each tab. A tab tap reaches onFilterClick, which toggles mLastFilterType in
 * updateView and refreshes the selected state of every tab's text and arrow. It then reports the
 * resulting type to the listener. performFilter triggers the same path by simulating a tap.
 * setFilterValueByType stores a value and writes its display text onto the matching tab.
 */
package com.pingan.papd.ui.views.fda;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.win.IListDataEntity;

import java.util.EnumMap;

public class FamousDoctorFilterBar extends RelativeLayout {
	
	/**
	 * NONE means no tab is currently open.
	 */
	public enum FilterType {NONE, REGION, DEPARTMENT, HOSPITAL};
	
	/**
	 * A key appears only after setFilterValueByType has been called for that type, possibly with a
	 * null value.
	 */
	public EnumMap<FilterType, IListDataEntity> mFilterValueMap = new EnumMap<FilterType, IListDataEntity>(FilterType.class);
	
	private FilterType mLastFilterType = FilterType.NONE;
	
	/**
	 * Compile-time constants, so the same ids can serve as annotation values and switch cases.
	 */
	private interface TId {
		final public int main_filter_bar_region = R.id.filter_type_region;
		final public int main_filter_bar_department = R.id.filter_type_department;
		final public int main_filter_bar_hospital = R.id.filter_type_hospital;
		final public int main_filter_bar_region_text = R.id.tv_type_region;
		final public int main_filter_bar_region_img = R.id.arrow_type_region;
		final public int main_filter_bar_department_text = R.id.tv_type_department;
		final public int main_filter_bar_department_img = R.id.arrow_type_department;
		final public int main_filter_bar_hospital_text = R.id.tv_type_hospital;
		final public int main_filter_bar_hospital_img = R.id.arrow_type_hospital;
	}
	
	@ViewInject(value = TId.main_filter_bar_region)
	private ViewGroup mRegionPanel;

	@ViewInject(value = TId.main_filter_bar_department)
	private ViewGroup mDepartmentPanel;
	
	@ViewInject(value = TId.main_filter_bar_hospital)
	private ViewGroup mHospitalPanel;
	
	@ViewInject(value = TId.main_filter_bar_region_text)
	private TextView mRegionText;

	@ViewInject(value = TId.main_filter_bar_region_img)
	private ImageView mRegionImg;

	@ViewInject(value = TId.main_filter_bar_department_text)
	private TextView mDepartmentText;

	@ViewInject(value = TId.main_filter_bar_department_img)
	private ImageView mDepartmentImg;
	
	@ViewInject(value = TId.main_filter_bar_hospital_text)
	private TextView mHospitalText;

	@ViewInject(value = TId.main_filter_bar_hospital_img)
	private ImageView mHospitalImg;
	
	private OnFilterClickListener mClickListener;
	
	public FamousDoctorFilterBar(Context context) {
		super(context);
		initView();
	}

	public FamousDoctorFilterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public FamousDoctorFilterBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		View rootView = inflate(getContext(), R.layout.view_famous_doctor_filterbar,
				this);
		// inflate with a non-null root returns that root, so the injection target is this bar
		// itself.
		ViewUtils.inject(rootView);
	}

	@OnClick(value = { TId.main_filter_bar_region,
			TId.main_filter_bar_department, TId.main_filter_bar_hospital })
	public void onFilterClick(View v) {
		FilterType type = null;
		switch (v.getId()) {
		case TId.main_filter_bar_region:
			type = FilterType.REGION;
			break;
		case TId.main_filter_bar_department:
			type = FilterType.DEPARTMENT;
			break;
		// Any id other than region or department, in practice the hospital panel, maps to
		// HOSPITAL.
		default:
			type = FilterType.HOSPITAL;
			break;
		}
		updateView(type);
		if (mClickListener != null) {
			// The listener gets the toggled state, not the tapped type. Tapping REGION while
			// REGION is open reports NONE.
			mClickListener.onFilterClick(mLastFilterType);			
		}
	}
	
	public void performFilter(FilterType type) {
		switch (type) {
		case REGION:
			mRegionPanel.performClick();
			break;
		case DEPARTMENT:
			mDepartmentPanel.performClick();
			break;
		// NONE also lands here and opens the hospital tab.
		default:
			mHospitalPanel.performClick();
			break;
		}
	}
	
	private void updateView(FilterType type) {
		// Tapping the open tab closes it. For example, with REGION open, a REGION tap gives NONE,
		// and a later HOSPITAL tap gives HOSPITAL.
		if (mLastFilterType == type) {
			mLastFilterType = FilterType.NONE;
		} else {			
			mLastFilterType = type;
		}
		mRegionText.setSelected(FilterType.REGION == mLastFilterType);
		mRegionImg.setSelected(FilterType.REGION == mLastFilterType);
		mDepartmentText.setSelected(FilterType.DEPARTMENT == mLastFilterType);
		mDepartmentImg.setSelected(FilterType.DEPARTMENT == mLastFilterType);
		mHospitalText.setSelected(FilterType.HOSPITAL == mLastFilterType);
		mHospitalImg.setSelected(FilterType.HOSPITAL == mLastFilterType);
	}
	
	public void setFilterValueByType(FilterType type, IListDataEntity value) {
		mFilterValueMap.put(type, value);
		// A null value is still stored, which clears the lookup, but the tab keeps its current
		// text.
		if (value != null) {
			updateFilterTextByType(type, value);
		}
	}
	
	private void updateFilterTextByType(FilterType type, IListDataEntity data) {
		switch (type) {
		case REGION:
			mRegionText.setText(data.getDisplayText());
			break;
		case DEPARTMENT:
			mDepartmentText.setText(data.getDisplayText());
			break;
		// Every type other than REGION and DEPARTMENT, NONE included, writes the hospital text.
		default:
			mHospitalText.setText(data.getDisplayText());
			break;
		}
	}
	
	public void setFilterCancel() {
		// Since last then equals the argument, updateView keeps NONE and clears the selection on
		// all six views.
		mLastFilterType = FilterType.NONE;
		updateView(mLastFilterType);
	}
	
	public IListDataEntity getFilterValueByType(FilterType type) {
		// Returns null when the type was never set or was set to null.
		return mFilterValueMap.get(type);
	}
	
	public void setOnFilterClickListener(OnFilterClickListener listener) {
		this.mClickListener = listener;
	}
	
	public interface OnFilterClickListener {
		void onFilterClick(FilterType type);
	}
}
