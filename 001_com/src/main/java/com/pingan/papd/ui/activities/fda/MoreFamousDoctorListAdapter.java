/*
 * Binds FamousDoctorInfo entries, each a doctor card with a list of bookable slots, into list rows
 * and forwards taps to an OnItemActionClickListener. getView inflates or recycles a row with its
 * ViewHolder. bindData fills the doctor fields, using empty text when doctorInfo is missing, and
 * then createAppointmentList rebuilds the slot views from the entry's sku list. A tap on the
 * doctor panel reports the entry at the row's position through seeDoctorDetail, and a tap on a
 * slot reports the entry and that sku through onAppointment. The listener is looked up at tap
 * time, so it may be set after rows are bound.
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
import com.ixrovo.hm.sdk.android.entity.DMItemSkuInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.fda.FamousDoctorAppointmentItem;

import java.util.List;

@Deprecated
public class MoreFamousDoctorListAdapter extends BaseAdapter {
    
    private Context mContext;
    /**
     * Holds the caller's list, read on every getCount and getItem, so appending to it and calling
     * notifyDataSetChanged adds rows.
     */
    private List<FamousDoctorInfo> mDoctorList;
    /**
     * Package-private so the ViewHolder inner class can read it. While it is null, taps are
     * ignored.
     */
    OnItemActionClickListener mItemActionClickListener;
    
    public MoreFamousDoctorListAdapter(Context ctx, List<FamousDoctorInfo> datas) {
        mContext = ctx;
        mDoctorList = datas;
    }

    @Override
    public int getCount() {
        return null == mDoctorList ? 0 : mDoctorList.size();
    }

    @Override
    public FamousDoctorInfo getItem(int position) {
        return mDoctorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fda_more_doctor_list_item_layout,
                    null, false);
            holder = new ViewHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        final FamousDoctorInfo dataEntity = getItem(position);
        holder.bindData(dataEntity, position, position == getCount() - 1);
        
        return convertView;
    }
    
    class ViewHolder {
        @ViewInject(R.id.doc_avatar) CircleImageView mAvatar;
        @ViewInject(R.id.doc_name) TextView mName;
        @ViewInject(R.id.doc_department) TextView mDepartment;
        @ViewInject(R.id.doc_hospital_name) TextView mHospitalName;
        @ViewInject(R.id.doc_specialty) TextView mDocSpecialty;
        
        @ViewInject(R.id.fda_doctor_info_panel) ViewGroup mDocInfoPanel;
        
        @ViewInject(R.id.fda_appointment_list_panel) ViewGroup mAppointmentListPanel;
        
        public void initViews(View view) {
            ViewUtils.inject(this, view);
        }
        
        public void bindData(final FamousDoctorInfo dataEntity, final int position, boolean isLast) {
            DoctorInfo doctorInfo = dataEntity.doctorInfo;
            
            // The avatar is loaded only when doctorInfo exists and has a non-empty imgUrl. A
            // missing doctorInfo or an empty URL shows the default drawable.
            if (null != doctorInfo
                    && (doctorInfo == null 
                            || !TextUtils.isEmpty(doctorInfo.imgUrl))) {                
                ImageLoader2.display(mContext,
                        mAvatar,
                        ImageUtils.getThumbnailFullPath(doctorInfo.imgUrl, "100x100"),
                        R.drawable.default_doctor,
                        R.drawable.default_doctor);
            } else {
                mAvatar.setImageResource(R.drawable.default_doctor);
            }
            
            // Missing doctorInfo yields empty strings rather than leaving a recycled row's
            // previous text.
            mName.setText(doctorInfo != null ? doctorInfo.name : "");
            
            mDepartment.setText(mContext.getString(R.string.fda_doc_dept_title,
                    (doctorInfo != null ? doctorInfo.deptName : ""),
                    (doctorInfo != null ? doctorInfo.position : "")));
            
            mHospitalName.setText(doctorInfo != null ? doctorInfo.hospital : "");
            
            mDocSpecialty.setText(mContext.getString(R.string.fda_doc_specialty,
                    doctorInfo != null ? doctorInfo.goodField : ""));
            
            createAppointmentList(dataEntity, position);
        }
        
        public void createAppointmentList(final FamousDoctorInfo dataEntity, final int position) {
            // Clears the slot views from the previous binding. Without this, a recycled row would
            // keep the last doctor's slots and add the new ones after them.
            mAppointmentListPanel.removeAllViews();
            
            // Set on every binding, with or without skus, so a recycled row opens its own doctor.
            mDocInfoPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemActionClickListener != null) {
                        // Looks the entry up at click time through the bound position, rather than
                        // using the captured dataEntity.
                        mItemActionClickListener.seeDoctorDetail(v, getItem(position));
                    }
                }
            });
            
            // With no itemInfo or no sku list, the panel stays empty and the row shows only the
            // doctor card.
            if (dataEntity.itemInfo != null && dataEntity.itemInfo.itemSkuInfoList != null) {
                int skuSize = dataEntity.itemInfo.itemSkuInfoList.size();
                for (int i = 0; i < skuSize; i++) {
                    FamousDoctorAppointmentItem appointmentItem = new FamousDoctorAppointmentItem(mContext);
                    // Each slot's listener captures this row's entry, so a booking reports the
                    // doctor the slot was built for together with the tapped sku.
                    appointmentItem.setOnAppointmentClickListener(new FamousDoctorAppointmentItem.OnAppointmentClickListener() {
                        @Override
                        public void onAppointment(View view, DMItemSkuInfo sku) {
                            if (mItemActionClickListener != null) {
                                mItemActionClickListener.onAppointment(view, dataEntity, sku);
                            }
                        }
                    });
                    appointmentItem.setData(dataEntity.itemInfo.itemSkuInfoList.get(i));
                    
                    // Every slot except the last shows a separator: with 3 skus, items 0 and 1
                    // show the line and item 2 does not.
                    if (i < skuSize - 1) {
                        appointmentItem.showSpLine(true);
                    } else {
                        appointmentItem.showSpLine(false);
                    }
                    
                    // Each added slot gets a new params object with full width and a height fitted
                    // to its content.
                    ViewGroup.LayoutParams lytParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    
                    mAppointmentListPanel.addView(appointmentItem, lytParams);
                }
            }
        }
        
    }
    
    public void setOnItemActionClickListener(OnItemActionClickListener listener) {
        mItemActionClickListener = listener;
    }
    
       
    /**
     * Callbacks for the two tap targets of a row; MoreFamousDoctorActivity implements them with
     * the reservation and doctor detail navigation.
     */
    public static interface OnItemActionClickListener {
        public void onAppointment(View view, FamousDoctorInfo famousDoctor, DMItemSkuInfo skuInfo);
        public void seeDoctorDetail(View view, FamousDoctorInfo famousDoctor);
    }
    
}
