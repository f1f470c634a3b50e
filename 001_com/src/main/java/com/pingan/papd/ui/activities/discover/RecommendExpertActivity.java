/*
 * Hosts switchable RecommendExpertFragment instances in one container, driven by a back button and
 * two tab icons. On a fresh start it adds a first fragment tagged "tab0". After recreation it
 * finds fragments by their "tabN" tags and takes the visible one as current. Tab clicks create the
 * target fragment on first use and call switchFragment, which hides the current fragment and adds
 * or shows the target with a slide chosen by comparing tab numbers. switchFragment reads
 * currentTab to pick the direction before onClick updates it, so the two fields must stay in step.
 */
package com.pingan.papd.ui.activities.discover;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.papd.R;
import com.pingan.papd.ui.activities.BaseFragmentActivity;
import com.pingan.papd.ui.fragments.RecommendExpertFragment;

/**
 * 推荐专家
 */
public class RecommendExpertActivity extends BaseFragmentActivity implements View.OnClickListener {

	RecommendExpertFragment firstFragment;
	RecommendExpertFragment secondFragment;
	private Fragment currentFragment;//保存当前的Fragment
	private LinearLayout backLayout; // 返回
	private ImageView tabOneIcon, tabTwoIcon;
	/**
	 * The initial fragment added under "tab0" counts as tab 0 here.
	 */
	private int currentTab = 0; // 0 - none; 1 - first tab; 2 - second tab

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommended_expert_main);
		backLayout = (LinearLayout) findViewById(R.id.layout_common_back);
		tabOneIcon = (ImageView) findViewById(R.id.tab_one);
		tabTwoIcon = (ImageView) findViewById(R.id.tab_two);
		backLayout.setOnClickListener(this);
		tabOneIcon.setOnClickListener(this);
		tabTwoIcon.setOnClickListener(this);

		// Created on every start but only added when there is no saved state.
		RecommendExpertFragment initialFragment = new RecommendExpertFragment();

		FragmentManager fm = getSupportFragmentManager();
		if (savedInstanceState != null) {
			// Fragments are restored by the FragmentManager; pick up the references again.
			firstFragment = (RecommendExpertFragment) fm.findFragmentByTag("tab1");
			secondFragment = (RecommendExpertFragment) fm.findFragmentByTag("tab2");
			// Checks tags tab0 to tab2 in order; if more than one were visible, the last one found
			// becomes current.
			for (int tab = 0; tab <= 2; tab++) {
				Fragment restored = fm.findFragmentByTag("tab" + tab);
				if (restored != null && !restored.isHidden()) {
					currentFragment = restored;
					currentTab = tab;
				}
			}
		} else {
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.add(R.id.recommended_expert_fragment, initialFragment, "tab0");
			currentFragment = initialFragment;
			fragmentTransaction.commit();
		}


	}

	/**
	 * 切换fragment
	 * @param fromFragment
	 * @param toFragment
	 * @param newTab
	 */
	private void switchFragment(Fragment fromFragment, Fragment toFragment, int newTab) {
		// check and return if already displayed
		if (currentFragment == toFragment) {
			return;
		}
		// set current Fragment
		currentFragment = toFragment;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		// Going from tab 0 to 1, or from 1 to 2, slides left. Going from 2 to 1 slides right.
		if (newTab > currentTab) {
			transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
		}

		// check if fragment already added
		if (fromFragment != null) {
			// A fragment that is already added is only shown again, so each tab keeps its state
			// between switches instead of being recreated.
			if (!toFragment.isAdded()) {
				transaction.hide(fromFragment).add(R.id.recommended_expert_fragment, toFragment, "tab" + newTab).commit();
			} else {
				transaction.hide(fromFragment).show(toFragment).commit();
			}
		} else {
			// With no current fragment there is nothing to hide, so the target is only added under
			// its tab tag.
			transaction.add(R.id.recommended_expert_fragment, toFragment, "tab" + newTab).commit();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.layout_common_back:
				finish();
				break;
			case R.id.tab_one:
				// Built on the first tap. After recreation this field is filled from the tag
				// lookup instead.
				if (firstFragment == null) {
					firstFragment = new RecommendExpertFragment();
				}
				switchFragment(currentFragment, firstFragment, 1);
				// Updated after switchFragment, so the slide direction was computed against the
				// previous tab.
				currentTab = 1;
				break;
			case R.id.tab_two:
				if (secondFragment == null) {
					secondFragment = new RecommendExpertFragment();
				}
				switchFragment(currentFragment, secondFragment, 2);
				// Same order as for tab one: currentTab changes only after the switch has used the
				// old value.
				currentTab = 2;
				break;
		}
	}
}
