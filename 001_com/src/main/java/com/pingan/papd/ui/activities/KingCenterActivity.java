/*
 * Hosts the mine tab fragment with a title and a back view. A new NewMineTabFragment is made on
 * every onCreate, so the isAdded check passes and replace puts that fresh instance into
 * fragment_container, after recreation too.
 */
package com.pingan.papd.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.pingan.papd.R;
import com.pingan.papd.mine.NewMineTabFragment;

/**
 * 我的模块
 */
public class KingCenterActivity extends com.pingan.activity.BaseActivity {
	private NewMineTabFragment mineFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		mineFragment = new NewMineTabFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (!mineFragment.isAdded()) {
			ft.replace(R.id.fragment_container, mineFragment).commit();
		}
		setTitle(R.string.tab_mine);
		showBackView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
