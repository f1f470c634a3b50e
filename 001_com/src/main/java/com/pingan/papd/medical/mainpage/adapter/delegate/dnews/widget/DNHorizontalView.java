/*
 * Inflates the horizontal large-image headline layout into itself and sends an "hl_show" event
 * with info_type 1 the first time a bound item is exposed. The exposure listener goes through the
 * base postEvent, which calls fillEventParams here to read the item's headline data and the
 * position from bindData.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ixrovo.support.util.DateFormatUtil;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.ventity.dnews.HeadLineItemInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.VHeadlineInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.VVideoInfo;
import com.pingan.papd.utils.AutoExposureUtil;

/**
 * <pre>
 * 描述： 首页推荐资讯横板大图控件
 * </pre>
 */

public class DNHorizontalView extends AbsListItemEventLinerLayoutView<HeadLineItemInfo> {
    interface IEventKey {

    }

    public DNHorizontalView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected void fillEventParams() {
        // bindData must have set item: postEvent only gets here when item is non-null.
        VHeadlineInfo info = item.getData();
        eventParams.put("project_id", "pajk__app_medicine_home__hl_section__0__headlineMain");
        eventParams.put("info_id", info.id);
        eventParams.put("info_loc", position);
        // The timestamp is the moment of the event, formatted with DateFormatUtil's default
        // pattern, not a time taken from the headline.
        String date = DateFormatUtil.formatDefault(System.currentTimeMillis());
        eventParams.put("update_time", date);
        eventParams.put("info_type", 1);
        // strategy and video_id are added only when present, so these keys may be absent from the
        // sent map.
        if (!TextUtils.isEmpty(info.strategy)) {
            eventParams.put("info_strategy", info.strategy);
        }
        VVideoInfo videoInfo = info.videoInfo;
        if (videoInfo != null) {
            eventParams.put("video_id", videoInfo.id);
        }
    }

    private void initView() {
        // Passing this as root with attach set to true adds the layout's views as children of this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.item_doctor_news_h_one, this, true);
        AutoExposureUtil.addExposureListener(this, () -> {
            // Skipped when GONE; an INVISIBLE view still reports and marks its item.
            if (View.GONE == getVisibility()) return;
            postEvent();
        });
    }

    @Override
    protected String getEventName() {
        return "hl_show";
    }
}
