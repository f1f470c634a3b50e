package com.pingan.papd.ui.activities.liveshow.helper;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

/**
 * Texts of the live show panels that carry simple markup (the balances' coloured amounts).
 */
public class LiveShowTextHelper {

    public static void applyText(Context context, String text, TextView view) {
        if (view != null) {
            view.setText(text == null ? "" : Html.fromHtml(text));
        }
    }
}
