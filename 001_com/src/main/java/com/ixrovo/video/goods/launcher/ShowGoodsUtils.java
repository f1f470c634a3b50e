/*
 * Starts ShowGoodsActivity with a ShowGoodsContent extra, and can first store a response listener
 * in ShowGoodsConfig. Calling showGoods with a listener replaces any stored one, and calling it
 * without one clears it. getShowGoodsIntent builds the intent and showGoodsDialog launches it.
 */
package com.ixrovo.video.goods.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.goods.R;
import com.ixrovo.video.goods.ShowGoodsActivity;
import com.ixrovo.video.goods.entities.ShowGoodsContent;

public class ShowGoodsUtils {
    /**
     * 显示粘性Buydialog
     */
    public static void showGoods(Context context, ShowGoodsContent data) {
        showGoods(context, data, null);
    }

    public static void showGoods(Context context, ShowGoodsContent data, OnShowGoodsResponseListener respondListener) {
        // Null data skips both the listener update and the launch.
        if (data != null) {
            ShowGoodsConfig.getInstance().setResponseListener(respondListener);
            showGoodsDialog(context, data);
        }
    }

    public static final Intent getShowGoodsIntent(Context context, ShowGoodsContent data) {
        Intent intent = new Intent(context, ShowGoodsActivity.class);
        // With null data the intent carries no extras, yet showGoodsDialog still starts the
        // activity.
        if (data != null) {
            intent.putExtra("show_goods", data);
            intent.putExtra("rnTag", "showGoods");
        }
        return intent;
    }

    public static void showGoodsDialog(Context context, ShowGoodsContent data) {
        if (context != null) {
            Intent intent = getShowGoodsIntent(context, data);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The
            // bottom slide transition is applied only when the caller is an Activity.
            boolean isNotActivity = !(context instanceof Activity);
            if (isNotActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (!isNotActivity) {
                ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        }
    }
}
