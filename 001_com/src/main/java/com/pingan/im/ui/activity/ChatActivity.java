/*
 * A chat screen that adds only a log tag to BaseChatActivity.
 */
package com.pingan.im.ui.activity;

public class ChatActivity extends BaseChatActivity {
	private static final String CHAT_TAG = ChatActivity.class.getSimpleName();
}
