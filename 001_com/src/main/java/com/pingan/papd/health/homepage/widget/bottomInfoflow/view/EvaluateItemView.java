/*
 * Card view for one evaluation item, showing an image and a popularity count. Its layout is
 * inflated into itself in the constructor. setData loads a thumbnail sized from dimension
 * resources, uses a default drawable when the URL is empty, and shows the count. setDataList does
 * nothing.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.EvaluateItemInfo;

import java.util.List;

public class EvaluateItemView extends LinearLayout implements IInfoFlowItemView<EvaluateItemInfo> {
    private Context context;
    private ImageView imageView;
    private TextView countView;
    public EvaluateItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public void initViews(){
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height taken from the
        // content.
        LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        this.setLayoutParams(params);
        this.setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.view_health_home_info_flow_evaluate_item, this, true);
        countView = (TextView) this.findViewById(R.id.tv_evaluate_count);
        imageView = (ImageView) this.findViewById(R.id.evaluate_img_view);

    }

    private String getImageSize() {
        // Sizes the thumbnail as width x height in pixels, using the evaluate image dimensions.
        return context.getResources().getDimensionPixelOffset(R.dimen.health_home_info_flow_evaluate_img_width) + "x" + context.getResources().getDimensionPixelOffset(R.dimen.health_home_info_flow_evaluate_img_height);
    }

    @Override
    public void setData(EvaluateItemInfo evaluateItemInfo) {
        if (evaluateItemInfo != null) {
            if (!TextUtils.isEmpty(evaluateItemInfo.photo_url)) {
                ImageLoaderUtil.loadImage(context, imageView, ImageUtils.getThumbnailFullPath(evaluateItemInfo.photo_url, getImageSize()), R.drawable.default_img_ev);
            } else {
                imageView.setImageResource(R.drawable.default_img_ev);
            }
            // Concatenating with an empty string turns popularity into its text form before it is
            // set.
            countView.setText("" + evaluateItemInfo.popularity);
        }
    }

    @Override
    public void setDataList(List<EvaluateItemInfo> datas) {

    }
}
