package com.pingan.papd.ui.activities.liveshow.views;

import android.content.Context;
import android.widget.Toast;

/**
 * The short notices of the live show screens; a duration over two seconds shows the long toast.
 */
public class LiveToast {

    public static Toast makeText(Context context, CharSequence text, int durationMillis) {
        return Toast.makeText(context.getApplicationContext(), text,
                durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
