/*
 * Card for one headline channel: a top image with a title, a "more" link, and a list of sub-item
 * rows built from the channel's info entries. setData binds the channel and sets click listeners
 * on the top area, the more link and each sub-item. Every click goes through trackClick, which
 * opens the clicked link if there is one and then records an analytics event. The event's name
 * depends on the kind of view that was clicked. Sub-item rows are rebuilt on each bind, so a
 * reused card shows only the current channel's entries.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Headline_HeadlineChannelListVO;
import com.pingan.papd.utils.SchemeUtil;

import java.util.HashMap;
import java.util.List;

public class HeadlineItemView extends LinearLayout implements IInfoFlowItemView<Api_Headline_HeadlineChannelListVO.HeadlineChannel> {
    private Context context;
    private ImageView imageView;
    private TextView titleView;
    private TextView moreView;
    private RelativeLayout topLayout;
    private LinearLayout subLayout;
    private LinearLayout subItemLayout;

    public HeadlineItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public void initViews(){
        LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        this.setLayoutParams(params);
        this.setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.view_health_home_info_flow_jinping_item, this, true);
        imageView = (ImageView) this.findViewById(R.id.top_img_view);
        titleView = (TextView) this.findViewById(R.id.top_img_title);
        moreView = (TextView) this.findViewById(R.id.tv_more);
        topLayout = (RelativeLayout) this.findViewById(R.id.top_layout);
        subLayout = (LinearLayout) this.findViewById(R.id.sub_layout);
        subItemLayout = (LinearLayout) this.findViewById(R.id.sub_item_layout);
    }

    private String getImageSize() {
        return context.getResources().getDimensionPixelOffset(R.dimen.health_home_info_flow_headline_top_img_width) + "x" + context.getResources().getDimensionPixelOffset(R.dimen.health_home_info_flow_headline_top_img_height);
    }

    @Override
    public void setData(final Api_Headline_HeadlineChannelListVO.HeadlineChannel data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.images)) {
                ImageLoaderUtil.loadImage(context, imageView, ImageUtils.getThumbnailFullPath(data.images, getImageSize()), R.drawable.default_img_ev);
            } else {
                imageView.setImageResource(R.drawable.default_img_ev);
            }
            // The concatenation hands setText a String; a null title is shown as the text "null".
            titleView.setText("" + data.title);
            // data is final so the listeners can capture it; setOnClickListener replaces any
            // listener left from an earlier bind.
            topLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside the anonymous listener, getClass() returns the listener's own class,
                    // and that is what is passed to the crash trail along with the view.
                    CrashTrail.getInstance().onClickEventEnter(v, getClass());
                    onTopClick(data, v);
                }
            });
            moreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, getClass());
                    onMoreClick(data, v);
                }
            });
            // For a null or empty info list, the sub area is cleared and hidden.
            if (data.headlineInfoVOS != null && !data.headlineInfoVOS.isEmpty()) {
                subLayout.setVisibility(VISIBLE);
                // Removes rows from an earlier bind before adding new ones; without this, a reused
                // card would pile up old rows.
                subItemLayout.removeAllViews();
                // Sub-item positions start at 1: the first row reports index 1, the second reports
                // 2, and so on.
                int i = 1;
                for (final Api_Headline_HeadlineChannelListVO.HeadlineInfo info: data.headlineInfoVOS) {
                    HeadlineSubItemView itemView = new HeadlineSubItemView(context);
                    itemView.setData(info);
                    // The listener needs a final copy of the position, because i keeps changing
                    // after the listener is created.
                    final int j = i;
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, getClass());
                            onSubItemClick(info, data, j, v);
                        }
                    });
                    subItemLayout.addView(itemView);
                    i++;
                }
            } else {
                subItemLayout.removeAllViews();
                subLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setDataList(List<Api_Headline_HeadlineChannelListVO.HeadlineChannel> datas) {

    }

    final void onTopClick(Api_Headline_HeadlineChannelListVO.HeadlineChannel data, View v) {
        // Top and more clicks pass -1 as the info id and this card's tag as the index, so the
        // reported index is whatever tag the owner set; a card with no tag reports null.
        trackClick(v, data.link, data.id, -1, getTag());
    }

    final void onMoreClick(Api_Headline_HeadlineChannelListVO.HeadlineChannel data, View v) {
        trackClick(v, data.link, data.id, -1, getTag());
    }

    final void onSubItemClick(Api_Headline_HeadlineChannelListVO.HeadlineInfo info, Api_Headline_HeadlineChannelListVO.HeadlineChannel data, int index, View v) {
        trackClick(v, info.link, data.id, info.id, index);
    }

    /**
     * The link is opened first and the click is tracked afterwards; the event is recorded even
     * when the link is empty. The view's type picks the event: a HeadlineSubItemView is a sub-item
     * click, a RelativeLayout (the top area) is a channel click, and a TextView (the more link) is
     * a more click.
     */
    private void trackClick(View v, String link, Object id, Object id_info, Object index) {
        if(!TextUtils.isEmpty(link)){
            SchemeUtil.openScheme(context, null, link);
        }
        String eventId = "";
        HashMap<String,Object> eventMap = new HashMap<>();
        eventMap.put("album_id", id);
        // This test comes first, so a sub-item view is counted as one even if it also matches a
        // later branch.
        if (v instanceof HeadlineSubItemView) {
            eventId = "pajk_healthy_revolve_hl_info_album_info_click";
            eventMap.put("info_id", id_info);
            eventMap.put("index", index);
        } else if (v instanceof RelativeLayout) {
            eventId = "pajk_healthy_revolve_hl_info_album_click";
            eventMap.put("index", index);
        } else if (v instanceof TextView) {
            eventId = "pajk_healthy_revolve_hl_info_album_more_click";
            eventMap.put("index", index);
        }
        // If no branch matches, the event goes out with an empty event id and only album_id in the
        // map.
        EventHelper.trackEventWithMap(context, eventId, eventMap);
    }
}
