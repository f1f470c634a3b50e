/*
 * Renders a chat row that shows only an image beside the sender's avatar, reported as the MSG_IMG
 * row type. getBaseViewHolder makes an empty holder, initHolderView fills its view fields from
 * list_item_msg_img, and bindItemViews then puts the message's avatar, click handler and image
 * into them.
 */
package com.pingan.im.ui.widget.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.R;
import com.pingan.im.ui.ImageOptionsProvider;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.util.ImageUrlChecker;
import com.pingan.im.ui.widget.BaseViewHolder;

public class FullImageMsgView extends MessageImItemView{

    private View.OnClickListener mUserIconClickLisenter;

    /**
     * The listener is kept for this row and attached to the avatar on every bind, so avatar taps
     * reach the caller.
     */
    public FullImageMsgView(MessageIm o, View.OnClickListener lisenter) {
        super(o);
        this.mUserIconClickLisenter = lisenter;
    }

    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.MSG_IMG.ordinal();
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View v) {
        return new ViewHolder();
    }

    /**
     * These fields stay null until initHolderView runs, so binding depends on that call coming
     * first.
     */
    class ViewHolder extends BaseViewHolder{
        ImageView ivHead;
        ImageView rivImg;
        TextView tvTitle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_img;
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageIm object) {
        // A holder of any other type is ignored and nothing is bound.
        if(holder instanceof  ViewHolder){
            ViewHolder vh= (ViewHolder) holder;
            AvatarHelper.showAvatar(vh.ivHead, object.fromId);
            vh.ivHead.setOnClickListener(mUserIconClickLisenter);
            // The title is always blanked, so this row never shows a caption.
            vh.tvTitle.setText("");
            // 判断普通图片还是网络图片
            if(ImageUrlChecker.isNetworkUrl(object.msgImgUrl)) {
                ImageLoaderUtil.loadImage(vh.rivImg.getContext(), vh.rivImg, object.msgImgUrl, ImageOptionsProvider.getInstance().getDisplayOptions());
            } else {
                ImageLoaderUtil.loadLocalImage(vh.rivImg, object.msgImgUrl);
            }
        }

    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View v) {
        if(holder instanceof  ViewHolder){
            ViewHolder vh= (ViewHolder) holder;
            vh.ivHead= (ImageView) v.findViewById(R.id.iv_head);
            vh.rivImg= (ImageView) v.findViewById(R.id.riv_img);
            vh.tvTitle= (TextView) v.findViewById(R.id.tv_title);
        }
    }
}
