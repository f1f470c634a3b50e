/*
 * Renders an image message sent by the local user in a chat list. It binds a MaskImage, the user's
 * own avatar and send-state icons into the row lifecycle shared with ImageMessageDdView. The
 * superclass getView inflates getLayoutId once, fills an ImageViewHolder in initHolderView, then
 * calls bindItemViews on every reuse. A failed send exposes a tap target that opens
 * showRetryDialog. That dialog hands this view back to the IDdResendLisenter given at
 * construction, so the caller decides whether to resend or delete.
 */
package com.pingan.papd.ui.views.msg.group;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;
import com.pingan.papd.im.util.ImImageViewUtil;
import com.pingan.papd.ui.views.MaskImage;

public class ImageMessageDdSendedView extends ImageMessageDdView {
    private static final String TAG = ImageMessageDdSendedView.class.getSimpleName();
    /**
     * Receives this view from the dialog buttons; may be null, in which case both buttons only
     * close the dialog.
     */
    IDdResendLisenter resendLisenter;

    public ImageMessageDdSendedView(MessageDd msg, IDdResendLisenter lisenter) {
        super(msg);
        this.resendLisenter = lisenter;
    }

    @Override
    protected void initHolderView(MessageDdViewHolder holder, View rowView) {
        // The instanceof guard means a holder of any other type is left unfilled and is later
        // skipped by bindItemViews.
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder itemHolder = (ImageViewHolder) holder;
            itemHolder.rivImg = (MaskImage) rowView.findViewById(R.id.msg_iv_img);
            itemHolder.ivHead = (ImageView) rowView.findViewById(R.id.tv_list_item_head);
            itemHolder.ivLoading = (ImageView) rowView.findViewById(R.id.im_send_state);
            itemHolder.ivFailed = (ImageView) rowView.findViewById(R.id.im_send_fail);
        }
    }

    @Override
    protected void bindItemViews(MessageDdViewHolder holder, final MessageDd dd) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder itemHolder = (ImageViewHolder) holder;
            // Avatar, click handling, sizing and loading run only for a message with a non-empty
            // image URL; the status icons below are set regardless.
            if (dd != null && !TextUtils.isEmpty(dd.msgImgUrl)) {
                loadSendedUserIcon(itemHolder.ivHead);
                initLinster(itemHolder.rivImg, dd);
                // imageScale is a string parsed as a float, so a non-numeric value makes
                // Float.valueOf throw NumberFormatException. An empty one is normalized to "1", so
                // loadImg later reads scale 1.0, which lies inside its thumbnail range.
                if (dd.imageScale != null && !TextUtils.isEmpty(dd.imageScale)) {
                    float scale = Float.valueOf(dd.imageScale);
                    ImImageViewUtil.changView(itemHolder.rivImg, scale);
                } else {
                    ImImageViewUtil.changView(itemHolder.rivImg, 1.0f);
                    dd.imageScale = "1";
                }
                loadImg(dd, itemHolder.rivImg);
            }
            
            itemHolder.ivLoading.setVisibility(2 == dd.status ? View.VISIBLE : View.GONE);//status为2时显示loading
            itemHolder.ivFailed.setVisibility(-1 == dd.status ? View.VISIBLE : View.GONE);//发送失败状态，显示感叹号
            // Only status -1 gets a click listener; for other statuses the failed icon is GONE and
            // cannot be tapped.
            if (-1 == dd.status) {
                itemHolder.ivFailed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRetryDialog(v.getContext());
                    }
                });
            }
            // The base implementation is empty; subclasses of this class can react to avatar taps
            // with the sender id.
            onClickUserHeaderView(itemHolder.ivHead, dd.fromId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ss_list_item_chat_sendimg;
    }

    @Override
    protected MessageDdViewHolder getMessageViewHolder() {
        return new ImageViewHolder();
    }

    @Override
    public int getViewType() {
        // The ordinal doubles as the adapter view type, so rows of this class only receive
        // recycled views built by this class, which keeps the holder cast valid.
        return MessageDdRowType.MSG_IMG_SENDED.ordinal();
    }

    class ImageViewHolder extends MessageDdViewHolder {
        MaskImage rivImg;
        ImageView ivHead;
        ImageView ivLoading;
        ImageView ivFailed;
    }

    /**
     * The positive button calls onConfirm and the negative one (labelled delete) calls onCancel,
     * each with this view so the listener can locate the row.
     */
    final void showRetryDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("是否重发？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (resendLisenter != null) {
                            resendLisenter.onConfirm(ImageMessageDdSendedView.this);
                        }
                    }
                })
                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (resendLisenter != null) {
                            resendLisenter.onCancel(ImageMessageDdSendedView.this);
                        }
                    }
                }).show();
    }
}
