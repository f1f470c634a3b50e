/*
 * Adapts a list of FamousDoctor entries for a StickyListHeaders list whose single sticky header is
 * a FamousDoctorFilterBar. getHeaderView inflates or reuses the bar, copies the filter values of
 * the previous bar instance onto it, and attaches the stored filter listener. addAll and clear
 * change mDoctorList, which is the same list object the caller passed to the constructor, and both
 * refresh the list. When a batch is empty, one placeholder FamousDoctor is inserted instead, and
 * getView hides any row whose doctorInfo is null. Rows are bound through a ViewHolder kept in each
 * row's tag.
 */
package com.pingan.papd.ui.activities.fda;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.image.loader.util.ImageLoader2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixrovo.hm.sdk.android.entity.FamousDoctor;
import com.ixrovo.hm.sdk.android.util.DoctorSaleStatus;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.fda.FamousDoctorFilterBar;
import com.pingan.papd.ui.views.win.IListDataEntity;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class FamousDoctorListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context mContext;
    /**
     * Holds the caller's list when one was given to the constructor, so addAll and clear change
     * that list in place. It may be null, in which case the first addAll creates a fresh
     * ArrayList.
     */
    private List<FamousDoctor> mDoctorList;
    /**
     * Holds the placeholder entry inserted for an empty batch. Its size only serves as a flag that
     * a placeholder is already in mDoctorList, and clear empties it so the next empty batch adds
     * one again.
     */
    private List<FamousDoctor> mCacheFamousDoctors = new ArrayList<FamousDoctor>();
    private FamousDoctorFilterBar.OnFilterClickListener mOnFilterClickListener;
    
    /**
     * The header view last returned by getHeaderView, kept so its filter values can be carried to
     * the next header instance and exposed through getFamousDoctorFilterBar. It is null until the
     * header is first built.
     */
    private FamousDoctorFilterBar mFamousDoctorFilterBar;
    
    public FamousDoctorListAdapter(Context ctx, List<FamousDoctor> datas) {
        mContext = ctx;
        mDoctorList = datas;
    }
    
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The values are read from the previous header before mFamousDoctorFilterBar is reassigned
        // below; otherwise a newly inflated bar would start without the filters already chosen.
        EnumMap<FamousDoctorFilterBar.FilterType, IListDataEntity> filterValueMap = null;
        if (mFamousDoctorFilterBar != null) {
            filterValueMap = mFamousDoctorFilterBar.mFilterValueMap;
        }
        
        if (null ==  convertView) {
            LayoutInflater inflater = (LayoutInflater)parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mFamousDoctorFilterBar = (FamousDoctorFilterBar) inflater.inflate(R.layout.layout_famous_doctor_filter_bar, null);
        } else {
            mFamousDoctorFilterBar = (FamousDoctorFilterBar) convertView;
        }
        
        // Replays each stored filter onto the current bar. When the recycled view is the same
        // instance, this just sets the same values again.
        if (filterValueMap != null) {
            for (Map.Entry<FamousDoctorFilterBar.FilterType, IListDataEntity> entry : filterValueMap.entrySet()) {
                mFamousDoctorFilterBar.setFilterValueByType(entry.getKey(),
                        entry.getValue());
            }
        }
        
        mFamousDoctorFilterBar.setOnFilterClickListener(mOnFilterClickListener);
        
        return mFamousDoctorFilterBar;
    }
    
    @Override
    public long getHeaderId(int position) {
        // Every row reports header id 0, so all items share one header and the filter bar stays
        // pinned above the whole list.
        return 0L;
    }

    @Override
    public int getCount() {
        return null == mDoctorList ? 0 : mDoctorList.size();
    }

    @Override
    public Object getItem(int position) {
        return null == mDoctorList ? null : mDoctorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;        
        if (null == convertView) {            
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fda_doctor_list_item_layout,
                    null, false);
            
            holder = new ViewHolder();
            holder.initViews(convertView);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
                
        Object dataEntity = getItem(position);
        if (dataEntity instanceof FamousDoctor) {
            // isLast is true only for position getCount() - 1; with 5 items, only row 4 hides its
            // separator.
            holder.bindData((FamousDoctor) getItem(position), position, position == getCount() - 1);            
            // Rows whose doctorInfo is null stay in the adapter but are set to GONE. bindData
            // returns early for them, so whatever a recycled view still shows remains hidden.
            convertView.setVisibility(((FamousDoctor) dataEntity).doctorInfo == null ? View.GONE : View.VISIBLE);
        } else {
            convertView = null;
        }
        return convertView;
    }
    
    public void addAll(List<FamousDoctor> doctorList) {
        // A null batch counts as empty, with len 0.
        int len = doctorList == null ? 0 : doctorList.size();
                
        // On the first call with no backing list, an empty batch yields a list holding just the
        // placeholder, and a non-empty batch is copied in.
        if (null == mDoctorList) {
            mDoctorList = new ArrayList<FamousDoctor>();      
            
            // 插入空item
            if (len < 1) {
                FamousDoctor emptyDoctor = new FamousDoctor();
                mDoctorList.add(emptyDoctor);
                mCacheFamousDoctors.add(emptyDoctor);
            } else {
                mDoctorList.addAll(doctorList);
            }
        } else {
            // 当前doctorlist无数据，则更新mCacheFamousDoctors
            if (len < 1) {
                // 已插入过空item则忽略
                if (mCacheFamousDoctors.size() <= 0) {
                    // 插入空item
                    FamousDoctor emptyDoctor = new FamousDoctor();
                    // Example: after clear(), calling addAll with an empty list twice gives one
                    // placeholder, not two. A later non-empty batch is appended after it, and the
                    // placeholder stays in the list.
                    mDoctorList.add(emptyDoctor);
                    mCacheFamousDoctors.add(emptyDoctor);
                }
            } else {
                mDoctorList.addAll(doctorList);
            }
            
        }
        
        notifyDataSetChanged();
    }
    
    /**
     * Empties both the rows and the placeholder marker, so a following empty addAll inserts a new
     * placeholder.
     */
    public void clear() {
        if (null != mDoctorList) {
            mDoctorList.clear();
        }        
        
        if (mCacheFamousDoctors != null) {
            mCacheFamousDoctors.clear();
        }
        
        notifyDataSetChanged();
    }
    
    private class ViewHolder {
        @ViewInject(R.id.doc_avatar) CircleImageView mAvatar;
        @ViewInject(R.id.doc_name) TextView mName;
        @ViewInject(R.id.doc_department) TextView mDepartment;
        @ViewInject(R.id.doc_hospital_name) TextView mHospitalName;
        @ViewInject(R.id.doc_specialty) TextView mSpecialty;
        @ViewInject(R.id.doc_visited_num) TextView mVisitedNum;
        @ViewInject(R.id.doc_state) TextView mState;
        @ViewInject(R.id.item_sp_line) View mSpLine;
        
        public void initViews(View view) {
            ViewUtils.inject(this, view);
        }
        
        public void bindData(FamousDoctor data, int position, boolean isLast) {
            if (null == data || null == data.doctorInfo) {
                return;
            }
            
            // A null or empty image URL shows the default avatar directly. Otherwise a thumbnail
            // path is built with the "100x100" size argument, and the default drawable fills both
            // fallback slots of the loader.
            if (TextUtils.isEmpty(data.doctorInfo.imgUrl)) {
                mAvatar.setImageResource(R.drawable.default_doctor);
            } else {
                ImageLoader2.display(mContext,
                        mAvatar,
                        ImageUtils.getThumbnailFullPath(data.doctorInfo.imgUrl, "100x100"),
                        R.drawable.default_doctor,
                        R.drawable.default_doctor);
            }
            
            mName.setText(data.doctorInfo.name);
            
            mDepartment.setText(mContext.getString(R.string.fda_doc_dept_title,
                    data.doctorInfo.deptName,
                    data.doctorInfo.position));
            
            mHospitalName.setText(data.doctorInfo.hospital);
            
            mSpecialty.setText(mContext.getString(R.string.fda_doc_specialty,
                    data.doctorInfo.goodField));
            
            mVisitedNum.setText(mContext.getString(R.string.fda_visited_num,
                    data.getTotalConsultCount()));
            
            
            // Only the SALE status counts as bookable: it clears the selected state and shows the
            // enable text. Any other reserveStatus marks the view selected and shows the full
            // text.
            if (DoctorSaleStatus.SALE.getStatus() == data.reserveStatus) {
                mState.setSelected(false);
                mState.setText(R.string.fda_status_enable);
            } else {
                mState.setSelected(true);
                mState.setText(R.string.fda_status_full);
            }
            
            if (isLast) {
                mSpLine.setVisibility(View.GONE);
            } else {
                mSpLine.setVisibility(View.VISIBLE);
            }
        }
        
    }
    
    /**
     * The listener is stored and applied the next time getHeaderView runs, so a header already on
     * screen keeps its previous listener until it is rebound.
     */
    public void setOnFilterClickListener(FamousDoctorFilterBar.OnFilterClickListener l) {
        mOnFilterClickListener = l;
    }
    
    public FamousDoctorFilterBar getFamousDoctorFilterBar() {
        return mFamousDoctorFilterBar;
    }
}
