/*
 * Renders an outgoing single-image message with the user's own avatar, reported as MSG_IMG_SENDED.
 * bindItemViews shows a thumbnail, sizes and loads the full image from imageScale, then turns the
 * loading and failure icons on or off from the message status. On failure the failure icon is
 * wired through AvatarHelper.bindResend with this view and the ResendListener given at
 * construction.
 */
package com.pingan.im.ui.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.R;
import com.pingan.im.ui.ResendListener;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.util.ImageLoader2;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.MaskImage;

/**
 * 发送图片(只有图片，没有文字)
 */
public class ImageSendedMsgView extends MessageImItemView {

    /**
     * Resend callback, handed to AvatarHelper.bindResend only when the message status is -1.
     */
    private ResendListener<MessageIm> mLisenter;
    private View.OnClickListener mUserIconClickLisenter;

    public ImageSendedMsgView(MessageIm o, ResendListener<MessageIm> listener, View.OnClickListener lisenter) {
        super(o);
        this.mLisenter = listener;
        this.mUserIconClickLisenter = lisenter;
    }

    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.MSG_IMG_SENDED.ordinal();
    }

    private class ViewHolder extends BaseViewHolder {
        MaskImage rivImg;
        ImageView ivLoading;
        ImageView ivFailed;
        ImageView ivHead;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View v) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_sended_img;
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageIm object) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;

            // Unlike the received-image row, the thumbnail is requested with the flag set to true.
            ImageLoader2.showThumbnail(vh.rivImg,object.msgImgUrl, true);

            vh.ivHead.setOnClickListener(mUserIconClickLisenter);
            AvatarHelper.showSelfAvatar(vh.ivHead);

                Context context = vh.rivImg.getContext();
                if(object != null){
                    // The crop scale type and the full image load happen only when msgImgUrl is
                    // non-empty; otherwise only the thumbnail call above touches the image.
                    if(object.msgImgUrl != null && !TextUtils.isEmpty(object.msgImgUrl)){
                        vh.rivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Same rule as for received images: a null or empty imageScale sizes the
                        // view with 1f and is stored back as "1", so showImage gets a parseable
                        // value.
                        if(object.imageScale != null && !TextUtils.isEmpty(object.imageScale)){
                            float myfloat = Float.valueOf(object.imageScale);
                            ImageLoader2.applyScale(vh.rivImg, myfloat, context);
                        }else{
                            ImageLoader2.applyScale(vh.rivImg, 1f, context);
                            object.imageScale = "1";
                        }
                        ImageLoader2.showImage(context,object.msgImgUrl,object.imageScale,vh.rivImg);
                    }
                }

            // 显示loding、错误的图片 (2: 发送中, -1: 发送失败)
            vh.ivLoading.setVisibility(2 == object.status ? View.VISIBLE : View.GONE);
            vh.ivFailed.setVisibility(-1 == object.status ? View.VISIBLE : View.GONE);

            if (-1 == object.status) {
                AvatarHelper.bindResend(vh.ivFailed, this, mLisenter);
            }

        }
    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View v) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.rivImg = (MaskImage) v.findViewById(R.id.riv_msg);
            vh.ivLoading = (ImageView) v.findViewById(R.id.iv_loading);
            vh.ivFailed = (ImageView) v.findViewById(R.id.iv_send_fail);
            vh.ivHead = (ImageView) v.findViewById(R.id.iv_icon_user);
        }
    }
}
