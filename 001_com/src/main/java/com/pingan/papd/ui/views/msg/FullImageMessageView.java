/*
 * Binds a full-image row. The head icon goes through the parent's loadReceivedUserIcon and
 * onClickDoctorHeaderView helpers, and a single image is loaded either by URL or from a local
 * path. Holders come from getMessageViewHolder and are reused through BaseMessageView.getView.
 */
package com.pingan.papd.ui.views.msg;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.ImageUtil;
import com.pingan.papd.R;

import org.fentanex.widget.RemoteImageView;

public class FullImageMessageView extends BaseMessageView {

    public FullImageMessageView(MessageIm msg) {
        super(msg);
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View view) {
        if (holder instanceof MsgViewHolder) {
            final MsgViewHolder vh = (MsgViewHolder) holder;
            vh.ivHead = (ImageView) view.findViewById(R.id.item_chat_iv_head);
            vh.rivImg = (RemoteImageView) view.findViewById(R.id.item_chat_riv_img);
            vh.tvTitle = (TextView) view.findViewById(R.id.tv_pregnency_age);
        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm m) {
        if (holder instanceof MsgViewHolder) {
            final MsgViewHolder vh = (MsgViewHolder) holder;
            loadReceivedUserIcon(vh.ivHead);
            onClickDoctorHeaderView(vh.ivHead, m.fromId);

            // The title is always cleared, because this row shows no text there.
            vh.tvTitle.setText("");
            if (isTfsPath(m.msgImgUrl)) {
                vh.rivImg.setImageUrl(m.msgImgUrl);
                vh.rivImg.loadImage();
            } else {
                Bitmap bm = ImageUtil.getBitpap(m.msgImgUrl);
                if (bm != null) {
                    vh.rivImg.setLocalImage(bm);
                }
            }
        }
    }

    @Override
    public int getViewType() {
        return MessageRowType.MSG_IMG.ordinal();
    }

    @Override
    protected int getLayoutId() {
        return 2130903247;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new MsgViewHolder();
    }

    private class MsgViewHolder extends MessageViewHolder {
        ImageView ivHead;
        RemoteImageView rivImg;

        TextView tvTitle;
    }
}
