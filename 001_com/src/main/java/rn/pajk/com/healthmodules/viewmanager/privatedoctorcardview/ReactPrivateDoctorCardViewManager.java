/*
 * Exposes PrivateDoctorCardView to React Native under the name RNCardView. The enableScroll and
 * childParams props pass straight to the view. Adding, removing, counting and looking up children
 * go through the view's own card methods rather than the plain ViewGroup ones, and the view lays
 * out its children itself. JavaScript can send the showCard command with an index, and it receives
 * swipe and card-switch events under the names registered here.
 */
package rn.pajk.com.healthmodules.viewmanager.privatedoctorcardview;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

public class ReactPrivateDoctorCardViewManager extends ViewGroupManager<PrivateDoctorCardView> {
    private static final String REACT_CLASS = "RNCardView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected PrivateDoctorCardView createViewInstance(ThemedReactContext reactContext) {
        return new PrivateDoctorCardView(reactContext);
    }

    @ReactProp(name = "enableScroll")
    public void setEnableScroll(PrivateDoctorCardView privateDoctorCardView, boolean enableScroll) {
        privateDoctorCardView.setEnableScroll(enableScroll);
    }

    @ReactProp(name = "childParams")
    public void setChildParams(PrivateDoctorCardView privateDoctorCardView, @Nullable ReadableMap newChildParams){
        privateDoctorCardView.setChildParams(newChildParams);
    }

    @Override
    public void addView(PrivateDoctorCardView parent, View child, int index) {
        // All of React's child operations go through the view's card methods, so adding, removing,
        // counting and lookup share the same bookkeeping inside the view.
        parent.addCardAt(child,index);
    }

    @Override
    public void removeViewAt(PrivateDoctorCardView parent, int index) {
        parent.removeCardAt(index);
    }

    @Override
    public int getChildCount(PrivateDoctorCardView parent) {
        return parent.getChildCountInner();
    }

    @Override
    public View getChildAt(PrivateDoctorCardView parent, int index) {
        return parent.getCardAt(index);
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        // Returning true stops React from positioning the children and leaves their layout to
        // PrivateDoctorCardView.
        return true;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder builder = MapBuilder.builder();
        // Each event is exported as a direct event whose JavaScript prop name is the same as the
        // event name.
        builder.put("onSwipe",MapBuilder.of("registrationName","onSwipe"));
        builder.put("onFinishCardSwitch",MapBuilder.of("registrationName","onFinishCardSwitch"));
        builder.put("onStartCardSwitch",MapBuilder.of("registrationName","onStartCardSwitch"));
        builder.put("onContinueCardSwitch",MapBuilder.of("registrationName","onContinueCardSwitch"));
        return builder.build();
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("showCard", 0); //设置card
    }

    @Override
    public void receiveCommand(PrivateDoctorCardView root, int commandId, @Nullable ReadableArray args) {
        // Only command id 0, showCard, is handled; any other id, a null argument array or a
        // non-number first argument is silently ignored.
        if(commandId != 0){
            return;
        }
        if(args == null){
            return;
        }
        if(args.getType(0) != ReadableType.Number){
            return;
        }
        int realIndex = 0;
        try{
            // If getInt throws, the value is read as a double and truncated toward zero instead,
            // so 2.7 becomes 2.
            realIndex = args.getInt(0);
        }catch (Exception e){
            realIndex = Double.valueOf(args.getDouble(0)).intValue();
        }

        // The index from JavaScript is first mapped through getRealIndex, and the view then
        // scrolls to the resulting card.
        root.autoScrollCards(root.getRealIndex(realIndex));
    }
}
