/*
 * RecyclerView adapter that shows a list of courses, each as a cover image with a watch-count
 * line. setCourses replaces the list and refreshes the whole view. onCreateViewHolder inflates one
 * item layout per row, and onBindViewHolder passes each course to its ViewHolder. The holder first
 * derives the cover size from parentWidth, then loads the resized cover with rounded corners and
 * sets a click that opens the course link and posts an MPEvent.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hm;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.advertmodule.util.DensityUtil;
import com.ixrovo.moduleglide.GlideUtil;
import com.pingan.devlog.DLog;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.utils.MPEvent;
import com.pingan.papd.medical.mainpage.ventity.VCourseResp;
import com.pingan.papd.medical.mainpage.view.RoundedCornersTransformation;
import com.pingan.papd.tfs.TFSToPathManager;
import com.pingan.papd.utils.SchemeUtil;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter {
    /**
     * Kept as passed to setCourses and may be null; getItemCount then reports 0.
     */
    private List<VCourseResp> courses;
    /**
     * Passed to every holder on bind; each cover is this width minus 10dp on each side.
     */
    private int parentWidth;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health_manage, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position) {
        // Guards against a null or empty list before indexing; a null entry is skipped and the
        // holder is left unbound.
        if (getItemCount() == 0) {
            return;
        }
        final VCourseResp course = courses.get(position);
        if (course == null) {
            return;
        }
        // Must run before bindCover, which reads itemWidth and itemHeight for both the layout
        // params and the resized image path.
        holder.setParentWidth(parentWidth);
        holder.bindCover(course, position);
        holder.bindWatchNum(course);
    }

    public void setCourses(List<VCourseResp> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView userCountView;
        private int itemWidth, itemHeight;
        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            cover = (ImageView) itemView.findViewById(R.id.img_cover);
            userCountView = (TextView) itemView.findViewById(R.id.tv_users);
        }

        /**
         * 渲染课程封面图片
         */
        void bindCover(final VCourseResp course, final int position) {
            // The cover size is rewritten on every bind so that recycled holders pick up the
            // current width.
            ViewGroup.LayoutParams lps = cover.getLayoutParams();
            lps.width = itemWidth;
            lps.height = itemHeight;//封面宽高比约为 1.9736842

            // Requests an image already scaled to the cover's pixel size.
            String fullPath = TFSToPathManager.getInstance().getResizedPath(course.coursePicture, itemWidth, itemHeight);

            RequestOptions options = new RequestOptions();
            // RGB_565 decoding uses half the memory per pixel of ARGB_8888 and drops alpha; the
            // default background shows while loading and on error.
            options.fitCenter()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.icon_load_default_bg)
                    .error(R.drawable.icon_load_default_bg);

            // 6dp radius on all four corners, applied through optionalTransform so the load still
            // works for images that cannot take the transform.
            options.optionalTransform(new RoundedCornersTransformation(
                    DensityUtil.dip2px(context, 6.0F), 0,
                    RoundedCornersTransformation.CornerType.ALL));

            GlideUtil.loadWithOptions(context, cover, fullPath, options);

            cover.setOnClickListener(v -> onCourseClick(course, position, v));
        }

        /**
         * 点击跳转url
         */
        final void onCourseClick(final VCourseResp course, final int position, final View v) {
            // 先跳转后，再统计
            if (!TextUtils.isEmpty(course.jumpUrl)) {
                // Only courses with a link open it and post the event; the label uses a 1-based
                // position, e.g. position 0 gives suffix 1.
                SchemeUtil.openScheme(null, v.getContext(), course.jumpUrl);
                DLog.withTag("PDHealthManagerDelegate.item").logMessage("bindCourseCoverView title=" + course.courseTitle);
                MPEvent.create(context).addParam("title", course.courseTitle)
                        .setLabel("app.medmain.healthadmin-subcontent." + (position + 1)).post();
            }
        }

        public void bindWatchNum(VCourseResp course) {
            String viewNum = course.watchNum;
            // An empty count clears the text so a recycled holder does not keep an earlier
            // course's number.
            if (TextUtils.isEmpty(viewNum)) {
                userCountView.setText("");
                return;
            }
            String str = context.getString(R.string.watch_numbers);
            // The trimmed count is substituted into the watch_numbers format string.
            userCountView.setText(String.format(str, viewNum.trim()));
        }

        public void setParentWidth(int parentWidth) {
            // Example: parentWidth 1080 at density 3 gives toPx(10)=30, itemWidth 1080-60=1020 and
            // itemHeight (int)(1020/1.9736842)=516.
            this.itemWidth = parentWidth - toPx(10) * 2;
            itemHeight = (int) (itemWidth / 1.9736842f);
        }

        private int toPx(int value) {
            // dp 转 px，四舍五入
            Resources r = context.getResources();
            DisplayMetrics dm = r.getDisplayMetrics();
            // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
            // gives 27.5+0.5, which becomes 28.
            return (int) (value * dm.density + 0.5f);
        }
    }
}
