/*
 * Renders an image row without a title, reported as MSG_NO_TITLE and laid out from
 * list_item_msg_no_title. initHolderView fills the avatar, image and info text fields from the
 * layout, and bindItemViews shows the sender's avatar, empties the info text and loads the image
 * from msgImgUrl.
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

public class NoTitleMsgView extends MessageImItemView {

    private View.OnClickListener mUserIconClickLisenter;

    public NoTitleMsgView(MessageIm o, View.OnClickListener lisenter) {
        super(o);
        this.mUserIconClickLisenter = lisenter;
    }

    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.MSG_NO_TITLE.ordinal();
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View v) {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        ImageView rivImg;
        TextView  tvContent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_no_title;
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageIm object) {
        if(holder instanceof  ViewHolder){
            ViewHolder vh= (ViewHolder) holder;
            // The avatar listener from the constructor is attached again on every bind.
            vh.ivHead.setOnClickListener(mUserIconClickLisenter);
            AvatarHelper.showAvatar(vh.ivHead, object.fromId);
            // The info text is cleared, so this row never shows text.
            vh.tvContent.setText("");
            // 判断普通图片还是网络图片
            if(ImageUrlChecker.isNetworkUrl(object.msgImgUrl)){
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
            // The content field is bound to the tv_info id, not to a tv_content id.
            vh.tvContent= (TextView) v.findViewById(R.id.tv_info);
        }
    }
}
