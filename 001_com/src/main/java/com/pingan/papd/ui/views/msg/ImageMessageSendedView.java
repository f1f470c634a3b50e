/*
 * Renders an outgoing image message row: the picture, the sender's avatar and a sending or failed
 * indicator are bound into views cached in an ImageViewHolder. The inherited getView builds the
 * holder through getMessageViewHolder and initHolderView only when a row is first inflated, then
 * calls bindItemViews on every display, so binding has to set every view state a recycled row may
 * still carry. When the status is -1, tapping the failed icon opens a dialog whose two buttons
 * report back to the resend listener with this view.
 */
package com.pingan.papd.ui.views.msg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.R;
import com.pingan.papd.im.util.ImImageViewUtil;
import com.pingan.papd.ui.views.MaskImage;

/**
 * 媒体消息实体
 * 
 */
public class ImageMessageSendedView extends ImageMessageView {

    /**
     * Kept in this class as well as in the parent so the dialog callbacks can reach it; when it is
     * null, both dialog buttons do nothing.
     */
    IResendLisenter resendLisenter;

    public ImageMessageSendedView(MessageIm msg, IResendLisenter resendLisenter) {
        super(msg, resendLisenter);
        this.resendLisenter = resendLisenter;
    }

    @Override
    protected void initHolderView(MessageViewHolder mViewHolder, View rootView) {
        // If the holder is of another type, no views are looked up, and bindItemViews then skips
        // the row the same way.
        if(mViewHolder instanceof ImageViewHolder) {
            ImageViewHolder holder = (ImageViewHolder) mViewHolder;
            holder.rivImg = (MaskImage) rootView.findViewById(R.id.riv_img);
            holder.ivLoading = (ImageView) rootView.findViewById(R.id.iv_loading_ready);
            holder.ivFailed = (ImageView) rootView.findViewById(R.id.iv_load_failed);
            holder.ivHead = (ImageView) rootView.findViewById(R.id.iv_msg_head);
        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder mViewHolder, MessageIm msg) {
        if (mViewHolder instanceof ImageViewHolder) {
            ImageViewHolder holder = (ImageViewHolder) mViewHolder;
            // Tapping the picture opens the full-screen image viewer through the parent's
            // listener.
            initLinster(holder.rivImg, msg);
            onClickUserHeaderView(holder.ivHead, msg.fromId);
            loadSendedUserIcon(holder.ivHead);
            // With no image URL, the picture view is neither resized nor loaded.
            if (null != msg && !TextUtils.isEmpty(msg.msgImgUrl)) {
                holder.rivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The scale string sets the view's proportions through changView; a value that is
                // not a float string makes Float.valueOf throw NumberFormatException.
                if(msg.imageScale != null && !TextUtils.isEmpty(msg.imageScale)){
                    float imageScale = Float.valueOf(msg.imageScale);
                    ImImageViewUtil.changView(holder.rivImg, imageScale);
                }else {
                    ImImageViewUtil.changView(holder.rivImg, 1.0F);
                    msg.imageScale = "1";
                }
                loadImg(msg,holder.rivImg);
            }
            
            // status 2: sending, -1: failed
            holder.ivLoading.setVisibility(2 == msg.status ? View.VISIBLE : View.GONE);
            holder.ivFailed.setVisibility(-1 == msg.status ? View.VISIBLE : View.GONE);

            // The retry listener is attached only for status -1; for any other status the failed
            // icon is hidden.
            if (-1 == msg.status) {
                holder.ivFailed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRetryDialog(v.getContext());
                    }
                });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_msg_image_sended;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new ImageViewHolder();
    }

    @Override
    public int getViewType() {
        // Each row kind returns its own ordinal, between 0 and MessageRowType.values().length - 1,
        // which is the count MessageAdapter reports, so a recycled row always comes back with a
        // holder of the same class.
        return MessageRowType.MSG_IMG_SENDED.ordinal();
    }

    /**
     * Caches the four child views found once in initHolderView, so rebinding a recycled row needs
     * no further findViewById calls.
     */
    class ImageViewHolder extends MessageViewHolder {
        MaskImage rivImg;
        ImageView ivHead;
        ImageView ivLoading;
        ImageView ivFailed;
    }

    /**
     * The positive button asks the listener to resend, and the negative one, labelled delete,
     * calls onCancel; both pass this view rather than the message, so the listener gets the row
     * object itself.
     */
    final void showRetryDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("是否重发？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (resendLisenter != null) {
                            resendLisenter.onConfirm(ImageMessageSendedView.this);
                        }
                    }
                }).setNegativeButton("删除", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (resendLisenter != null) {
                            resendLisenter.onCancel(ImageMessageSendedView.this);
                        }
                    }
                }).show();
    }
}
