package com.ixrovo.video.goods.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.video.goods.R;

/**
 * Short toasts of the live-room panels, shown in the ls_toast_layout view.
 */
public class LSToast extends Toast {

    public LSToast(Context context) {
        super(context);
    }

    public static Toast makeShortText(Context context, CharSequence text) {
        LSToast toast = new LSToast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.ls_toast_layout, null);
        ((TextView) view.findViewById(R.id.tv)).setText(text);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
