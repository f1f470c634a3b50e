/*
 * Card view for one course item. It inflates its layout into itself at construction, and setData
 * then fills in an image, a title and a subtitle. The image is requested as a thumbnail sized from
 * two dimension resources. A default drawable serves as the placeholder, and as the image when
 * there is no URL. setDataList does nothing, so only single items are bound.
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
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.CourseListItem;

import java.util.List;

public class CourseItemView extends LinearLayout implements IInfoFlowItemView<CourseListItem> {
    private Context context;
    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout titleLayout;

    public CourseItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT: the card spans the full
        // width and takes its height from its content.
        LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        this.setLayoutParams(params);
        this.setOrientation(VERTICAL);

        // Attaching to this makes the inflated layout a child of this view, so the findViewById
        // calls below can find its parts.
        LayoutInflater.from(context).inflate(R.layout.view_health_home_info_flow_course_img_item, this, true);
        imageView = (ImageView) this.findViewById(R.id.course_img_view);
        titleView = (TextView) this.findViewById(R.id.tv_course_title);
        subtitleView = (TextView) this.findViewById(R.id.tv_course_subtitle);
        titleLayout = (LinearLayout) this.findViewById(R.id.ll_course_title);
    }

    @Override
    public void setData(CourseListItem course) {
        if (course != null) {
            if (!TextUtils.isEmpty(course.imgUrl)) {
                ImageLoaderUtil.loadImage(context, imageView, ImageUtils.getThumbnailFullPath(course.imgUrl, getImageSize()), R.drawable.default_img_ev);
            } else {
                imageView.setImageResource(R.drawable.default_img_ev);
            }
            // The title block is hidden first when either text is missing, then shown again if
            // either is present, so it ends up hidden only when both are empty. With a title but
            // no subtitle, it stays visible showing just the title.
            if (TextUtils.isEmpty(course.title) || TextUtils.isEmpty(course.subTitle)) {
                titleLayout.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(course.title)) {
                titleLayout.setVisibility(VISIBLE);
                titleView.setText(course.title);
            }
            if (!TextUtils.isEmpty(course.subTitle)) {
                titleLayout.setVisibility(VISIBLE);
                subtitleView.setText(course.subTitle);
            }
        }
    }

    @Override
    public void setDataList(List<CourseListItem> datas) {

    }

    private String getImageSize() {
        // Builds the thumbnail size as width x height in pixels; for example, 300 and 200 give
        // "300x200".
        return context.getResources().getDimensionPixelOffset(R.dimen.health_home_info_flow_course_img_width) + "x" + context.getResources().getDimensionPixelOffset(R.dimen.health_home_info_flow_course_img_height);
    }
}
