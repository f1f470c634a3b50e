/*
 * Shows either a bound-doctor page or a list of doctors to pick during the guide. The novice_guide
 * extra picks the source: "bind" fetches the current doctor's details, any other value fetches
 * recommended doctors, and no value reads a doctor list from the extraData bundle. showDoctors
 * then puts the first doctor in DoctorBindedFragment for "bind", otherwise the whole list in
 * MyAdviserFragment. Each start reconnects IM and starts ImLogService when an IM user id is set,
 * and a result for request 1000 finishes the screen.
 */
package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.im.core.ImService;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.papd.R;
import com.pingan.im.core.log.ImLogService;
import com.pingan.consultation.fragment.DoctorBindedFragment;
import com.pingan.consultation.fragment.MyAdviserFragment;
import com.pingan.papd.utils.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导，选择关联医生
 */
public class NoviceGuideActivity extends BaseActivity {
	private String guideType;
	
	ArrayList<DoctorInfo> doctors = new ArrayList<DoctorInfo>();
	Handler handler = new NoviceGuideHandler(this);

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, not only the first, and only when a user id above 0 is set.
		if ((UserIMUtil.getUserId() > 0)) {
			ImService.imConnectAgain(NoviceGuideActivity.this);
			startService(new Intent(this, ImLogService.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(!SharedPreferenceUtil.isLogin(this)){
			LocalUtils.showToast(NoviceGuideActivity.this,R.string.not_login);
			finish();
		}
		
		setContentView(R.layout.papd_activity_novice_guide);
		
		setTitle(R.string.app_name);
		
		guideType = getIntent().getStringExtra("novice_guide");
		
		if(guideType != null) {
			// The bind path hides the back view and the other path shows it; both show the loading
			// dialog before their request.
			if(guideType.equals("bind")) {
				hideBackView();
				
				showLoadingDialog("");
				NetManager.getInstance(this).doObatinDrDetail(DbHelper.getDoctorId(this), new DoctorDetailCallback(this));
			} else {
				showBackView();
				
				showLoadingDialog("");
				NetManager.getInstance(this).doGetRecommendPersonalDoctors(new RecommendDoctorsCallback(this));
			}
			
		} else {
			// Without a guide type the doctor list comes ready-made in the extraData bundle and is
			// shown only when non-empty.
			Bundle bundle = getIntent().getBundleExtra("extraData");
			
			doctors = (ArrayList<DoctorInfo>) bundle.getSerializable("novice_guide");
		
			if(doctors != null && doctors.size() > 0) {
				showDoctors(doctors);
			}
		}
	}

	void showDoctors(List<DoctorInfo> doctors) {
		// With "bind" only the first doctor is used; otherwise the whole list is passed along with
		// 0 and its size.
		if(guideType != null && guideType.equals("bind")) {
			showFragment(DoctorBindedFragment.newInstance(doctors.get(0)));
		} else {
			showFragment(MyAdviserFragment.newInstance(doctors, 0, doctors.size()));
		}
	}
	
	private void showFragment(Fragment fragment) {
		// The tag is the class's string form, "class " followed by the fragment's full name; add
		// rather than replace puts each fragment on top of any already in content.
		getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, "" + String.valueOf(fragment.getClass())).commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d(this.getClass().getCanonicalName(), "onActivityResult------------------>>" + requestCode);
		// Request 1000 finishes the screen whatever the result code; other requests are ignored.
		if(1000 == requestCode) {	
			
            LogUtils.e("Start main here Task id is : " + getTaskId());  
			this.finish();
		}
	}
}
