/*
 * Bridges a React Native component registered as "RCTCardView" to an Android ScrollCardView.
 * React's child add, remove, count and lookup calls are routed to the view's card methods rather
 * than plain ViewGroup children. Props set the vertical offset, the card size and a test id. A
 * single "showCard" command switches to a card, and four direct events are exported.
 */
package rn.pajk.com.healthmodules.viewmanager.scrollcardview;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.ixrovo.reactnative.utils.ReactUtils;

import java.util.Map;

import javax.annotation.Nullable;

public class ReactCardViewManager extends ViewGroupManager<ScrollCardView> {

    private final static String REACT_CLASS = "RCTCardView";

    @Override
    protected ScrollCardView createViewInstance(ThemedReactContext reactContext) {
        return new ScrollCardView(reactContext);
    }

    @Override
    public void addView(ScrollCardView parent, View child, int index) {
        parent.addCardAt(child, index);
    }

    @Override
    public int getChildCount(ScrollCardView parent) {
        return parent.getChildCountInner();
    }

    @Override
    public View getChildAt(ScrollCardView parent, int index) {
        return parent.getCardAt(index);
    }

    /**
     * Returning true tells React Native not to position the children itself, so ScrollCardView
     * handles layout of its cards.
     */
    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @Override
    public
    @Nullable
    Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each event key maps to an identical registration name, so a JS prop such as onSwipe
        // receives the native onSwipe event.
        MapBuilder.Builder builder = MapBuilder.builder();
        builder.put(
                "onSwipe",
                MapBuilder.of("registrationName", "onSwipe"));
        builder.put(
                "onFinishCardSwitch",
                MapBuilder.of("registrationName", "onFinishCardSwitch"));
        builder.put(
                "onStartCardSwitch",
                MapBuilder.of("registrationName", "onStartCardSwitch"));
        builder.put(
                "onContinueCardSwitch",
                MapBuilder.of("registrationName", "onContinueCardSwitch"));
        return builder.build();
    }

    @ReactProp(name = "verticalOffset")
    public void setVerticalOffset(ScrollCardView view, float offset) {
        view.setVerticalOffset(offset);
    }

    @Override
    public void removeViewAt(ScrollCardView parent, int index) {
        parent.removeCardAt(index);
    }

    @ReactProp(name = "childParams")
    public void setChildParams(ScrollCardView view, @Nullable ReadableMap params) {
        // A null map, such as on prop reset, leaves the current card size unchanged.
        if (params == null) return;
        // Both keys are read before either setter runs, so if "height" or "width" is missing,
        // neither size changes.
        try {
            int height = params.getInt("height");
            view.setChildWidth(params.getInt("width"));
            view.setChildHeight(height);
        } catch (Exception e) {

        }
    }

    @ReactProp(name = "disableTouchTestID")
    public void setDisableTouchTestId(ScrollCardView view, String testId) {
        view.setDisableTouchTestId(testId);
    }

    @Override
    public @Nullable
    Map<String, Integer> getCommandsMap() {
        // Id 0 must match showCardId in receiveCommand, or the JS command would not be recognised.
        return MapBuilder.of("showCard", 0);
    }

    @Override
    public void receiveCommand(ScrollCardView root, int commandId, @Nullable ReadableArray args) {
        final int showCardId = 0;
        switch (commandId) {
            // Any other command id matches no case and does nothing.
            case showCardId:
                if (args == null) return;
                ReactUtils.logLegacy("receiveCommand" + args.toString());
                // JS numbers arrive as doubles, so the index is truncated to an int; for example,
                // 2.0 or 2.7 both become 2.
                int originalIndex = Double.valueOf(args.getDouble(0)).intValue();
                // map the index from JS to the view's internal card index
                root.switchCards(false, root.getRealIndex(originalIndex));
                break;
        }
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
