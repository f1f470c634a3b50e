package com.ixrovo.androidtools;

import android.view.View;

public class ViewUtil {

    /**
     * The child view with the id, cast to the caller's type; null when the root is null or has no
     * such view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        if (root == null) {
            return null;
        }
        return (T) root.findViewById(id);
    }

    /**
     * The width the view wants with no limit from its parent.
     */
    public static int measureWidth(View view) {
        if (view == null) {
            return 0;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    /**
     * The laid-out width, or the measured one before layout.
     */
    public static int getViewWidth(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        return width > 0 ? width : measureWidth(view);
    }
}
