/*
 * Hosts one MessageFragment in message_container and controls leaving the screen: a back press or
 * a tap on the left button finishes with a slide animation, first opening the last home intent
 * when the intent carried form_receiver as true. New intents go to the existing fragment rather
 * than creating another.
 */
package com.pingan.papd.ui.activities;

import com.pingan.papd.ui.activities.main.HomeManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.pingan.papd.R;
import com.pingan.papd.ui.fragments.MessageFragment;

/**
 * 消息表界面
 */
@Deprecated
public class MessageActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout backLayout;
	/**
	 * Taken from the launching intent and overwritten by each new intent, so only the latest one
	 * decides where back leads.
	 */
	private boolean fromReceiver = false;
	private MessageFragment messageFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papd_activity_message);
		if (getIntent() != null) {
			fromReceiver = getIntent().getBooleanExtra("form_receiver", false);
		}

		backLayout = LinearLayout.class.cast(findViewById(R.id.ll_leftbtn));
		backLayout.setOnClickListener(this);

		// After recreation the fragment manager has already restored the fragment, so it is looked
		// up instead of adding a second copy.
		if (savedInstanceState != null) {
			messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id.message_container);
		}
		if (messageFragment == null) {
			messageFragment = MessageFragment.fromIntent(getIntent());
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.message_container, messageFragment);
			transaction.commit();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		fromReceiver = intent.getBooleanExtra("form_receiver", false);
		// A live fragment is updated in place; a fresh one is added only when none exists yet.
		if (messageFragment != null){
			messageFragment.applyIntent(intent);
		} else {
			messageFragment = MessageFragment.fromIntent(intent);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.message_container, messageFragment);
			transaction.commit();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == backLayout.getId()) {
			closePage();
		}
	}

	private void closePage() {
		if (fromReceiver) {
			// 用通知、收消息进入消息列表后，back键进入MainActivity
			Intent i = HomeManager.getLastOpenIntent(this);
			startActivity(i);
		}

		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		// Every back key event, repeats included, runs closePage; false is returned for all keys.
		if (i == KeyEvent.KEYCODE_BACK) {
			closePage();
		}
		return false;
	}
}
