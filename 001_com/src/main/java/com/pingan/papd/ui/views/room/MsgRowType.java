/*
 * Row kinds whose ordinals serve as adapter view types, so reordering them renumbers the types.
 */
package com.pingan.papd.ui.views.room;

public enum MsgRowType {
	RECEIVED_TEXT, SEND_TEXT, DIVIDER_TEXT, SEND_IMG, PUT_MSG, RECEIVED_IMG, SEND_AUDIO, RECEIVED_AUDIO;
}
