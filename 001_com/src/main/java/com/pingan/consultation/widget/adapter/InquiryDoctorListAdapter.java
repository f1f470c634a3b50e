/*
 * Shows at most five doctors in a RecyclerView. setData copies a given list into the adapter's own
 * ArrayList and refreshes, and getItemCount caps the rows at five. Each InquiryVideoHolder binds
 * the avatar, name, hospital and patient text from the DoctorInfo at its position. doctorStatus
 * masks an avatar and shows a state view for doctors whose status is empty or OFFLINE.
 */
package com.pingan.consultation.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.ui.util.ImageLoader2;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.api.model.entity.DoctorInfo;
import com.pingan.consultation.R;
import com.ixrovo.support.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InquiryDoctorListAdapter extends RecyclerView.Adapter {

    private ArrayList<DoctorInfo> doctorInfos = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so WRAP_CONTENT RecyclerView layout params are
        // set on it explicitly.
        View view = View.inflate(parent.getContext(), R.layout.doctor_info_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
       return new InquiryVideoHolder(view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InquiryVideoHolder inquiryVideoHolder = (InquiryVideoHolder)holder;
        inquiryVideoHolder.bindData(doctorInfos.get(position));
    }

    /**
     * 医生是否可选
     *
     */
    public void doctorStatus(String status, CircleImageView doctorHeadView, ImageView doctorStateView){
        // Any non-empty status other than exactly OFFLINE counts as selectable. Null, empty or
        // OFFLINE masks the avatar and shows the state view.
        if(!TextUtils.isEmpty(status) && !status.equals("OFFLINE")){
            doctorHeadView.hideMask();
            doctorStateView.setVisibility(View.GONE);
        }else {
            doctorHeadView.showMaskDefaultColor();
            doctorStateView.setVisibility(View.VISIBLE);
        }
    }


    public DoctorInfo getItem(int position){
        // Checks the full list size, not the five-row cap: with eight doctors, getItem(6) still
        // returns a doctor even though only five rows show. Positions at or past the size return
        // null.
        return doctorInfos != null && doctorInfos.size() > position ? doctorInfos.get(position) : null;
    }

    public void setData(List<DoctorInfo> doctorInfos){
        // A null list is ignored and the current rows stay; an empty list clears them.
        if(doctorInfos != null){
            this.doctorInfos.clear();
            this.doctorInfos.addAll(doctorInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 doctors give 3 rows and 8 doctors give 5.
        return doctorInfos.size() > 5 ? 5 : doctorInfos.size() ;
    }

    class InquiryVideoHolder extends RecyclerView.ViewHolder{

        private CircleImageView doctorHeadView ; //医生头像
        private TextView doctorTitleView ;
        private TextView doctorHospitalView ; //医院
        private TextView doctorPatientView ; //年问诊患者

        public InquiryVideoHolder(View itemView) {
            super(itemView);
            doctorHeadView = (CircleImageView) itemView.findViewById(R.id.inquiry_video_doctor_head);
            doctorTitleView = (TextView) itemView.findViewById(R.id.inquiry_video_doctor_title);
            doctorHospitalView = (TextView) itemView.findViewById(R.id.inquiry_video_doctor_hospital);
            doctorPatientView = (TextView) itemView.findViewById(R.id.inquiry_video_doctor_patient);
        }

        private void bindData(DoctorInfo doctor){
            // Nothing is set for a null doctor, and an empty hospital shows as empty text. The
            // avatar path uses the 360*360 size string, with jtys_head for both drawable
            // arguments.
            if(doctor != null){
                ImageLoader2.displayImage(itemView.getContext(), doctorHeadView, ImageUtils.getThumbnailFullPath(doctor.avatar, "360*360"),
                        R.drawable.jtys_head, R.drawable.jtys_head);
                doctorTitleView.setText(doctor.name);
                doctorHospitalView.setText(TextUtils.isEmpty(doctor.hospital) ? "" : doctor.hospital);
                doctorPatientView.setText(doctor.patientNum);
            }
        }

    }


}
