/*
 * Renders a received image message as a left-aligned row. It loads the sender's avatar and
 * nickname, resizes the image by the message's stored scale, then passes the image view and
 * message to the parent's listener and loading helpers. A tap on the avatar goes to the doctor
 * header handler with the sender id.
 */
package com.pingan.papd.ui.views.msg.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;
import com.pingan.papd.im.util.ImImageViewUtil;
import com.pingan.papd.ui.views.MaskImage;

public class ImageMessageDdReceivedView extends ImageMessageDdView {

    public ImageMessageDdReceivedView(MessageDd messageDd) {
        super(messageDd);
    }

    @Override
    protected void initHolderView(MessageDdViewHolder viewHolder, View view) {
        if (viewHolder instanceof ImageViewHolder) {
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            holder.ivHead = (ImageView) view.findViewById(R.id.ivHead);
            holder.tvNickName = (TextView) view.findViewById(R.id.tvNickName);
            holder.rivImg = (MaskImage) view.findViewById(R.id.imageRevicedView);
        }
    }

    @Override
    protected void bindItemViews(MessageDdViewHolder viewHolder, final MessageDd msg) {
        if (viewHolder instanceof ImageViewHolder) {
            final ImageViewHolder holder = (ImageViewHolder) viewHolder;
            // A null message or empty image URL returns before anything is bound, so a recycled
            // row keeps its previous avatar and image.
            if (msg == null || TextUtils.isEmpty(msg.msgImgUrl)) {
                return;
            }
            loadReceivedUserIcon(holder.ivHead, holder.tvNickName);
            // A missing scale defaults to 1 and is written back to the message as "1", so later
            // binds take the parsing branch.
            if (msg.imageScale == null || TextUtils.isEmpty(msg.imageScale)) {
                ImImageViewUtil.changView(holder.rivImg, 1f);
                msg.imageScale = "1";
            } else {
                // The scale text is parsed as a float, so "0.75" gives 0.75; non-numeric text
                // throws NumberFormatException.
                float mImageScale = Float.valueOf(msg.imageScale);
                ImImageViewUtil.changView(holder.rivImg, mImageScale);
            }

            initLinster(holder.rivImg, msg);

            loadImg(msg, holder.rivImg);
            onClickDoctorHeaderView(holder.ivHead,msg.fromId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dd_list_item_image_left;
    }

    @Override
    protected MessageDdViewHolder getMessageViewHolder() {
        return new ImageViewHolder();
    }

    @Override
    public int getViewType() {
        // The ordinal of MSG_IMG_RECEIVED is the adapter view type for this row.
        return MessageDdRowType.MSG_IMG_RECEIVED.ordinal();
    }

    class ImageViewHolder extends MessageDdViewHolder {
        ImageView ivHead;
        MaskImage rivImg;
        TextView tvNickName;
    }
}
