/*
 * Shows course items in the content rows of the base info-flow layout. Each item view is bound to
 * a CourseListItem. A click opens the item's page URL and reports a click event with the course id
 * read from that URL and the item's 1-based position.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.common.EventHelper;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.CourseListItem;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.CourseItemView;
import com.pingan.papd.utils.SchemeUtil;

import java.util.HashMap;

/**
 * 课程Adapter
 */

public class CourseAdapter extends BaseAdapter {
    public CourseAdapter(Context context) {
        super(context);
        // Page code handed to the ad view in row 0.
        pageCode = "MP023";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 4000: // 内容视图
                CourseItemView albumItem = new CourseItemView(context);
                holder = new CoursePhotoViewHolder(albumItem);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binds the fixed rows first; only content rows are handled here.
        super.onBindViewHolder(holder, position);
        switch (getItemViewType(position)) {
            case 4000: // 内容视图
                // Example: adapter position 2 is list index 0.
                bindCourseItem(holder, position - 2 /** 信息流列表上方加了广告和标签页，故Adapter中的位置(从0开始)需减去2 */);
                break;
            default:
                break;
        }
    }

    private void bindCourseItem(RecyclerView.ViewHolder holder, final int position) {
        if (infoList == null) {
            return;
        }
        // Every element must be a CourseListItem or this cast throws. A null element leaves the
        // view as it was bound before.
        final CourseListItem item = (CourseListItem) infoList.get(position);
        if (item != null) {
            CourseItemView views = ((CoursePhotoViewHolder) holder).courseItemView;
            views.setData(item);
            // The listener captures the list index and the item at bind time, and each rebind
            // replaces it.
            views.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, getClass());
                    onCourseItemClick(position, item, v);
                }
            });
        }
    }

    final void onCourseItemClick(int position, CourseListItem data, View v) {
        trackCourseClick(position, data);
    }

    /**
     * 点击课程项跳转打点
     */
    private void trackCourseClick(int position, CourseListItem data) {
        // 跳转到课程详情页面
        if (data.pageUrl != null) {
            SchemeUtil.openScheme(context, null, data.pageUrl);
        }
        // Stays "0" if parsing throws. A URL without a tagId parameter yields null instead.
        String courseId = "0";
        try {
            Uri uri = Uri.parse(data.pageUrl);
            if (uri != null) {
                courseId = uri.getQueryParameter("tagId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("course_id", courseId);
        // List index 0 is reported as 1.
        map.put("index", position + 1/*视觉位置起始为1*/);
        EventHelper.trackEventWithMap(context, "pajk_healthy_revolve_hl_info_course_list_click", map);
    }

    public static class CoursePhotoViewHolder extends RecyclerView.ViewHolder {

        CourseItemView courseItemView;

        public CoursePhotoViewHolder(CourseItemView itemView) {
            super(itemView);
            this.courseItemView = itemView;
        }
    }
}
