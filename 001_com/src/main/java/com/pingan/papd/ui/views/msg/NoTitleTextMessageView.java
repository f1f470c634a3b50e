/*
 * Renders a received card whose msgText holds JSON. The JSON is parsed into CardMessageInfo, and
 * its desc is shown next to the sender avatar. If parsing fails, the fallback string
 * msg_card_no_desc is shown. A null message is treated as empty JSON with sender id 0.
 */
package com.pingan.papd.ui.views.msg;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.im.model.CardMessageInfo;


import org.fentanex.util.JsonMapper;

public class NoTitleTextMessageView extends BaseMessageView {
	private static final String TAG = NoTitleTextMessageView.class.getSimpleName();
	
	public NoTitleTextMessageView(MessageIm msg) {
		super(msg);
	}
	
	static class MsgViewHolder extends MessageViewHolder {

		final NoTitleTextMessageView owner;
		
		MsgViewHolder(NoTitleTextMessageView owner){
			this.owner = owner;
		}
		
		ImageView ivHead;
		TextView tvContent;
	}
	
	@Override
	protected void initHolderView(MessageViewHolder holder, View convertView) {
		if (holder instanceof MsgViewHolder) {
			MsgViewHolder msgViewHolder = (MsgViewHolder)holder;
			msgViewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_msg_card_no_title_head);
			msgViewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_msg_card_no_title_content);
		}
	}

	@Override
	protected void bindItemViews(MessageViewHolder holder, MessageIm im) {
		if (holder instanceof MsgViewHolder) {
			MsgViewHolder msgViewHolder = (MsgViewHolder)holder;
			
			// A null message becomes an empty JSON string, so it reaches the parse step.
			String cardJson = im == null ? "" : im.msgText;
			loadReceivedUserIcon(msgViewHolder.ivHead);
			CardMessageInfo model = null;
			// Only a JsonSyntaxException is caught, and it leaves model null; any other exception
			// from json2pojo propagates to the caller.
			try {
				model = JsonMapper.json2pojo(cardJson, CardMessageInfo.class);
			} catch (com.google.gson.JsonSyntaxException e) {
				e.printStackTrace();
			}
			
			// Sender id 0 for a null message stays below the minimum of 1, so the avatar gets no
			// click listener.
			onClickDoctorHeaderView(msgViewHolder.ivHead, im == null ? 0 : im.fromId);
			if (model == null) {
				Log.i(TAG, "bindItemViews()---> model is null!");
				msgViewHolder.tvContent.setText(PriDocApplication.getContext().getString(R.string.msg_card_no_desc));
			} else {
				// A parsed card with an empty or null desc shows blank text, unlike a failed
				// parse, which shows the fallback string.
				msgViewHolder.tvContent.setText(TextUtils.isEmpty(model.desc) ? "" : model.desc);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.msg_card_text_no_title;
	}

	@Override
	protected MessageViewHolder getMessageViewHolder() {
		return new MsgViewHolder(this);
	}

	@Override
	public int getViewType() {
		return MessageRowType.TEXT_NO_TITLE.ordinal();
	}

}
