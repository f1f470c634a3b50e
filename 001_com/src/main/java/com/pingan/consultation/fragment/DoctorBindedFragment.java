/*
 * Shows a signed doctor's avatar, name, online status and a personalized welcome, and routes taps
 * to the doctor detail page, the consult chat, or out of the activity. newInstance stores the
 * DoctorInfo as a Serializable argument. initView then binds the views, reads that argument back
 * into doctorInfo and fills the views. That leaves doctorInfo and the view fields as shared state
 * that the click handlers read later. The welcome text comes from the locally stored UserProfile,
 * while both scheme launches pass JSON strings built from doctorInfo.
 */
package com.pingan.consultation.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;
import com.pingan.consultation.R;
import com.pingan.consultation.scheme.SchemeWrapper;
import com.pingan.consultation.utils.DoctorCapabilities;
import com.pingan.consultation.widget.CircleHeaderImageView;
import com.pingan.db.DBManager;
import com.pingan.im.ui.fragment.BaseFragment;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已签约类型的签约医生信息
 */
public class DoctorBindedFragment extends BaseFragment {
    private CircleHeaderImageView headIcon;
    private TextView doctorNameText;
    private TextView goMainActivityView;
    private TextView goImActivityView;
    private TextView welcomeView;
    private ImageView introduceView;
    private DoctorInfo doctorInfo;


    /**
     * The "doctor_profile" key must match the one loadDoctorFromArguments reads back.
     */
    public static DoctorBindedFragment newInstance(DoctorInfo doctorInfo) {
        DoctorBindedFragment fragment = new DoctorBindedFragment();
        Bundle args = new Bundle();
        args.putSerializable("doctor_profile", doctorInfo);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_binded_layout;
    }

    @Override
    protected void initView(View viewParent) {
        // Order matters: views are bound and doctorInfo is loaded before populateViews reads both.
        bindViews(viewParent);
        loadDoctorFromArguments();
        populateViews();
    }

    private void loadDoctorFromArguments() {
        Serializable serializable = getArguments().getSerializable("doctor_profile");
        // A missing argument, or one of another type, leaves doctorInfo as it was.
        if (serializable instanceof DoctorInfo) {
            doctorInfo = (DoctorInfo) serializable;
        }
    }

    private void bindViews(View viewParent) {
        introduceView = (ImageView) viewParent.findViewById(R.id.iv_advisory_introduce);
        headIcon = (CircleHeaderImageView) viewParent.findViewById(R.id.doctor_head_icon);
        doctorNameText = (TextView) viewParent.findViewById(R.id.ask_doctor_name);
        goMainActivityView = (TextView) viewParent.findViewById(R.id.go_main_activity);
        goImActivityView = (TextView) viewParent.findViewById(R.id.go_im_activity);
        welcomeView = (TextView) viewParent.findViewById(R.id.adviser_welcome);
    }

