/*
 * Renders one big-picture ad card with a title, one wide image, an author name and an ad tag.
 * initViews inflates the layout into this view and fixes the image height from the screen width.
 * bindData then fills the views from a creative and reports whether it accepted it.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.subject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.utils.TextLabelHelper;

public class HomeBottomSubjectBigPicView extends LinearLayout {

    private Context context;
    private View rootView;
    private TextView titleText; // 标题文字
    private ImageView picView;  // 图片
    private TextView authorText;// 作者名称
    private TextView adTagText; // 广告标签

    /**
     * Thumbnail size string in the form "widthxheight", computed once in initViews and sent with
     * every image URL.
     */
    private String imageSize;

    public HomeBottomSubjectBigPicView(Context context) {
        this(context, null);
    }

    public HomeBottomSubjectBigPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomSubjectBigPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        // The card fills its parent's width and wraps its height, and stacks its inflated content
        // vertically.
        this.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_home_bottom_recomend_tab_subject_big_pic, this, true);

        titleText = (TextView) rootView.findViewById(R.id.tv_title_big_pic_bottom_subject);
        picView = (ImageView) rootView.findViewById(R.id.biv_big_pic_bottom_subject);
        authorText = (TextView) rootView.findViewById(R.id.tv_author_big_pic_bottom_subject);
        adTagText = (TextView) rootView.findViewById(R.id.tv_ad_tag_big_pic_bottom_subject);

        // The image width is the screen width minus two head-line margins, and the height is that
        // width divided by 1.7875648. For example, a width of 1000 px gives a height of 559 px
        // after truncation and an imageSize of "1000x559". Only the height is applied to picView;
        // its width is left to the layout.
        int width = context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_head_line_width_margin) * 2;

        int height = (int) (width / 1.7875648f);
        imageSize = width+"x"+height;
        ViewGroup.LayoutParams lp = picView.getLayoutParams();
        lp.height = height;
    }

    /**
     * Returns false for a null creative or empty materials, before any view changes; otherwise
     * binds everything and returns true.
     */
    public boolean bindData(final ADNewModel.Api_ADROUTER_Creative creative) {

        if (creative == null) {
            return false;
        }
        if (creative.materials == null ||creative.materials.size() <= 0 ) {
            return false;
        }

        // Only the first material is shown; any others are ignored.
        ADNewModel.Api_ADROUTER_Material material = creative.materials.get(0);

        // 加载图片
        if(material != null && !TextUtils.isEmpty(material.url)) {
            String imageUrl = ImageUtils.getThumbnailFullPath(material.url, imageSize);
            ImageLoaderUtil.loadImage(context, picView, imageUrl, R.drawable.default_hl_video_img);
        }else{
            picView.setImageResource(R.drawable.default_hl_video_img);
        }

        // With a non-empty extraTitle, the title is set through TextLabelHelper with extraTitle
        // and title; otherwise the plain title is shown.
        if(creative.ext == null || TextUtils.isEmpty(creative.ext.extraTitle)){
            titleText.setText(creative.title);
        }else{
            TextLabelHelper.setLabeledText(titleText, creative.ext.extraTitle, creative.title);
        }

        authorText.setText(creative.ownerName);
        // The ad tag shows only when adType is 1, and is hidden for any other value.
        adTagText.setVisibility(creative.adType == 1 ? View.VISIBLE : View.GONE);

        return true;
    }

}
