/*
 * One row of the hot-post list: every constructor inflates the row layout, adds it as the only
 * child and keeps its icon and three text views. updateData then fills them from a Posts object,
 * loading a 300x300 thumbnail for the icon and formatting the popularity through a string
 * resource.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.Posts;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;

public class CommunicateItemView extends LinearLayout {
    private ImageView cmty_forum_item_icon;

    private TextView chf_title;

    private TextView chf_hot_star;

    private TextView chf_content;


    private Context mContext;

    public CommunicateItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CommunicateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public CommunicateItemView(Context context){
        super(context);
        init(context);
    }
    private void init(Context context) {
        mContext = context;
        // Inflated without a parent and then added, so this LinearLayout wraps the row's root
        // view.
        View v =  LayoutInflater.from(mContext).
                inflate(R.layout.view_community_hot_forum_list_item_header, null);
        initView(v);
        addView(v);
    }

    private void initView(View v) { 
        cmty_forum_item_icon = (ImageView) v.findViewById(R.id.cmty_forum_item_icon);
        chf_title = (TextView) v.findViewById(R.id.chf_title);
        chf_content = (TextView) v.findViewById(R.id.chf_content);
        chf_hot_star = (TextView) v.findViewById(R.id.chf_hot_star);
    }

    /**
     * Relies on the views found in init, which every constructor runs; posts must be non-null
     * because its fields are read directly.
     */
    public void updateData(Posts posts) {
        String iconUrl = ImageUtils.getThumbnailFullPath(posts.photoUrl,
                "300x300");
        ImageLoaderUtil.loadImage(mContext, cmty_forum_item_icon,
                iconUrl, R.drawable.ground_liebiaomoren);
        chf_title.setText(posts.name);
        chf_content.setText(posts.summary);
        // popularity is passed as the format argument of the community_hot_forum_popularity
        // string.
        chf_hot_star.setText(mContext.getString(R.string.community_hot_forum_popularity, posts.popularity));
    }

}
