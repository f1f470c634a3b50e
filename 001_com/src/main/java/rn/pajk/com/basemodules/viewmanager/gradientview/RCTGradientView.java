/*
 * Draws a React Native view over a rectangular GradientDrawable background that the constructor
 * installs. Each setter updates a field, either two colors or eight corner radii, and then pushes
 * the whole array to the drawable. Values from earlier calls therefore persist, and props can
 * arrive in any order. The color setters and the array setter share the same two slots, so the
 * last call wins.
 */
package rn.pajk.com.basemodules.viewmanager.gradientview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.ReadableArray;
import com.ixrovo.reactnative.utils.ReactUtils;

public class RCTGradientView extends RelativeLayout {


    /**
     * Slot 0 holds the start color and slot 1 the end color. Both begin at 0, which Android draws
     * as fully transparent, until a setter fills them.
     */
    private int colors[] = new int[2];
    /**
     * Four x/y pairs in GradientDrawable order (top-left, top-right, bottom-right, bottom-left),
     * in pixels. The array setter and the four single-corner setters all write into it.
     */
    public float cornerRadii[] = {0, 0, 0, 0, 0, 0, 0, 0};

    public RCTGradientView(Context context) {
        this(context, null);
    }


    public RCTGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }


    private void initBackground() {

        // Installs a fresh drawable and then reads it back, so that every setter can cast
        // getBackground() to GradientDrawable.
        setBackground(new GradientDrawable());
        GradientDrawable drawable = (GradientDrawable) getBackground();
        if (drawable != null) {
            drawable.setShape(GradientDrawable.RECTANGLE);
        }
    }

    public void setStartColor(String color) {
        try {
            // An unparsable or null string throws here. The fallback below then stores white in
            // slot 0 without pushing the array, so the drawable only shows it after the next
            // successful setter.
            colors[0] = Color.parseColor(color);
            GradientDrawable drawable = (GradientDrawable) getBackground();
            if (drawable != null) {
                drawable.setColors(colors);
            }
        } catch (Exception e) {
            e.printStackTrace();
            colors[0] = Color.parseColor("#ffffff");
        }

    }

    /**
     * Stores the value and pushes both entries to the drawable.
     */
    public void setEndColor(String color) {
        try {
            colors[1] = Color.parseColor(color);
            GradientDrawable drawable = (GradientDrawable) getBackground();
            if (drawable != null) {
                drawable.setColors(colors);
            }
        } catch (Exception e) {
            e.printStackTrace();
            colors[1] = Color.parseColor("#ffffff");
        }
    }

    public void setAngle(int angle) {

        GradientDrawable drawable = (GradientDrawable) getBackground();
        if (drawable != null) {
            // Maps 0 to top-to-bottom, 1 to right-to-left, 2 to bottom-to-top and 3 to
            // left-to-right. Any other value leaves the current orientation unchanged.
            switch (angle) {
                case 0:
                    drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    break;
                case 1:
                    drawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                    break;
                case 2:
                    drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                    break;
                case 3:
                    drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    break;
            }
        }
    }

    public void setGradientColors(ReadableArray colorNames) {
        // A null or empty array is ignored. Otherwise only the first two entries are read, because
        // the color array has two slots.
        if (colorNames != null && colorNames.size() > 0) {
            for (int i = 0; i < colors.length; i++) {
                try {
                    // Entries arrive as packed integers because the manager declares this prop as
                    // a ColorArray. If a read fails, only that slot falls back to white.
                    colors[i] = colorNames.getInt(i);
                } catch (Exception e) {
                    colors[i] = Color.parseColor("#ffffff");
                    e.printStackTrace();
                }
            }
            GradientDrawable drawable = (GradientDrawable) getBackground();
            if (drawable != null) {
                drawable.setColors(colors);
            }
        }
    }

    public void setBorderRadius(ReadableArray radius) {
        if (radius != null) {
            // Entry i sets corner i as an x/y pair, so [8, 0, 0, 8] rounds top-left and
            // bottom-left. Entries past the fourth are ignored, and corners not listed keep their
            // earlier radius.
            for (int i = 0; i < radius.size(); i++) {
                int pxRadius = 0;
                try {
                    // If the read or the conversion fails, pxRadius stays 0, which squares that
                    // corner without stopping the loop.
                    pxRadius = ReactUtils.dpToPx(getContext(), radius.getDouble(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (i) {
                    case 0:
                        cornerRadii[0] = cornerRadii[1] = pxRadius;
                        break;
                    case 1:
                        cornerRadii[2] = cornerRadii[3] = pxRadius;
                        break;
                    case 2:
                        cornerRadii[4] = cornerRadii[5] = pxRadius;
                        break;
                    case 3:
                        cornerRadii[6] = cornerRadii[7] = pxRadius;
                        break;
                }

            }
            GradientDrawable drawable = (GradientDrawable) getBackground();
            if (drawable != null) {
                drawable.setCornerRadii(cornerRadii);
            }

        }
    }

    public void setBorderTopLeftRadius(float topLeftRadius) {
        // Writes only the top-left pair, so the other three corners keep whatever earlier calls
        // set.
        int pxRadius = ReactUtils.dpToPx(getContext(), topLeftRadius);
        cornerRadii[0] = cornerRadii[1] = pxRadius;
        GradientDrawable drawable = (GradientDrawable) getBackground();
        if (drawable != null) {
            drawable.setCornerRadii(cornerRadii);
        }

    }

    public void setBorderTopRightRadius(float topRightRadius) {
        int pxRadius = ReactUtils.dpToPx(getContext(), topRightRadius);
        cornerRadii[2] = cornerRadii[3] = pxRadius;
        GradientDrawable drawable = (GradientDrawable) getBackground();
        if (drawable != null) {
            drawable.setCornerRadii(cornerRadii);
        }

    }

    public void setBorderBottomRightRadius(float bottomRightRadius) {
        int pxRadius = ReactUtils.dpToPx(getContext(), bottomRightRadius);
        cornerRadii[4] = cornerRadii[5] = pxRadius;
        GradientDrawable drawable = (GradientDrawable) getBackground();
        if (drawable != null) {
            drawable.setCornerRadii(cornerRadii);
        }
    }

    public void setBorderBottomLeftRadius(float bottomLeftRadius) {
        int pxRadius = ReactUtils.dpToPx(getContext(), bottomLeftRadius);
        cornerRadii[6] = cornerRadii[7] = pxRadius;
        GradientDrawable drawable = (GradientDrawable) getBackground();
        if (drawable != null) {
            drawable.setCornerRadii(cornerRadii);
        }
    }


}
