/*
 * Renders an incoming message that is a single image, reported as MSG_IMG_RECEIVED. The holder is
 * filled from list_item_msg_received_img, and bindItemViews sizes the masked image from the
 * message's imageScale, shows a thumbnail and then the full image, and finishes with the sender's
 * avatar. The nickname label is always hidden.
 */
package com.pingan.im.ui.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.R;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.util.ImageLoader2;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.MaskImage;

/**
 * 接收图片(只有图片，没有文字)
 */
public class ImageReceivedMsgView extends MessageImItemView {

    private View.OnClickListener mUserIconClickLisenter;

    public ImageReceivedMsgView(MessageIm o, View.OnClickListener lisenter) {
        super(o);
        this.mUserIconClickLisenter = lisenter;
    }

    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.MSG_IMG_RECEIVED.ordinal();
    }

    private class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        MaskImage rivImg;
        TextView  tvNickName;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View v) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_received_img;
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageIm object) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.ivHead.setOnClickListener(mUserIconClickLisenter);
                Context context = vh.rivImg.getContext();
                // With a null message only the avatar click listener is set; the image, avatar and
                // nickname are left as they were.
                if(object != null){
                    // imageScale must hold a numeric string for Float.valueOf. When it is null or
                    // empty the view is sized with 1f and "1" is written back into the message, so
                    // showImage below and any later bind receive "1" instead of an empty value.
                    if(object.imageScale != null && !TextUtils.isEmpty(object.imageScale)){
                        float myfloat = Float.valueOf(object.imageScale);
                        ImageLoader2.applyScale(vh.rivImg, myfloat, context);
                    }else{
                        ImageLoader2.applyScale(vh.rivImg, 1f, context);
                        object.imageScale = "1";
                    }
                    // 显示缩略图
                    ImageLoader2.showThumbnail(vh.rivImg, object.msgImgUrl, false);

                    // 显示图片
                    ImageLoader2.showImage(context,object.msgImgUrl,object.imageScale,vh.rivImg);

                    AvatarHelper.showAvatar(vh.ivHead, object.fromId);
                    vh.tvNickName.setVisibility(View.GONE);
                }


        }
    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View v) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.ivHead = (ImageView) v.findViewById(R.id.iv_icon_doctor);
            vh.rivImg = (MaskImage) v.findViewById(R.id.riv_msg);
            vh.tvNickName = (TextView) v.findViewById(R.id.tv_nick);
        }
    }
}
