/*
 * Shows the check-in gift from the "promotion" extra in a LoginGiftFragment. The fragment is added
 * only on a fresh start, so a recreated screen keeps its restored fragment.
 */
package com.pingan.papd.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.entity.CheckInGift;
import com.pingan.papd.R;
import com.pingan.papd.ui.fragments.LoginGiftFragment;

public class LoginGiftActivity extends BaseActivity {

	CheckInGift gift;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readGift(savedInstanceState);
		setContentView(R.layout.activity_login_gift);
		if (savedInstanceState == null) {
			initFragment();
		}

	}

	/**
	 * Reads the extra on every creation and ignores the saved bundle; a missing extra leaves gift
	 * null, and that null goes to the fragment.
	 */
	public void readGift(Bundle savedInstanceState) {
		gift = (CheckInGift) getIntent().getSerializableExtra("promotion");

	}

	public void initFragment() {
		LogUtils.d("initView call addFragment" + this);
		addFragment(LoginGiftFragment.newInstance(gift));
	}

	protected void addFragment(Fragment fragment) {
		// The tag is the fragment's class string. onCreate only adds on a fresh start; after recreation
		// the restored fragment is kept.
		getSupportFragmentManager().beginTransaction().add(R.id.content_container, fragment, "" + fragment.getClass())
				.commit();

	}
}
