/*
 * Renders one three-picture ad card with a title, three thumbnails in picView1 to picView3, an
 * author name and an ad tag. initViews computes one thumbnail size that all three images share.
 * bindData fills the views from a creative and accepts it only when it has at least three
 * materials.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.subject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.utils.TextLabelHelper;

public class HomeBottomSubjectThreePicView extends LinearLayout {
    private Context context;
    private View rootView;
    private TextView titleText; // 标题文字
    private ImageView picView1,picView2,picView3;    // 三张图
    private TextView authorText;// 作者名称
    private TextView adTagText;
    private int screenWidth;
    /**
     * Uses the same size formula as the single-picture card; for example, a 1080 px screen with a
     * 30 px margin gives "350x233". Here the size is only sent with the image URLs, and the image
     * views keep their layout sizes.
     */
    private String imageSize;

    public HomeBottomSubjectThreePicView(Context context) {
        this(context, null);
    }

    public HomeBottomSubjectThreePicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomSubjectThreePicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_home_bottom_recomend_tab_subject_three_pic, this, true);

        titleText = (TextView) rootView.findViewById(R.id.tv_title_three_pic_bottom_subject);
        picView1 = (ImageView) rootView.findViewById(R.id.biv1_three_pic_bottom_subject);
        picView2 = (ImageView) rootView.findViewById(R.id.biv2_three_pic_bottom_subject);
        picView3 = (ImageView) rootView.findViewById(R.id.biv3_three_pic_bottom_subject);
        authorText = (TextView) rootView.findViewById(R.id.tv_author_three_pic_bottom_subject);
        adTagText = (TextView) rootView.findViewById(R.id.tv_ad_tag_three_pic_bottom_subject);

        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        int margin = this.context.getResources().getDimensionPixelOffset(R.dimen.head_line_three_pics_pic_margin);
        int picWidth = (screenWidth - margin) / 3;
        int picHeight = (int)(picWidth / 1.5f);
        imageSize = picWidth+"x"+picHeight;
    }

    /**
     * Returns false for a null creative or fewer than three materials. The check comes before any
     * view changes and keeps the get(i) calls below within range.
     */
    public boolean bindData(final ADNewModel.Api_ADROUTER_Creative creative) {
        if (creative == null) {
            return false;
        }
        if (creative.materials == null ||creative.materials.size() <= 2 ) {
            return false;
        }

        if(creative.ext == null || TextUtils.isEmpty(creative.ext.extraTitle)){
            titleText.setText(creative.title);
        }else{
            TextLabelHelper.setLabeledText(titleText, creative.ext.extraTitle, creative.title);
        }

        // Materials 0, 1 and 2 go to picView1, picView2 and picView3 in that order; any material
        // past the third is ignored.
        for(int i = 0; i < 3; i++) {
            ImageView imgView = null;
            if (i == 0) {
                imgView = picView1;
            } else if (i == 1) {
                imgView = picView2;
            } else {
                imgView = picView3;
            }
            ADNewModel.Api_ADROUTER_Material material = creative.materials.get(i);
            // 加载图片
            if (material != null && !TextUtils.isEmpty(material.url)) {
                String imageUrl = ImageUtils.getThumbnailFullPath(material.url, imageSize);
                ImageLoaderUtil.loadImage(context, imgView, imageUrl, R.drawable.default_img_ev);
            } else {
                imgView.setImageResource(R.drawable.default_img_ev);
            }
        }

        authorText.setText(creative.ownerName);
        // The ad tag shows only when adType is 1, and is hidden otherwise.
        adTagText.setVisibility(creative.adType == 1 ? View.VISIBLE : View.GONE);

        return true;
    }
}
