/*
 * Carries a swipe-refresh touch-move distance from native code to JavaScript: dispatch sends the
 * event named by getEventName to the view's tag, together with a map holding the movement value.
 */
package rn.pajk.com.basemodules.viewmanager.swiperefreshlayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class TouchEvent extends Event<TouchEvent> {
    private int movement;

    public TouchEvent(int viewId, long timeStampMs, int movement) {
        super(viewId);
        this.movement = movement;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter
                .receiveEvent(getViewTag(), getEventName(), createEventMap());
    }

    @Override
    public String getEventName() {
        return "RCTSwipeRefreshLayout.TouchMove";
    }

    /**
     * Builds a new map on each dispatch, with the single key "movement" holding the int given to
     * the constructor.
     */
    private WritableMap createEventMap() {
        WritableMap eventMap = Arguments.createMap();
        eventMap.putInt("movement", getMovement());
        return eventMap;
    }

    private int getMovement() {
        return movement;
    }
}
