/*
 * Shows a sent image message with the sender's avatar. initHolderView caches the image, loading,
 * failure and avatar views by id. bindItemViews loads the avatar first and stops there when the
 * message has no image URL. Otherwise it sets CENTER_CROP and a 1.0 scale, and saves "1" as
 * imageScale when the message has none. It then gives the URL to ImageLoader2 to load and show the
 * image.
 */
package com.pingan.consultation.widget.room;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pingan.consultation.R;
import com.pingan.consultation.util.AvatarLoader;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.util.ImageLoader2;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.MaskImage;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;

/**
 * 发送图片item
 */
public class ImageSendMsgDdView extends MessageDdItemView {

	public ImageSendMsgDdView(MessageDd dd) {
		super(dd);
	}

	@Override
	protected void initHolderView(BaseViewHolder baseViewHolder,
			View convertView) {
		if (baseViewHolder instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) baseViewHolder;
			holder.rivImg = (MaskImage) convertView.findViewById(R.id.riv_msg);
			holder.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
			holder.ivFailed = (ImageView) convertView.findViewById(R.id.iv_send_fail);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_icon_user);
		}
	}

	@Override
	protected void bindItemViews(BaseViewHolder baseViewHolder,
			final MessageDd message) {

		if (baseViewHolder instanceof ViewHolder) {

			ViewHolder holder = (ViewHolder) baseViewHolder;

			Context context = holder.ivHead.getContext();

			// The avatar is loaded before the URL check, so it still appears for a message that
			// has no image URL.
			AvatarLoader.loadAvatar(context, holder.ivHead, message.fromId);

			// Returning here leaves the image view with whatever it showed from an earlier bind.
			if (message == null || TextUtils.isEmpty(message.msgImgUrl)) {
				return;
			}

			// CENTER_CROP fills the view and crops what overflows; it is set before loading.
			holder.rivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// 设置图片比例
			if (message.imageScale != null && !TextUtils.isEmpty(message.imageScale)) {
				Float scale = Float.valueOf(message.imageScale);
				ImageLoader2.applyScale(holder.rivImg, 1.0F, context);
			} else {
				ImageLoader2.applyScale(holder.rivImg, 1.0F, context);
				// A missing or empty scale is saved as "1" on the message, so showImage below
				// always gets a non-empty value.
				message.imageScale = "1";
			}

			// 加载图片
			ImageLoader2.loadImage(holder.rivImg, message.msgImgUrl, true);

			// 获取图片比例
			ImageLoader2.showImage(context, message.msgImgUrl, message.imageScale, holder.rivImg);
		}
	}

	@Override
	protected BaseViewHolder getBaseViewHolder(View convertView) {

		// Returns an empty holder that initHolderView then fills.
		return new ViewHolder();
	}

	@Override
	protected int getLayoutId() {

		return R.layout.list_item_msg_sended_img;
	}

	@Override
	public int getViewType() {

		// SEND_IMG is the fourth RowType constant, so this returns 3.
		return MessageAdapter.RowType.SEND_IMG.ordinal();
	}

	private class ViewHolder extends BaseViewHolder {

		MaskImage rivImg;

		ImageView ivLoading;

		ImageView ivHead;

		ImageView ivFailed;
	}

    @Override
    public int compareTo(Object another) {
        // Returns 0 for any argument.
        return 0;
    }
}
