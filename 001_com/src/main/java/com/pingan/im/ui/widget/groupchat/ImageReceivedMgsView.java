/*
 * Shows a received image message as a chat row. initHolderView finds the avatar, nickname and
 * masked image views once per inflated row, and bindItemViews fills them for each message. Binding
 * runs only when the message has an image URL; it then loads the sender's avatar and nickname by
 * fromId, wires the avatar click, sizes the image from the scale text and loads the picture.
 */
package com.pingan.im.ui.widget.groupchat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.R;
import com.pingan.im.ui.util.ImageLoader2;
import com.pingan.im.ui.util.MessageDdViewHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.MaskImage;

public class ImageReceivedMgsView extends MessageDdItemView {

	public ImageReceivedMgsView(Activity activity, MessageDd data) {
		super(activity, data);
	}
	
	/**
	 * Keeps the views found in initHolderView, so a recycled row can be bound again without new
	 * lookups.
	 */
	private class ViewHolder extends BaseViewHolder {
		ImageView ivHead;
		TextView tvNickName;
		MaskImage rivImg;
	}

	@Override
	protected BaseViewHolder getBaseViewHolder(View itemView) {
		return new ViewHolder();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_msg_received_img;
	}

	@Override
	protected void bindItemViews(BaseViewHolder holder, MessageDd data) {
		// Guards the cast below; a holder of another row type is left untouched.
		if (!(holder instanceof ViewHolder))
    		return;
		ViewHolder viewHolder = (ViewHolder) holder;
		if(data != null && !TextUtils.isEmpty(data.msgImgUrl)) {
			//医生头像
			MessageDdViewHelper.loadUserIcon(viewHolder.ivHead, data.fromId);
			//设置昵称
			MessageDdViewHelper.loadUserNick(data.fromId, viewHolder.tvNickName);
			//设置点击用户头像
			onClickUserIcon(viewHolder.ivHead, data.fromId);
			
			if (data.imageScale != null && !TextUtils.isEmpty(data.imageScale)){
				// The scale is stored on the message as text, so it is parsed here; for example
				// "0.5" becomes 0.5f before it is applied to the image view.
				float imageScale = Float.valueOf(data.imageScale);
				ImageLoader2.setScale(viewHolder.rivImg, imageScale,
						viewHolder.rivImg.getContext());
			} else {
				//消息图片
				ImageLoader2.setScale(viewHolder.rivImg, 1.0f,
						viewHolder.rivImg.getContext());
				// Writes the default back to the message, so the scale-aware load below and any
				// later bind receive "1" instead of an empty value.
				data.imageScale = "1";
			}
			ImageLoader2.loadImage(viewHolder.rivImg, data.msgImgUrl, false);
			ImageLoader2.loadImage(viewHolder.rivImg.getContext(), data.msgImgUrl, data.imageScale, viewHolder.rivImg);
		}
	}

	@Override
	protected void initHolderView(BaseViewHolder holder, View convertView) {
		 if (!(holder instanceof ViewHolder))
	            return;
		 ViewHolder viewHolder = (ViewHolder) holder;
		 viewHolder.ivHead = (ImageView) convertView
				 .findViewById(R.id.iv_icon_doctor);
		 viewHolder.tvNickName = (TextView) convertView
				 .findViewById(R.id.tv_nick);
		 viewHolder.rivImg = (MaskImage) convertView
				 .findViewById(R.id.riv_msg);
	}

	@Override
	public int compareTo(Object another) {
		return 0;
	}

	@Override
	public int getViewType() {
		// The enum ordinal is the view type; the adapter reports values().length types, so every
		// ordinal is in range.
		return MessageDdAdapter.RowType.MSG_IMG_RECEIVED.ordinal();
	}
}
