/*
 * Shows the user's own image message as a chat row. It adds a sending indicator and a failed icon
 * that can be tapped to resend. initHolderView caches the avatar, image, loading and failed views.
 * bindItemViews loads the self avatar and the image, applies the stored scale, and then sets both
 * status icons from data.status. The resend listener passed to the constructor is kept and handed
 * to MessageDdViewHelper when the failed icon is clicked.
 */
package com.pingan.im.ui.widget.groupchat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.R;
import com.pingan.im.ui.ResendListener;
import com.pingan.im.ui.util.ImageLoader2;
import com.pingan.im.ui.util.MessageDdViewHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.MaskImage;

public class ImageSendedMsgView extends MessageDdItemView{

	/**
	 * Set once by the constructor and read only inside the failed icon's click handler; it is
	 * whatever the caller passed, including null.
	 */
	ResendListener<MessageDd> mResendLisenter = null;

	public ImageSendedMsgView(Activity activity, MessageDd data, ResendListener<MessageDd> resendLisenter) {
		super(activity, data);
		this.mResendLisenter = resendLisenter;
	}
	
	private class ViewHolder extends BaseViewHolder {
		ImageView ivHead;
		ImageView ivLoading;
		ImageView ivFailed;
		MaskImage rivImg;
	}

	@Override
	protected BaseViewHolder getBaseViewHolder(View itemView) {
		return new ViewHolder();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_msg_sended_img;
	}

	@Override
	protected void bindItemViews(BaseViewHolder holder, MessageDd data) {
		if (!(holder instanceof ViewHolder))
    		return;
		 ViewHolder viewHolder = (ViewHolder) holder;
		if(data != null && !TextUtils.isEmpty(data.msgImgUrl)) {
			//获取自己的头像
			MessageDdViewHelper.loadSelfIcon(viewHolder.ivHead);
			//消息图片
			ImageLoader2.loadImage(viewHolder.rivImg, data.msgImgUrl, true);
			onClickUserIcon(viewHolder.ivHead, data.fromId);
			// A missing scale falls back to 1.0f below, and "1" is stored on the message, so the
			// load call after this block always gets a non-empty scale.
			if (data.imageScale != null && !TextUtils.isEmpty(data.imageScale)){
				// Parses the stored text, for example "2" gives 2.0f.
				float imageScale = Float.valueOf(data.imageScale);
				ImageLoader2.setScale(viewHolder.rivImg, imageScale,
						viewHolder.rivImg.getContext());
			} else {
				//消息图片
				ImageLoader2.setScale(viewHolder.rivImg, 1.0f,
						viewHolder.rivImg.getContext());
				data.imageScale = "1";
			}
			ImageLoader2.loadImage(viewHolder.rivImg.getContext(), data.msgImgUrl, data.imageScale, viewHolder.rivImg);
		}
		
		// status 2: sending, -1: failed
		viewHolder.ivLoading.setVisibility(2 == data.status?View.VISIBLE:View.GONE);
		// Only status -1 shows the failed icon; 2, 0 or any other value hides it.
		viewHolder.ivFailed.setVisibility(-1 != data.status?View.GONE:View.VISIBLE);
		// The listener is attached only on failure. A recycled row keeps any earlier listener, but
		// its icon is GONE for other statuses.
		if(-1 == data.status){
			viewHolder.ivFailed.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					// Passes this item view, not just the message, so the helper can act on the
					// row together with the stored listener.
					MessageDdViewHelper.resendMessage(v, ImageSendedMsgView.this, mResendLisenter);
				}
			});
		}
	}

	@Override
	protected void initHolderView(BaseViewHolder holder, View convertView) {
		if (!(holder instanceof ViewHolder))
            return;
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.rivImg = (MaskImage) convertView
				.findViewById(R.id.riv_msg);
		viewHolder.ivHead = (ImageView) convertView
				.findViewById(R.id.iv_icon_user);
		viewHolder.ivLoading = (ImageView) convertView
				.findViewById(R.id.iv_loading);
		viewHolder.ivFailed = (ImageView) convertView
				.findViewById(R.id.iv_send_fail);
	}

	@Override
	public int compareTo(Object another) {
		return 0;
	}

	@Override
	public int getViewType() {
		return MessageDdAdapter.RowType.MSG_IMG_SENDED.ordinal();
	}
}
