/*
 * Small-video headline view on RelativeLayout that reports an "hl_show" event with info_type 11
 * the first time a bound item is exposed. Construction always ends in the three-argument
 * constructor, which registers one exposure listener. On exposure the base postEvent runs only for
 * an unmarked item. Then fillEventParams collects the headline id, bound position, current time,
 * strategy if set and video id if video info exists.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovo.support.util.DateFormatUtil;
import com.pingan.papd.medical.mainpage.ventity.dnews.HeadLineItemInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.VHeadlineInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.VVideoInfo;
import com.pingan.papd.utils.AutoExposureUtil;

/**
 * <pre>
 * 描述： 首页推荐视频小视频展示控件
 * </pre>
 */

public class DNVideoView extends AbsListItemEventRelativeLayoutView<HeadLineItemInfo> {
    interface IEventKey {

    }

    public DNVideoView(Context context) {
        this(context, null);
    }

    public DNVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors pass null attributes and a zero default style down to
     * this one.
     */
    public DNVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupExposure();
    }

    private void setupExposure() {
        AutoExposureUtil.addExposureListener(this, () -> {
            // GONE views are skipped; the item stays unmarked and can still send later.
            if (View.GONE == getVisibility()) return;
            postEvent();
        });
    }

    @Override
    protected void fillEventParams() {
        // Reads the bound item's headline; postEvent has already ensured item is non-null.
        VHeadlineInfo info = item.getData();
        eventParams.put("project_id", "pajk__app_medicine_home__hl_section__0__headlineMain");
        eventParams.put("info_id", info.id);
        eventParams.put("info_loc", position);
        String date = DateFormatUtil.formatDefault(System.currentTimeMillis());
        eventParams.put("update_time", date);
        // The same project_id and event name are used across the headline views; this class
        // differs by sending 11 here.
        eventParams.put("info_type", 11);
        if (!TextUtils.isEmpty(info.strategy)) {
            eventParams.put("info_strategy", info.strategy);
        }
        VVideoInfo videoInfo = info.videoInfo;
        // Without video info the map has no video_id key, even though this is a video view.
        if (videoInfo != null) {
            eventParams.put("video_id", videoInfo.id);
        }
    }

    @Override
    protected String getEventName() {
        return "hl_show";
    }
}
