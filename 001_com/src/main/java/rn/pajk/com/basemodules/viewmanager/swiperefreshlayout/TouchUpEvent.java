/*
 * Signals to JavaScript that a swipe-refresh touch has ended: dispatch sends the touch-up event
 * name to the view's tag with a null payload, so the handler receives no fields.
 */
package rn.pajk.com.basemodules.viewmanager.swiperefreshlayout;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class TouchUpEvent extends Event<TouchUpEvent> {
    public TouchUpEvent(int viewId, long timeStampMs) {
        super(viewId);
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter
                .receiveEvent(getViewTag(), getEventName(), null);
    }

    @Override
    public String getEventName() {
        return "RCTSwipeRefreshLayout.TouchUp";
    }
}
