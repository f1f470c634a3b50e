/*
 * Shows a second- or third-place giver in the ranking header. Its medal and background images are
 * chosen by a grade attribute, and its avatar and name-and-amount block are filled through the
 * PresentGiverItem setData method. The grade is read from the GradeItem styleable when the view is
 * built with attributes. When it is built with only a context, no medal or background image is
 * assigned.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.liveshow.PresentGiverVO;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.R;

/**
 * 
 * 送花榜头部 非冠军奖
 * 
 */
public class LSDetailTopNotChampionView extends FrameLayout implements PresentGiverItem {
    private Context context;
    private View contentView;
    private ImageView medalView;
    private ImageView backgroundView;

    public LSDetailTopNotChampionView(Context context) {
        super(context);
        initViews();
    }

    public LSDetailTopNotChampionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LSDetailTopNotChampionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        // initViews must run first, because initFromAttributes reads the context field and the
        // medal and background views that initViews sets.
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attributeSet) {
        // Index 0 of GradeItem is read as an int with a default of 2, so a view with no grade
        // attribute is styled as second place.
        TypedArray arr = context.obtainStyledAttributes(attributeSet, R.styleable.GradeItem);
        setMedalImages(arr.getInt(0, 2));
    }

    private void setMedalImages(int grade) {
        // Grade 2 pairs the zb_zbpm2 medal with the zb_phb_pm3 background. Any other value, such
        // as 3, selects zb_zbpm3 with zb_phb_pm2.
        if (grade == 2) {
            setBackgroundDrawable(medalView, R.drawable.zb_zbpm2);
            setBackgroundDrawable(backgroundView, R.drawable.zb_phb_pm3);
        } else {
            setBackgroundDrawable(medalView, R.drawable.zb_zbpm3);
            setBackgroundDrawable(backgroundView, R.drawable.zb_phb_pm2);
        }

    }

    private void setBackgroundDrawable(View itemView, int resId) {
        // View.setBackground exists only from API 16, so older versions use setBackgroundResource.
        if (Build.VERSION.SDK_INT >= 16) {
            itemView.setBackground(getResources().getDrawable(resId));
        } else {
            itemView.setBackgroundResource(resId);
        }

    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.live_show_top_notchampion_layout, this, true);
        medalView = (ImageView) findViewById(R.id.medal3);
        backgroundView = (ImageView) findViewById(R.id.imageview_background);
        context = getContext();
    }

    private static class ViewHolder {
        private CircleImageView avatarView;
        private LSDetailTopDescribe describeView;
    }

    private ViewHolder createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.avatarView = (CircleImageView) view.findViewById(R.id.civ_head);
        viewHolder.describeView = (LSDetailTopDescribe) view
                .findViewById(R.id.tv_anchro_describe);
        return viewHolder;
    }

    /**
     * @param presentGiverVO 赠花排行信息
     *
     * */
    @Override
    public void setData(PresentGiverVO presentGiverVO) {
        // presentGiverVO must be non-null. The avatar uses the SDK's small thumbnail size with
        // ls_ic_head as the default image, and the name and amount go to LSDetailTopDescribe.
        ViewHolder viewHolder = createViewHolder(contentView);
        String url = ImageUtils.getThumbnailFullPath(presentGiverVO.avatar,
                ImageUtils.getSmallImageSize());
        ImageLoader2.displayImage(context,viewHolder.avatarView,url,R.drawable.ls_ic_head);
        viewHolder.describeView.setAnchorDescribe(presentGiverVO);
    }
}
