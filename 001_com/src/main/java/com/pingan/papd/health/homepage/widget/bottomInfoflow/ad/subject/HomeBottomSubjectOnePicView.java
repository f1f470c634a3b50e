/*
 * Renders one single-picture ad card with a title, one thumbnail, an author name and an ad tag.
 * initViews sizes the thumbnail to a third of the screen width left after one margin. bindData
 * fills the views from a creative and returns whether it accepted it.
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

public class HomeBottomSubjectOnePicView extends LinearLayout {
    private Context context;
    private View rootView;
    private TextView titleText; // 标题文字
    private ImageView picView;  // 图片
    private TextView authorText;// 作者名称
    private TextView adTagText; // 广告标签

    private int screenWidth;
    private int picWidth;
    /**
     * Thumbnail size sent with each image URL, built from the same width and height that initViews
     * applies to picView.
     */
    private String imageSize;

    public HomeBottomSubjectOnePicView(Context context) {
        this(context, null);
    }

    public HomeBottomSubjectOnePicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomSubjectOnePicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_home_bottom_recomend_tab_subject_one_pic, this, true);

        picView = (ImageView) rootView.findViewById(R.id.biv_one_pic_bottom_subject);
        titleText = (TextView) rootView.findViewById(R.id.tv_title_one_pic_bottom_subject);
        authorText = (TextView) rootView.findViewById(R.id.tv_author_one_pic_bottom_subject);
        adTagText = (TextView) rootView.findViewById(R.id.tv_ad_tag_one_pic_bottom_subject);

        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        int margin = this.context.getResources().getDimensionPixelOffset(R.dimen.head_line_three_pics_pic_margin);
        // For example, a 1080 px screen with a 30 px margin gives picWidth (1080 - 30) / 3 = 350
        // and picHeight 350 / 1.5 = 233 after truncation, so imageSize is "350x233".
        picWidth = (screenWidth - margin) / 3;
        int picHeight = (int)(picWidth / 1.5f);
        imageSize = picWidth+"x"+picHeight;
        ViewGroup.LayoutParams lp = picView.getLayoutParams();
        // Both dimensions are forced on picView, so the shown image has the same size as the
        // requested thumbnail.
        lp.width = picWidth;
        lp.height = picHeight;
    }

    /**
     * Returns false for a null creative or no materials, before any view changes. Otherwise it
     * sets the title, first image, author and tag, then returns true.
     */
    public boolean bindData(final ADNewModel.Api_ADROUTER_Creative creative) {
        if (creative == null) {
            return false;
        }
        if (creative.materials == null ||creative.materials.size() <= 0 ) {
            return false;
        }

        // With a non-empty extraTitle, the title goes through TextLabelHelper together with
        // extraTitle; otherwise the plain title is set.
        if(creative.ext == null || TextUtils.isEmpty(creative.ext.extraTitle)){
            titleText.setText(creative.title);
        }else{
            TextLabelHelper.setLabeledText(titleText, creative.ext.extraTitle, creative.title);
        }

        // Only the first material is used; a null material or empty url shows the placeholder
        // image instead of loading.
        ADNewModel.Api_ADROUTER_Material material = creative.materials.get(0);
        // 加载图片
        if(material != null && !TextUtils.isEmpty(material.url)) {
            String imageUrl = ImageUtils.getThumbnailFullPath(material.url, imageSize);
            ImageLoaderUtil.loadImage(context, picView, imageUrl, R.drawable.default_img_ev);
        }else{
            picView.setImageResource(R.drawable.default_img_ev);
        }

        authorText.setText(creative.ownerName);
        // The ad tag shows only when adType is 1.
        adTagText.setVisibility(creative.adType == 1 ? View.VISIBLE : View.GONE);

        return true;
    }
}
