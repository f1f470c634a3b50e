/*
 * A grid of departments whose backing list is shared with its adapter. setData replaces that
 * list's contents and appends a synthetic "more" entry, marked by MORE_ITEM_ID. A grid tap is
 * classified as MORE or DEPT by comparing the item's id with that marker, and the type and item go
 * to the listener. The adapter shows each name, puts the "more" cell in selected state, and shows
 * the hot tag when the first tag's type equals DEPT_HOT_TYPE.
 */
package com.pingan.papd.ui.views.hall;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.DepartmentAllInfo;
import com.pingan.common.BaseHolderAdapter;
import com.pingan.api.model.entity.DepartmentInfo;
import com.pingan.papd.R;
import com.pingan.views.AutoGridView;

import java.util.ArrayList;
import java.util.List;

public class DepartmentChooseView extends LinearLayout {

	/**
	 * Only the first tag of a department is compared with this value.
	 */
	public static final int DEPT_HOT_TYPE = 1;
	private AutoGridView mGridView;

	DepartmentListAdapter mAdapter;
	OnItemClickListener mItemClickListener;
	/**
	 * The adapter holds this same list instance. setData therefore mutates it in place and
	 * notifies, and never replaces it.
	 */
	private List<DepartmentAllInfo> deptList = new ArrayList<DepartmentAllInfo>();
			
	public DepartmentChooseView(Context context) {
		super(context);
		initView();
	}

	@TargetApi(11)
	public DepartmentChooseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public DepartmentChooseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/** 更多 */
	private static final String MORE_ITEM_ID = "more_item_id";
	
	private void initView() {
		setBackgroundColor(Color.TRANSPARENT);
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.hall_dept_list_view, this, true);
		mGridView = (AutoGridView) rootView.findViewById(R.id.hall_dept_grid);
		mAdapter = new DepartmentListAdapter(getContext(), deptList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Without a listener, grid taps are ignored.
                if (null != mItemClickListener) {
                	DepartmentAllInfo dt = mAdapter.getItem(position);
                	// Calling equals on the constant means a department with a null id counts as
                	// DEPT rather than throwing.
                	ItemType type = MORE_ITEM_ID.equals(dt.departmentInfo.id) ? ItemType.MORE : ItemType.DEPT;
                    mItemClickListener.onClick(type, dt);
                }
            }
		});
	}
	
	public void setData(List<DepartmentAllInfo> data) {
		// Null data leaves the current items untouched. An empty list leaves a grid holding only
		// the "more" cell.
		if (data != null) {
			deptList.clear();
			deptList.addAll(data);
			// Added after the real departments, so the "more" cell is always the last one after
			// each setData.
			deptList.add(createMoreItem());
			mAdapter.notifyDataSetChanged();
		}
	}

	private DepartmentAllInfo createMoreItem() {
		DepartmentAllInfo info = new DepartmentAllInfo();
		info.departmentInfo = new DepartmentInfo();
		info.departmentInfo.id = MORE_ITEM_ID;
		info.departmentInfo.name = "更多";
		return info;
	}
	
	public void setItemClickListener(OnItemClickListener listener) {
		this.mItemClickListener = listener;
	}
	
	class DepartmentListAdapter extends BaseHolderAdapter<DepartmentAllInfo, DepartmentListAdapter.ViewHolder> {

        public DepartmentListAdapter(Context context, List<DepartmentAllInfo> list) {
            super(context, list);
        }

        @Override
        public View newView(int position, LayoutInflater inflater, ViewGroup parent) {
            // Inflated without a parent, so the grid supplies the item's layout params.
            return inflater.inflate(R.layout.hall_dept_item_view, null, false);
        }

        @Override
        public ViewHolder onViewHolderCreate(int position, View view) {
            ViewHolder holder = new ViewHolder();
            holder.mTV = (TextView) view.findViewById(R.id.hall_dept_item_tv);
            holder.mTag = (ImageView) view.findViewById(R.id.hall_dept_hot);
            return holder;
        }

        @Override
        public void onBindViewHolder(int position, DepartmentAllInfo dataInfo,
                ViewHolder viewHolder) {
            viewHolder.mTV.setText(dataInfo.departmentInfo.name);
            // Only the synthetic "more" cell is put in selected state, so state-based styling can
            // set it apart.
            viewHolder.mTV.setSelected(MORE_ITEM_ID.equals(dataInfo.departmentInfo.id));
            // Visibility is set on every path, so a holder bound again never keeps an earlier
            // item's hot tag.
            if (dataInfo.departmentInfo.tags != null && dataInfo.departmentInfo.tags.size() > 0) {
                if (dataInfo.departmentInfo.tags.get(0).tagType == DEPT_HOT_TYPE) {
                    viewHolder.mTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mTag.setVisibility(View.GONE);
                }
            } else {
                viewHolder.mTag.setVisibility(View.GONE);
            }
        }
        
        public class ViewHolder extends BaseHolderAdapter.BaseViewHolder {
            TextView mTV;
            ImageView mTag;
        }
    }
	
	public interface OnItemClickListener {
		public void onClick(ItemType type, DepartmentAllInfo item);
    }
	
	public enum ItemType {
        DEPT, MORE;
    }
}
