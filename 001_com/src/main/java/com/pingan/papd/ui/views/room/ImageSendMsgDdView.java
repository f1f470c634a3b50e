/*
 * Outgoing picture row: it looks up the image, loading, failure and avatar views once per inflated
 * layout. Each bind sets the avatar first. If the message has an image URL, it then center-crops
 * and sizes the image from its scale, attaches the tap-to-view listener and loads it through the
 * base class.
 */
package com.pingan.papd.ui.views.room;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;
import com.pingan.papd.im.util.ImImageViewUtil;
import com.pingan.papd.ui.views.MaskImage;

/** 发送图像Item */
public class ImageSendMsgDdView extends BaseImageMsgDdView {

	public ImageSendMsgDdView(MessageDd msg) {
		super(msg);

	}

	@Override
	protected void initHolderView(BaseViewHolder holder, View view) {
		if (holder instanceof ImageViewHolder) {
			ImageViewHolder imageSendViewHolder = (ImageViewHolder) holder;
			imageSendViewHolder.rivImg = (MaskImage) view
					.findViewById(R.id.msg_image);
			imageSendViewHolder.ivLoading = (ImageView) view
					.findViewById(R.id.loading);
			imageSendViewHolder.ivFailed = (ImageView) view
					.findViewById(R.id.msg_failed);
			imageSendViewHolder.ivHead = (ImageView) view
					.findViewById(R.id.icon);
		}

	}

	@Override
	protected void bindItemViews(BaseViewHolder holder, MessageDd msg) {

		if (holder instanceof ImageViewHolder) {
			final ImageViewHolder imageSendViewHolder = (ImageViewHolder) holder;
			onClickUserHeaderView(imageSendViewHolder.ivHead,msg.fromId);
			// The avatar is chosen from the message's sender id, the same way as for received
			// rows.
			loadReceivedUserIcon(imageSendViewHolder.ivHead);

			// Without an image URL the bind stops after the avatar and leaves the image view
			// untouched.
			if (msg == null || TextUtils.isEmpty(msg.msgImgUrl)) {
				return;
			}
			imageSendViewHolder.rivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (msg.imageScale != null && !TextUtils.isEmpty(msg.imageScale)) {
				float scale = Float.valueOf(msg.imageScale);
				ImImageViewUtil.changView(imageSendViewHolder.rivImg, scale);
			}else{
				// An absent scale becomes 1 and is stored back as "1", which makes loadImg request
				// a thumbnail for a tfs image.
				ImImageViewUtil.changView(imageSendViewHolder.rivImg, 1.0f);
				msg.imageScale = "1";
			}
			initLinster(imageSendViewHolder.rivImg, msg);
			loadImg(msg, imageSendViewHolder.rivImg);
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.pri_chat_message_list_send_picture;
	}

	@Override
	protected BaseViewHolder getMessageViewHolder() {
		return new ImageViewHolder();
	}

	@Override
	public int getViewType() {
		return MsgRowType.SEND_IMG.ordinal();
	}

	class ImageViewHolder extends BaseViewHolder {
		MaskImage rivImg;
		ImageView ivLoading;
		ImageView ivFailed;
		ImageView ivHead;
	}

}
