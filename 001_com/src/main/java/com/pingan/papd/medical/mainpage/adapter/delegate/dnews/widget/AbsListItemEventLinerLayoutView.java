/*
 * LinearLayout version of the tracked list-item base. bindData stores the item and its position,
 * and postEvent sends the subclass's parameters once per item under the name from getEventName.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.pingan.common.EventHelper;
import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 描述： 具有埋点功能的布局控件基类
 * </pre>
 */

public abstract class AbsListItemEventLinerLayoutView<T extends AbsItemInfo<?>> extends LinearLayout
        implements AbsEventView<T> {

    protected Map<String, Object> eventParams = new HashMap<>();
    protected T item;
    protected int position;

    /**
     * Only the context constructor exists, so subclasses are created in code; LayoutInflater can't
     * build this view from XML, which needs a constructor taking an AttributeSet.
     */
    public AbsListItemEventLinerLayoutView(Context context) {
        super(context);
    }

    @Override
    public void bindData(T data, int position) {
        item = data;
        this.position = position;
        DLog.withTag("AbsListItemEventView").logMessage("bindData----->>");
    }

    public void postEvent() {
        if (null != item) {
            // If the item is already marked, nothing is sent. Otherwise it is marked before
            // fillEventParams runs, so an empty map still ends its chance to send.
            if (item.isEventData()) return;
            item.setEventData(true);
            eventParams.clear();
            fillEventParams();
            // Sending is skipped when fillEventParams adds nothing.
            if (!eventParams.isEmpty()) {
                DLog.withTag("AbsListItemEventView").logMessage("postEvent----->>" + eventParams);
                EventHelper.trackEventWithMap(getContext(), getEventName(), eventParams);
            }
        }
    }

    protected abstract String getEventName();

    protected abstract void fillEventParams();
}
