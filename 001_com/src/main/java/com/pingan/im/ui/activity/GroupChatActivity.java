/*
 * A group chat screen that hosts a GroupChatFragment built from the intent's chat id and name. It
 * builds and binds a fresh fragment again when a new intent arrives.
 */
package com.pingan.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.pingan.im.ui.R;
import com.pingan.im.ui.fragment.GroupChatFragment;

public class GroupChatActivity extends BaseChatActivity {
	private static final String GROUP_TAG = GroupChatActivity.class.getSimpleName();
	private FragmentManager fragmentManager;
	private GroupChatFragment groupFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_fragment);
		showBackView();
		groupFragment = GroupChatFragment.newInstance(getChatId(), getChatName());
		bindFragment3(groupFragment);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		long chatId = 0;
		if (intent != null) {
			chatId = intent.getLongExtra("chat_id", 0);
		}
		Log.d(GROUP_TAG, "onNewIntent()--->新的会话Id=" + chatId + ", 老的会话Id=" + getChatId());
		// getChatId and getChatName read getIntent, which onNewIntent does not update by itself.
		// setIntent must come before the rebuild so the fragment gets the new chat, while the log
		// above still prints the old id.
		setIntent(intent);
		groupFragment = GroupChatFragment.newInstance(getChatId(), getChatName());
		bindFragment3(groupFragment);
	}

	/**
	 * 绑定fragment
	 *
	 * @param fragment
	 */
	private void bindFragment3(Fragment fragment) {
		if (fragment == null) {
			Log.w(GROUP_TAG, "bindFragment()---> fragment is null!");
			return;
		}
		fragmentManager = fragmentManager == null ? getSupportFragmentManager() : fragmentManager;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// A fragment that is already added is left alone. Otherwise it replaces whatever fl_layout
		// holds, committed even after state save, so the change can be lost if the activity state
		// is restored.
		if (!fragment.isAdded()) {
			transaction.replace(R.id.fl_layout, fragment).commitAllowingStateLoss();
		}
	}
}
