/*
 * Shows a received image message in a MaskImage. initHolderView caches that view. bindItemViews
 * applies a 1.0 scale in both branches and stores "1" as imageScale when the message has none. It
 * then gives the URL and the stored scale to ImageLoader2 to load and show the image.
 */
package com.pingan.consultation.widget.room;

import android.text.TextUtils;
import android.view.View;

import com.pingan.consultation.R;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.util.ImageLoader2;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.MaskImage;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;

/**
 * 图片回复item
 */
public class ImageReceivedMsgDdView extends MessageDdItemView {

	public ImageReceivedMsgDdView(MessageDd dd) {
		super(dd);
	}

	@Override
	protected void initHolderView(BaseViewHolder baseViewHolder, View convertView) {
		if (baseViewHolder instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) baseViewHolder;
			holder.rivImg = (MaskImage) convertView.findViewById(R.id.riv_msg);
		}
	}

	@Override
	protected void bindItemViews(BaseViewHolder baseViewHolder, MessageDd message) {

		if (baseViewHolder instanceof ViewHolder) {

			ViewHolder holder = (ViewHolder) baseViewHolder;

			// A null message leaves the image view as the last bind left it.
			if (message != null) {

				// 设置图片比例
				if (message.imageScale != null && !TextUtils.isEmpty(message.imageScale)) {
					Float scale = Float.valueOf(message.imageScale);
					ImageLoader2.applyScale(holder.rivImg, 1.0F, holder.rivImg.getContext());
				} else {
					// A missing or empty scale is saved as "1" on the message, so showImage below
					// always gets a non-empty value.
					ImageLoader2.applyScale(holder.rivImg, 1.0F, holder.rivImg.getContext());
					message.imageScale = "1";
				}

				// 加载图片
				ImageLoader2.loadImage(holder.rivImg, message.msgImgUrl, false);
				// 获取图片比例
				ImageLoader2.showImage(holder.rivImg.getContext(), message.msgImgUrl, message.imageScale, holder.rivImg);
			}
		}
	}

	@Override
	protected BaseViewHolder getBaseViewHolder(View convertView) {
		// Returns an empty holder that initHolderView then fills.
		return new ViewHolder();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.room_list_received_image;
	}

	@Override
	public int getViewType() {
		// RECEIVED_IMG is the sixth RowType constant, so this returns 5.
		return MessageAdapter.RowType.RECEIVED_IMG.ordinal();
	}

	private class ViewHolder extends BaseViewHolder {

		MaskImage rivImg;
	}

    @Override
    public int compareTo(Object another) {
        // Returns 0 for any argument.
        return 0;
    }
}
