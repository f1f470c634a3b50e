/*
 * Lists doctors for video inquiry in a RecyclerView. setData copies a given list into the
 * adapter's own ArrayList and refreshes. Each InquiryVideoHolder binds the avatar, name, hospital
 * description and patient text, then picks a state icon. isOffline and hasVideo choose that icon
 * from DoctorInfo.status and serviceFlags.
 */
package com.pingan.consultation.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class InquiryVideoDoctorAdapter extends RecyclerView.Adapter {
    private ArrayList<DoctorInfo> doctorInfos = new ArrayList<>();


    public InquiryVideoDoctorAdapter(Context context){


    }

    public void setData(List<DoctorInfo> doctorInfos){
        // A null list is ignored and an empty one clears all rows; every doctor in the list gets a
        // row.
        if(doctorInfos != null){
            this.doctorInfos.clear();
            this.doctorInfos.addAll(doctorInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so WRAP_CONTENT RecyclerView layout params are set
        // explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inquiry_video_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
       return new InquiryVideoHolder(view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InquiryVideoHolder inquiryVideoHolder = (InquiryVideoHolder)holder;
        inquiryVideoHolder.bindData(doctorInfos.get(position));
    }

    /**
     * 按位置获取医生信息
     *
     */
    public DoctorInfo getItem(int position){
        // Positions at or past the list size return null instead of throwing.
        return doctorInfos != null && doctorInfos.size() > position ? doctorInfos.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return doctorInfos.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. Their state view shows either the
     * offline tag or the video icon, or nothing.
     */
    public static class InquiryVideoHolder extends RecyclerView.ViewHolder{

        private ImageView doctorStateView ; //医生状态
        private CircleImageView doctorHeadView ; //医生头像
        private TextView doctorTitleView ;
        private TextView doctorHospitalView ; //医院
        private TextView doctorPatientView ; //年问诊患者

        public InquiryVideoHolder(View itemView) {
            super(itemView);
            doctorStateView = (ImageView) itemView.findViewById(R.id.doctor_state_icon);
            doctorHeadView = (CircleImageView) itemView.findViewById(R.id.inquiry_video_doctor_head);
            doctorTitleView = (TextView) itemView.findViewById(R.id.inquiry_video_doctor_title);
            doctorHospitalView = (TextView) itemView.findViewById(R.id.inquiry_video_doctor_hospital);
            doctorPatientView = (TextView) itemView.findViewById(R.id.inquiry_video_doctor_patient);
        }

        private void bindData(DoctorInfo doctor){
            if(doctor != null){
                // The avatar path uses the 360*360 size string, with default_doctor for both
                // drawable arguments. An empty hospitalDesc shows as empty text.
                ImageLoader2.displayImage(itemView.getContext(), doctorHeadView, ImageUtils.getThumbnailFullPath(doctor.avatar, "360*360"),
                        R.drawable.default_doctor, R.drawable.default_doctor);
                doctorTitleView.setText(doctor.name);
                doctorHospitalView.setText(TextUtils.isEmpty(doctor.hospitalDesc) ? "" : doctor.hospitalDesc);
                doctorPatientView.setText(doctor.patientNum);
                // Offline takes priority over video: an offline doctor is masked and tagged even
                // when the video bit is set. An online doctor without it gets INVISIBLE, which
                // unlike GONE keeps the icon's space in the layout.
                if(isOffline(doctor)){
                    doctorHeadView.showMaskDefaultColor();
                    doctorStateView.setVisibility(View.VISIBLE);
                    doctorStateView.setImageResource(R.drawable.doctor_tag_offline);
                }else {
                    doctorHeadView.hideMask();
                    if(hasVideo(doctor)){
                        doctorStateView.setVisibility(View.VISIBLE);
                        doctorStateView.setImageResource(R.drawable.icon_video);
                    }else {
                        doctorStateView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

    }


    private static boolean isOffline(DoctorInfo doctor){
        // Null, empty or exactly OFFLINE counts as offline. Any other value counts as online,
        // including offline in lower case, because equals is case-sensitive.
        return TextUtils.isEmpty(doctor.status) || doctor.status.equals("OFFLINE");
    }

    // 0x00200000 标志位表示医生支持视频问诊
    private static boolean hasVideo(DoctorInfo doctor){
        // Tests a single bit: serviceFlags of 0x00200001 has it set and returns true, while
        // 0x00100000 returns false.
        return ((doctor.serviceFlags & 0x00200000) != 0);
    }



}
