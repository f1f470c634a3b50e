/*
 * Binds a received image row on top of ImageMessageView. The head icon gets the parent's doctor
 * click handling and received-user icon. The image view is resized to the message's aspect ratio,
 * and the parent's listener and loader helpers fill it. The nickname is always hidden.
 */
package com.pingan.papd.ui.views.msg;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.R;
import com.pingan.papd.im.util.ImImageViewUtil;
import com.pingan.papd.ui.views.MaskImage;

public class ImageMessageReceivedView extends ImageMessageView {
    public static final String TAG = "ImageMessageReceivedView";

    @Override
    public int getViewType() {
        return MessageRowType.MSG_IMG_RECEIVED.ordinal();
    }

    ImageViewHolder viewHolder;

    private IResendLisenter resendLisenter;

    public ImageMessageReceivedView(MessageIm msg, IResendLisenter resendLisenter) {
        super(msg, resendLisenter);
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View view) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder vh = (ImageViewHolder) holder;
            vh.ivHead = (ImageView) view.findViewById(R.id.item_chat_iv_head);
            vh.rivImg = (MaskImage) view.findViewById(R.id.item_chat_riv_img);

            vh.tvNickName = (TextView) view.findViewById(R.id.tv_name);

        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, final MessageIm m) {
        if (holder instanceof ImageViewHolder) {

            // The last bound holder is kept in a field and replaced on each bind.
            viewHolder = (ImageViewHolder) holder;
            onClickDoctorHeaderView(viewHolder.ivHead, m.fromId);
            if (m != null) {
                // imageScale is parsed as a float ratio; a non-numeric string makes Float.valueOf
                // throw NumberFormatException.
                if (m.imageScale != null && !TextUtils.isEmpty(m.imageScale)) {
                    float radio = Float.valueOf(m.imageScale);
                    ImImageViewUtil.changView(viewHolder.rivImg, radio);
                } else {
                    // Without a ratio the image uses 1.0, and the message is given scale "1".
                    // Later binds then take the parsing path with the same result.
                    ImImageViewUtil.changView(viewHolder.rivImg, 1.0F);
                    m.imageScale = "1";
                }

                // Listeners are attached before the image loads; both steps come from
                // ImageMessageView.
                initLinster(viewHolder.rivImg, m);


                loadImg(m, viewHolder.rivImg);

                loadReceivedUserIcon(viewHolder.ivHead);

                viewHolder.tvNickName.setVisibility(View.GONE);

            }
        }
    }

    @Override
    protected int getLayoutId() {
        return 2130903254;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new ImageViewHolder();
    }

    class ImageViewHolder extends MessageViewHolder {
        ImageView ivHead;
        MaskImage rivImg;

        TextView tvNickName;
    }
}
