/*
 * Registration result screen. It refreshes the environment info and requests the sign-up gifts and
 * the user profile through GiftsCallback and ProfileCallback, both given this activity. It also
 * wires two buttons to their own listeners. openHome and openBindHealthCard each start the next
 * screen and finish this one.
 */
package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.mine.BindHealthCardActiity;
import com.pingan.papd.utils.IntentExtraKeys;

/**
 * 注册结果页
 */
public class RegisterResultActivity extends BaseActivity{

	private Button firstButton, secondButton;
	
	TextView giftCountView;
	TextView profileView;
	
	void openHome() {
		// The home screen is started by its action, not its class. finish then drops this page
		// from the back stack.
		startActivity(new Intent(IntentExtraKeys.HOME_ACTION));
		finish();
	}
	
	void openBindHealthCard() {
		startActivity(new Intent(this, BindHealthCardActiity.class));
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_result);
		
		NetManager.getInstance(this).refreshEnvInfo();
		
		setTitle(getString(R.string.title_register));
		
		firstButton = (Button) findViewById(R.id.bind_question);
		firstButton.setOnClickListener(new FirstButtonClickListener(this));
		secondButton = (Button) findViewById(R.id.bind_healthcard);
		secondButton.setOnClickListener(new SecondButtonClickListener(this));
		
		giftCountView = (TextView) findViewById(R.id.register_gifts);
		profileView = (TextView) findViewById(R.id.register_profile);
		
		NetManager.getInstance(this).doGetRegisterSuccessGifts(new GiftsCallback(this));
		NetManager.getInstance(this).doGetUserProfile(new ProfileCallback(this));
	}
}
