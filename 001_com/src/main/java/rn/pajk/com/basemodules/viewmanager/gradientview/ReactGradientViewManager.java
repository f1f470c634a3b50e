/*
 * Exposes RCTGradientView to React Native. The framework creates instances through
 * createViewInstance and, for each prop named in a ReactProp annotation, calls the matching
 * method. That method passes the value unchanged to the view's setter for the same property. The
 * view keeps its own state, so props may be applied in any order.
 */
package rn.pajk.com.basemodules.viewmanager.gradientview;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import javax.annotation.Nullable;

public class ReactGradientViewManager extends ViewGroupManager<RCTGradientView> {

    private final static String REACT_CLASS = "RCTGradientView";

    @Override
    public String getName() {
        // React Native matches this name against the native component name that JavaScript asks
        // for.
        return REACT_CLASS;
    }

    @Override
    protected RCTGradientView createViewInstance(ThemedReactContext reactContext) {
        return new RCTGradientView(reactContext);
    }

    @ReactProp(name = "startColor")
    public void setStartColor(RCTGradientView carouseView, String color) {
        carouseView.setStartColor(color);
    }

    /**
     * Stores and applies the end color together with the current start color.
     */
    @ReactProp(name = "endColor")
    public void setEndColor(RCTGradientView carouseView, String color) {
        carouseView.setEndColor(color);
    }

    @ReactProp(name = "angle")
    public void setAngle(RCTGradientView carouseView, int angle) {
        carouseView.setAngle(angle);
    }


    /**
     * Expects up to four dp values, one per corner, starting at top-left and going clockwise.
     */
    @ReactProp(name = "borderRadius")
    public void setBorderRadius(RCTGradientView carouseView, ReadableArray radius) {
        carouseView.setBorderRadius(radius);
    }

    /**
     * Declaring ColorArray makes React Native turn the colors into integers before they arrive,
     * which is why the view reads them with getInt. A null array passes through and the view
     * ignores it.
     */
    @ReactProp(name = "colors", customType = "ColorArray")
    public void setColors(final RCTGradientView carouseView, @Nullable final ReadableArray colorNames) {
        carouseView.setGradientColors(colorNames);
    }

    @ReactProp(name = "borderTopLeftRadius")
    public void setBorderTopLeftRadius(RCTGradientView carouseView, float topLeftRadius) {
        carouseView.setBorderTopLeftRadius(topLeftRadius);
    }

    @ReactProp(name = "borderTopRightRadius")
    public void setBorderTopRightRadius(RCTGradientView carouseView, float topRightRadius) {
        carouseView.setBorderTopRightRadius(topRightRadius);
    }

    @ReactProp(name = "borderBottomRightRadius")
    public void setBorderBottomRightRadius(RCTGradientView carouseView, float bottomRightRadius) {
        carouseView.setBorderBottomRightRadius(bottomRightRadius);
    }

    @ReactProp(name = "borderBottomLeftRadius")
    public void setBorderBottomLeftRadius(RCTGradientView carouseView, float bottomLeftRadius) {
        carouseView.setBorderBottomLeftRadius(bottomLeftRadius);
    }

}
