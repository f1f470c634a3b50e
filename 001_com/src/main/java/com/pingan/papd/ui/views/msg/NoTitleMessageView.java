/*
 * Renders a received card with no title: the sender avatar and one image, while the content text
 * is cleared on each bind. The holder from getMessageViewHolder is filled by initHolderView.
 * bindItemViews then loads the image either from the network or from a local bitmap, depending on
 * isTfsPath.
 */
package com.pingan.papd.ui.views.msg;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.ImageUtil;
import com.pingan.papd.R;

import org.fentanex.widget.RemoteImageView;

public class NoTitleMessageView extends BaseMessageView {

	static class MsgViewHolder extends MessageViewHolder {

		final NoTitleMessageView owner;
		
		MsgViewHolder(NoTitleMessageView owner){
			this.owner = owner;
		}
		
		ImageView ivHead;
		RemoteImageView rivImg;
		TextView tvContent;
		
	}
	
	public NoTitleMessageView(MessageIm msg) {
		super(msg);
	}
	
	@Override
	protected void initHolderView(MessageViewHolder holder, View convertView) {
		if (holder instanceof MsgViewHolder) {
			MsgViewHolder msgViewHolder = (MsgViewHolder)holder;
			msgViewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_msg_card_no_title_head);
			msgViewHolder.rivImg = (RemoteImageView) convertView.findViewById(R.id.riv_msg_card_no_title_img);
			msgViewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_msg_card_no_title_content);
		}
	}

	@Override
	protected void bindItemViews(MessageViewHolder holder, MessageIm im) {
		if (holder instanceof MsgViewHolder) {
			MsgViewHolder msgViewHolder = (MsgViewHolder)holder;
			onClickDoctorHeaderView(msgViewHolder.ivHead, im.fromId);
			// Clears text that a reused row may still hold, because this card type shows no text.
			msgViewHolder.tvContent.setText("");
			loadReceivedUserIcon(msgViewHolder.ivHead);
			// When isTfsPath accepts the URL, the remote view loads it. Otherwise
			// ImageUtil.getBitpap builds a bitmap from it, and a null result leaves the image the
			// reused view already had.
			if (isTfsPath(im.msgImgUrl)) {
				msgViewHolder.rivImg.setImageUrl(im.msgImgUrl);
				msgViewHolder.rivImg.loadImage();
			} else {
				Bitmap bitmap = ImageUtil.getBitpap(im.msgImgUrl);
				if (bitmap != null) {
					msgViewHolder.rivImg.setLocalImage(bitmap);
				}
			}
		}
	}
	
	@Override
	public int getViewType() {
		return MessageRowType.MSG_NO_TITLE.ordinal();
	}

	/**
	 * Only delegates to the inherited getView and adds no behavior.
	 */
	public View getView(LayoutInflater inflater, View convertView) {
		
		return super.getView(inflater, convertView);
	}
	
	@Override
	protected MessageViewHolder getMessageViewHolder() {
		return new MsgViewHolder(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.msg_card_no_title;
	}

}
