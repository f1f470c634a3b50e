/*
 * RelativeLayout version of the tracked list-item base. A caller stores the current item and
 * position with bindData. When a subclass calls postEvent, the item's flag decides whether this is
 * the first report. The shared eventParams map is then refilled by the subclass and sent under
 * getEventName.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pingan.common.EventHelper;
import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 描述： 具有埋点功能的相对布局控件基类
 * </pre>
 */

public abstract class AbsListItemEventRelativeLayoutView<T extends AbsItemInfo<?>> extends RelativeLayout
        implements AbsEventView<T> {

    /**
     * Cleared at the start of each post, because the view is rebound to other items.
     */
    protected Map<String, Object> eventParams = new HashMap<>();
    protected T item;
    protected int position;

    public AbsListItemEventRelativeLayoutView(Context context) {
        super(context);
    }

    public AbsListItemEventRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsListItemEventRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(T data, int position) {
        item = data;
        this.position = position;
        DLog.withTag("AbsListItemEventView").logMessage("bindData----->>");
    }

    public void postEvent() {
        if (null != item) {
            // A null item or an item already marked returns here, which limits each item to one
            // event no matter how often postEvent is called.
            if (item.isEventData()) return;
            item.setEventData(true);
            eventParams.clear();
            fillEventParams();
            // An empty map means the subclass found nothing to report, so no event is sent,
            // although the item stays marked.
            if (!eventParams.isEmpty()) {
                DLog.withTag("AbsListItemEventView").logMessage("postEvent----->> " + eventParams);
                EventHelper.trackEventWithMap(getContext(), getEventName(), eventParams);
            }
        }
    }


    protected abstract String getEventName();

    protected abstract void fillEventParams();
}
