/*
 * Reports to JavaScript whether a view's window became hidden or shown: the constructor stores the
 * flag, and dispatch sends it under the key "hidden" with the event name from getEventName,
 * addressed to the view's tag.
 */
package rn.pajk.com.basemodules.viewmanager.swiperefreshlayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class WindowVisibilityChangeEvent extends Event<WindowVisibilityChangeEvent> {
    /**
     * Package-private and not final, so code in this package can change it before dispatch;
     * createEventMap reads it through isHidden only when the event is dispatched.
     */
    boolean hidden;

    public WindowVisibilityChangeEvent(int viewId, long timeStampMs, boolean hidden) {
        super(viewId);
        this.hidden = hidden;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter
                .receiveEvent(getViewTag(), getEventName(), createEventMap());
    }

    @Override
    public String getEventName() {
        return "RCTLayzyLoadView.onWindowVisibilityChange";
    }

    private WritableMap createEventMap() {
        WritableMap eventMap = Arguments.createMap();
        eventMap.putBoolean("hidden", isHidden());
        return eventMap;
    }

    public boolean isHidden() {
        return hidden;
    }

}
