/*
 * Shows one live broadcast as a large card: cover image, online marker, anchor avatar, nickname,
 * category tag, title and viewer count. Child views are looked up once in initViews. setData fills
 * them from a BroadcastVO and installs a click listener built around this view. The
 * ItemClickListener given to setItemClickListener sits in a package-private field that classes in
 * this package can read.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.liveshow.BroadcastVO;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.R;

/**
 * 正在直播中...
 */
public class LSHotPlayBigItemView extends LinearLayout {
    private Context context;
    private View contentView;
    private  ImageView coverImage,onlineIcon;
    private  CircleImageView avatarView;
    private  TextView nameView,tagView,descView,countView;
    ItemClickListener  itemClickListener;
    public LSHotPlayBigItemView(Context context) {
        super(context);
        initViews();
    }

    public LSHotPlayBigItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LSHotPlayBigItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.ls_hot_play_view, this, true);
        context= getContext();
        coverImage=(ImageView) contentView.findViewById(R.id.iv);
        onlineIcon=(ImageView) contentView.findViewById(R.id.iv_is_online);
        avatarView=(CircleImageView) contentView.findViewById(R.id.civ_head);
        nameView=(TextView) contentView.findViewById(R.id.tv_name);
        tagView=(TextView) contentView.findViewById(R.id.tv_tag);
        descView=(TextView) contentView.findViewById(R.id.tv_name_des);
        countView=(TextView) contentView.findViewById(R.id.tv_count);
    }
    /**
     * @param hotPlayVO      热播
     */
    public void setData(BroadcastVO hotPlayVO) {
        // The cover uses the full image URL, while the avatar is fetched as a small thumbnail.
        // Their default images are ls_image_bg and ls_ic_head.
        String url = ImageUtils.getImageFullUrl(hotPlayVO.broadcastImg);
        ImageLoader2.displayImage(context,coverImage,url, R.drawable.ls_image_bg);
        // The online marker is made visible on every call, whatever the broadcast data says.
        onlineIcon.setVisibility(VISIBLE);
        String avatar = ImageUtils.getThumbnailFullPath(hotPlayVO.anchorUserAvatar,
                ImageUtils.getSmallImageSize());
        ImageLoader2.displayImage(context,avatarView,avatar,R.drawable.ls_ic_head);
        nameView.setText(hotPlayVO.anchorUserNick);
        tagView.setText(hotPlayVO.categoryName);
        descView.setText(hotPlayVO.title);
        countView.setText(hotPlayVO.watcherNumStr);
        // The nickname gets a shadow with radius 3, offset 3 pixels to the left and not at all
        // vertically.
        nameView.setShadowLayer(3,-3,0,Color.parseColor("#88000000"));
        // A new HotPlayClickListener replaces any previous one on each call.
        setOnClickListener(new HotPlayClickListener(this));
    }
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }
    public interface ItemClickListener{
        void onItemClick() ;
    }

}
