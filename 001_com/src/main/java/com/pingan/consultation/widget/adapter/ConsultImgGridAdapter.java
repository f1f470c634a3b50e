package com.pingan.consultation.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pingan.consultation.R;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.util.ImageLoader2;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.MaskImage;

import org.fentanex.ui.adapter.AkBaseAdapter;

public class ConsultImgGridAdapter extends AkBaseAdapter<String> {

    /**
     * Click handler for the avatar in every row. The one-argument constructor leaves it null, so
     * getView then passes null to setOnClickListener.
     */
    private View.OnClickListener mUserIconClickLisenter;

    public ConsultImgGridAdapter(Context ctx) {
        super(ctx);
    }

    public ConsultImgGridAdapter(Context ctx, View.OnClickListener onclickListener) {
        super(ctx);
        mUserIconClickLisenter = onclickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_msg_sended_img, null);
            holder = new GridViewHolder();
            holder.rivImg = (MaskImage) convertView.findViewById(R.id.riv_msg);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_icon_user);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        StringBuilder builder = new StringBuilder("tfs://");
        if (!TextUtils.isEmpty(mData.get(position))) {
            String imgPath = builder.append(mData.get(position)).toString();
            AvatarHelper.bindAvatar(holder.ivHead);
            holder.ivHead.setOnClickListener(mUserIconClickLisenter);
            ImageLoader2.setScale(holder.rivImg, 1.0f, holder.rivImg.getContext());
            ImageLoader2.showThumbnail(holder.rivImg, imgPath, true); // 有遮罩
            ImageLoader2.loadImage(holder.rivImg.getContext(),
                    imgPath, "1", holder.rivImg);
        }
        return convertView;
    }

    private class GridViewHolder extends BaseViewHolder {
        MaskImage rivImg;
        ImageView ivHead;
    }
}