    private void populateViews() {
        PajkLogger.debug("tkr", "mDoctorProfile = " + doctorInfo);
        final Resources res = getActivity().getResources();
        // The two progress colors form the gradient applied to the avatar border below.
        @SuppressWarnings("deprecation")
        int[] colors = {getResources().getColor(R.color.progress1),
                getResources().getColor(R.color.progress2)};
        // The avatar image and gradient border are set only when an image URL is present;
        // otherwise headIcon is left untouched here.
        if (!TextUtils.isEmpty(doctorInfo.imgUrl)) {
            ImageLoaderUtil.loadImage(getActivity(), headIcon, ImageUtils.getThumbnailFullPath(doctorInfo.imgUrl, "300x300"),
                    R.drawable.default_doctor, R.drawable.default_doctor);
            headIcon.setBorderColorGradient(0xFFFF7243, colors);
        }

        UserProfile userProfile = DBManager.findUserProfile(getActivity());
        PajkLogger.info("tkr", "userStatus = " + doctorInfo.userOnlineStatusEnums);
        // updateOnlineStatus relies on headIcon and goImActivityView already being bound by
        // bindViews.
        updateOnlineStatus(doctorInfo.userOnlineStatusEnums);

        String title = "";
        String nick = "";
        if (userProfile != null) {
            title = userProfile.title;
            nick = userProfile.nick;
        }

        // A profile with nick null and title "Dr" shows "Dr", and with both null shows
        // R.string.you. Because nick and title start as empty strings, a missing profile passes an
        // empty nick rather than reaching either fallback.
        welcomeView.setText(getString(R.string.doctor_binded_tips, nick == null ? (title == null ? getString(R.string.you) : title) : nick));
        // The name line is filled from the advisory_name_role format only for a non-empty name.
        if (!TextUtils.isEmpty(doctorInfo.name)) {
            doctorNameText.setText(String.format(res.getString(R.string.advisory_name_role), doctorInfo.name));
        }

        // The intro image and the avatar both open the doctor detail page, and every handler here
        // reports the click to CrashTrail first.
        introduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DoctorBindedFragment.class);
                openConsultScheme();

            }
        });

        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DoctorBindedFragment.class);
                openConsultScheme();
            }
        });

        goMainActivityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DoctorBindedFragment.class);
                closeActivity();


            }
        });

        goImActivityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DoctorBindedFragment.class);
                // The tracking event is recorded before the chat is opened.
                EventHelper.trackKeyedEvent(getActivity(), "Doctor_Ask_AfterSelect");
                openAskDoctorChat();
            }
        });

    }

    private void openConsultScheme() {
        // Both values fall back to 0 when doctorInfo is null, so a detail page is still requested.
        int cap = (doctorInfo == null ? 0 : doctorInfo.capSwitchBits);
        long doctorId = (doctorInfo == null ? 0 : doctorInfo.doctorId);

        // Capability bits that decode to DoctorCapabilities.vipDoctor give serviceType 15; any
        // other decoded value gives ConsultType.FAMILY_DOCTOR.
        int serviceType = DoctorCapabilities.vipDoctor == DoctorCapabilities.fromFlags(cap) ? 15 : ConsultType.FAMILY_DOCTOR;

        // A JSONException from put is only printed, and the detail page is then not opened.
        try {
            JSONObject json = new JSONObject();
            json.put("chooseKey", doctorId);
            json.put("serviceType", serviceType);
            json.put("fromPage", 1);
            SchemeWrapper.openDoctorDetail(context, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void closeActivity() {
        getActivity().finish();
    }

    private void openAskDoctorChat() {

        // Unlike openConsultScheme, the chat payload always uses FAMILY_DOCTOR and scene 4,
        // whatever the capability bits.
        JSONObject json = new JSONObject();

        try {
            json.put("doctorId", doctorInfo.doctorId);
            json.put("doctorName", doctorInfo.name);
            json.put("serviceType", ConsultType.FAMILY_DOCTOR);
            json.put("sourceFromMask", SourceFromMask.getDoctorConsultSource());
            json.put("isCharged", doctorInfo.isCharged);
            json.put("scene", 4);
            SchemeWrapper.openConsultChat(getActivity(), json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns without changes for an empty status or while either view is still unbound.
     */
    private void updateOnlineStatus(String onlineStatus) {
        if (TextUtils.isEmpty(onlineStatus) || headIcon == null || goImActivityView == null) {
            return;
        }
        headIcon.showStatus(true);
        // ONLINE and BUSY share the working badge and go_im_chat_txt label, and OFFLINE and LEAVE
        // share the after-work badge and go_leave_chat_txt label. Any other non-empty status shows
        // the status area but leaves the badge and label unchanged.
        if ("ONLINE".equals(onlineStatus) || "BUSY".equals(onlineStatus)) {
            headIcon.updateStatus(R.string.status_work, R.drawable.status_online);
            goImActivityView.setText(res.getString(R.string.go_im_chat_txt));
        } else if ("OFFLINE".equals(onlineStatus) || "LEAVE".equals(onlineStatus)) {
            headIcon.updateStatus(R.string.status_after_work, R.drawable.status_offline);
            goImActivityView.setText(res.getString(R.string.go_leave_chat_txt));
        }
    }


}
