/*
 * Incoming picture row: it finds the msg_image view once per inflated layout. On each bind it
 * sizes that view from the message's scale, attaches the tap-to-view listener and loads the image
 * through the base class.
 */
package com.pingan.papd.ui.views.room;

import android.text.TextUtils;
import android.view.View;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;
import com.pingan.papd.im.util.ImImageViewUtil;
import com.pingan.papd.ui.views.MaskImage;

/**收到的图像Item */
public class ImageReceivedMsgDdView extends BaseImageMsgDdView {
	/**
	 * Holds the holder from the most recent bind.
	 */
	ImageViewHolder viewHolder = null;
	public ImageReceivedMsgDdView(MessageDd msg) {
		super(msg);
		
	}

	@Override
	protected void initHolderView(BaseViewHolder holder, View view) {
		if (holder instanceof ImageViewHolder) {
			ImageViewHolder imageReceivedViewHolder = (ImageViewHolder) holder;
			imageReceivedViewHolder.rivImg = (MaskImage) view
					.findViewById(R.id.msg_image);
		}
	}
	
	@Override
	protected void bindItemViews(BaseViewHolder holder, MessageDd msg) {
		if (holder instanceof ImageViewHolder) {
			 viewHolder = (ImageViewHolder) holder;
			if (msg != null) {
				if (msg.imageScale != null && !TextUtils.isEmpty(msg.imageScale)) {
					float scale = Float.valueOf(msg.imageScale);
					ImImageViewUtil.changView(viewHolder.rivImg, scale);
				}else{
					// A missing scale is treated as 1 and written back into the message as "1".
					// loadImg, called next, then sees a value inside its thumbnail range and
					// requests a thumbnail for a tfs image.
					ImImageViewUtil.changView(viewHolder.rivImg, 1.0f);
					msg.imageScale = "1";
				}
				initLinster(viewHolder.rivImg, msg);
				loadImg(msg, viewHolder.rivImg);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pri_chat_message_list_received_picture;
	}



	@Override
	protected BaseViewHolder getMessageViewHolder() {
		return new ImageViewHolder();
	}

	@Override
	public int getViewType() {
		return MsgRowType.RECEIVED_IMG.ordinal();
	}

	class ImageViewHolder extends BaseViewHolder {
		MaskImage rivImg;
	}
}
