/*
 * Opens a screen that deletes every stored PushedAlarm row, broadcasts "action_update_ui" so
 * listeners can refresh, and hosts a VoiceAlarmListFragment in the container. When the screen was
 * started with the "form_receiver" extra set to true, leaving it by the back view or the hardware
 * back key also starts MessageActivity and passes that flag on. Otherwise leaving it just finishes
 * the activity.
 */
package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.pingan.papd.R;
import com.pingan.papd.entity.PushedAlarm;
import com.pingan.papd.ui.fragments.VoiceAlarmListFragment;
import com.pingan.papd.utils.DbHelper;

@Deprecated  // 已不使用
public class VoiceAlarmActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;

	private boolean fromReceiver = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contain);

		DbUtils db = DbHelper.getDbUtils(this);
		try {
			// The broadcast is sent only after deleteAll succeeds. A DbException skips the
			// broadcast and is only printed.
			db.deleteAll(PushedAlarm.class);
			sendBroadcast(new Intent("action_update_ui"));
		} catch (DbException e) {
			e.printStackTrace();
		}

		// Defaults to false, so a launch without this extra never opens MessageActivity on exit.
		fromReceiver = this.getIntent().getBooleanExtra("form_receiver", false);

		backButton = (ImageView) findViewById(R.id.left_view);
		titleView = (TextView) findViewById(R.id.title_text);

		backButton.setOnClickListener(this);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		VoiceAlarmListFragment mListFragment = new VoiceAlarmListFragment();
		fragmentTransaction.add(R.id.contain, mListFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			finish();
      // finish() does not end the method, so the follow-on activity is still started after it.
      if(fromReceiver){
        Intent intent = new Intent(this, MessageActivity.class);
        intent.putExtra("form_receiver", fromReceiver);
        startActivity(intent);
			}
			break;
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
      if(fromReceiver){
        Intent intent = new Intent(this, MessageActivity.class);
        intent.putExtra("form_receiver", fromReceiver);
        startActivity(intent);
      }
		}
        // Returns false for every key, including back, so the key event is reported as not
        // consumed here.
        return false;
    }
}
