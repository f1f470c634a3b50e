/*
 * Loads the department list from the network and shows each department's name in a list. onCreate
 * sets the layout first, because the base class binds the title bar views inside setContentView,
 * and only then sets the back icon and title. bindViews attaches the item click listener and
 * starts the request. loadDepartments shows the loading dialog and passes a callback bound to this
 * activity to the network call. DepartmentAdapter reads rows straight from the value list of the
 * DepartmentInfoList it is given and fills each row through a view holder.
 */
package com.pingan.papd.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.DepartmentInfo;
import com.ixrovo.hm.sdk.android.entity.DepartmentInfoList;
import com.pingan.papd.R;

public class DepartmentsListActivity extends DiabloActionBarActivity{
	ListView departmentListView;
	DepartmentAdapter departmentAdapter;
	DepartmentInfoList departmentList;
	Handler handler = new DepartmentsListHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_doctor_departmentslist);
		setBackListener();
		setTitleText(getResources().getString(R.string.department_name));
		bindViews();
	}
	
	private void bindViews(){
		// The click listener and the request both hold this activity, so the list view has to
		// exist before the response is handled.
		departmentListView = (ListView) findViewById(R.id.lv_doctor_departmentlist);
		departmentListView.setOnItemClickListener(new DepartmentItemClickListener(DepartmentsListActivity.this));
		initData();
	}
	
	private void initData(){
		loadDepartments();
	}
	
	public void loadDepartments() {
		// The dialog stays up until hideLoading is called on this activity; showLoading also
		// clears loadingEnabled.
		showLoading("");
		NetManager.getInstance(DepartmentsListActivity.this).doGetDepartmentList(new DepartmentListCallback(DepartmentsListActivity.this));
	}
	
	class DepartmentAdapter extends BaseAdapter {

		private Context context;
		private DepartmentInfoList departments;

		/**
		 * The adapter keeps the given list object rather than copying it, so it needs a list whose
		 * value is already set.
		 */
		public DepartmentAdapter(Context context, DepartmentInfoList departmentinfo) {
			this.context = context;
			this.departments = departmentinfo;
		}

		public int getCount() {
			// The row count is the size of value; an empty value list gives an empty list view.
			return departments.value.size();
		}

		public Object getItem(int position) {
			return getDepartment(position);
		}

		public DepartmentInfo getDepartment(int position) {
			return departments.value.get(position);
		}

		public long getItemId(int position) {
			// The row id is the position itself, so ids change when rows shift.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			DepartmentViewHolder holder;
			// A new row is inflated only when there is no view to recycle; a recycled view gets
			// its holder back from the tag, which avoids repeated findViewById calls.
			if (convertView == null) {
				holder = new DepartmentViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_department, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_department_name);
				convertView.setTag(holder);
			} else {
				holder = (DepartmentViewHolder) convertView.getTag();
			}
			// An empty or null deptName leaves the text view as it already is.
			if (!TextUtils.isEmpty(departments.value.get(position).deptName)) {
				holder.nameView.setText(departments.value.get(position).deptName);
			}
			return convertView;
		}
	}
	
	class DepartmentViewHolder {
		TextView nameView;
	}

}
