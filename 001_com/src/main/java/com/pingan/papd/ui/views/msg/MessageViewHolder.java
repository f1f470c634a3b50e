/*
 * Empty base type that each message view's nested holder extends.
 */
package com.pingan.papd.ui.views.msg;

public class MessageViewHolder {

	public MessageViewHolder(){
	}
	
}
