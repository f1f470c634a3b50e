/*
 * Builds Android toasts that show the given text in one shared custom layout instead of the
 * platform's default toast view. makeText centres the toast and keeps the caller's duration;
 * makeShortText pins it near the bottom and always uses the short duration.
 */
package com.ixrovo.video.rn.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.video.R;

public class RNLSToast extends Toast {
    public RNLSToast(Context context) {
        super(context);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast result = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.video_view_toast_layout, null);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        tv.setText(text);

        result.setView(v);
        // Zero x and y offsets keep the toast exactly in the middle of the screen.
        result.setGravity(Gravity.CENTER, 0, 0);
        result.setDuration(duration);
        return result;
    }

    public static Toast makeShortText(Context context, CharSequence text) {
        Toast result = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.video_view_toast_layout, null);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        tv.setText(text);

        result.setView(v);
        // Lifts the toast 137 dp above the bottom edge, converted to pixels so the gap looks the
        // same on screens of any density.
        result.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dpToPx(context, 137.0F));
        result.setDuration(Toast.LENGTH_SHORT);
        return result;
    }
}
