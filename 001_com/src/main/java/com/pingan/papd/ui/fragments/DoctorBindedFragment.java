/*
 * Shows a doctor the user has just bound: the doctor's avatar and name, a greeting for the user,
 * and three ways onward. The doctor travels as a Serializable argument from newInstance and is
 * read back in onCreate, and every view and click path below reads it. Page start and end are
 * reported to TCAgent on resume and pause. The select and chat actions close the hosting activity
 * after starting the next one, while opening the doctor's details keeps it open.
 */
package com.pingan.papd.ui.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.DoctorDetailActivity;
import com.pingan.papd.ui.activities.ImChatDetailActivity;
import com.pingan.papd.ui.activities.MainActivityNew;
import com.pingan.papd.ui.activities.UserInfoCollectActivity;
import com.pingan.papd.ui.views.CircleHeaderImageView;
import com.pingan.papd.utils.DbHelper;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.papd.utils.IntentExtraKeys;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.io.Serializable;

public class DoctorBindedFragment extends BaseFragment implements
		View.OnClickListener {

	private ImageView closeIcon;
	private CircleHeaderImageView avatarView;
	private TextView nameTextView;
	private TextView myDoctorTextView;
	private TextView chatButton;
	private DoctorProfile doctorProfile;
	private TextView greetingTextView;

	public static DoctorBindedFragment newInstance(DoctorProfile doctorProfile) {
		final DoctorBindedFragment fragment = new DoctorBindedFragment();
		final Bundle bundle = new Bundle();
		bundle.putSerializable("doctor_profile", doctorProfile);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();

		// Arguments must be present, so the fragment has to be built through newInstance. A value
		// that is not a DoctorProfile leaves doctorProfile null, and onCreateView needs it set.
		Serializable serializable = bundle.getSerializable("doctor_profile");
		if (serializable instanceof DoctorProfile) {
			doctorProfile = (DoctorProfile) serializable;
		}
	}

	@Override
	public void onResume() {
		TCAgent.onPageStart(activity, "DoctorBindedFragment");
		super.onResume();
	}

	@Override
	public void onPause() {
		TCAgent.onPageEnd(activity, "DoctorBindedFragment");
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.doctor_binded_fragment,
				container, false);
		closeIcon = (ImageView) view.findViewById(2131165840);
		avatarView = (CircleHeaderImageView) view.findViewById(R.id.avatar);
		nameTextView = (TextView) view.findViewById(R.id.doctor_name);
		myDoctorTextView = (TextView) view
				.findViewById(R.id.select_my_doctor_text);
		chatButton = (TextView) view.findViewById(R.id.chat_text);
		greetingTextView = (TextView) view.findViewById(R.id.greeting_text);

		Log.i("jdoe", "mDoctorProfile = " + doctorProfile);

		Resources r = getActivity().getResources();
		int[]colors =new int[]{getResources().getColor(R.color.common_half_white)
				,getResources().getColor(R.color.cm_half_grey)};
		avatarView.setBorderColor(-36285, colors);
		// The avatar image is requested only when an image URL exists, as a 300x300 thumbnail,
		// with img_default_docdetail passed for both fallback images.
		if (!TextUtils.isEmpty(doctorProfile.imgUrl)) {
			new ImageDisplayUtil();
			ImageLoaderUtil.loadImage(getActivity(), avatarView,
					ImageUtils.getThumbnailFullPath(doctorProfile.imgUrl, "300x300"),
					R.drawable.img_default_docdetail, R.drawable.img_default_docdetail);
		}

		UserProfile userProfile = DbHelper.getUserProfile(getActivity());
		String greeting = null;
		// The greeting uses the nick, else the title, else the default_title string. For example,
		// a user with no nick and title Chen gets greeting_format filled with Chen.
		if (userProfile.nick == null) {
			if (userProfile.title == null) {
				greeting = getString(R.string.default_title);
			} else {
				greeting = userProfile.title;
			}
		} else {
			greeting = userProfile.nick;
		}
		greetingTextView.setText(getString(R.string.greeting_format, greeting));

		if (!TextUtils.isEmpty(doctorProfile.name)) {
			nameTextView.setText(String.format(r
					.getString(R.string.papd_doctor_tips), doctorProfile.name));
		}

		closeIcon.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		myDoctorTextView.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		switch (id) {
		case R.id.select_my_doctor_text:
			// Hands the doctor to MainActivityNew under UserInfoCollectActivity.EXTRA_DOCTOR, then
			// finishes this activity so Back does not return to it.
			Intent intent = new Intent( activity ,MainActivityNew.class );
			intent.putExtra( UserInfoCollectActivity.EXTRA_DOCTOR ,
					doctorProfile );
			startActivity( intent );
			activity.finish();
			break;
		case R.id.chat_text:
			// Two event trackers record the chat tap before the chat opens with the doctor's id
			// and name.
			com.pingan.common.EventTracker.onEvent(activity, "Doctor_Ask_AfterSelect");
			TCAgent.onEvent(activity, "Doctor_Ask_AfterSelect");
			intent = new Intent();
			intent.setClass(context, ImChatDetailActivity.class);
			intent.putExtra("doctor_id",
					doctorProfile.doctorId);
			intent.putExtra("doctor_name", doctorProfile.name);
			startActivity(intent);
			activity.finish();
			break;
		case R.id.avatar:
		// This number is the id closeIcon was looked up by in onCreateView, so the close icon
		// leads to the same details screen as the avatar.
		case 2131165840:
			intent = new Intent(getActivity(), DoctorDetailActivity.class);
			intent.putExtra(IntentExtraKeys.EXTRA_DOCTOR_PROFILE, doctorProfile);
			intent.putExtra(IntentExtraKeys.DOCTOR_ID,
					doctorProfile.doctorId);
			// The details screen receives the profile, its id and novice_guide set to no_bind.
			// This activity stays open.
			intent.putExtra("novice_guide", "no_bind");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
