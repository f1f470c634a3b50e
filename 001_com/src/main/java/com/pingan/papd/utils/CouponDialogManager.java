/*
 * Shows a home-page popup that is a single image. A Builder asks DialogUtil for the coupon dialog,
 * wires the image click to its positive handler and the close icon to its negative handler, and
 * logs an onload event. show() then creates a CouponDialogManager, whose constructor loads a sized
 * thumbnail into the dialog's image view. The static contextRef is set by every Builder and read
 * during that load, so each popup uses the context of the most recently created Builder.
 */
package com.pingan.papd.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 处理android端的
 * <p/>
 * 主页弹窗
 */
public class CouponDialogManager {

    /**
     * This is static and weak: each new Builder overwrites it. If the context has been collected,
     * get() returns null and that null is passed to the image loader.
     */
    private static WeakReference<Context> contextRef;

    public CouponDialogManager(ImageView contentImgView, String imageUrl) {
        loadThumbnail(contentImgView, imageUrl);
    }

    private void loadThumbnail(ImageView imageView, String imageUrl) {
        // A null or empty URL clears the image instead of loading one.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(null);
            return;
        }

        // The thumbnail is 71% of the screen width, with a height 1.4 times that. For example, a
        // 1080 px screen gives width 766 (from 766.8), height 1072 (from 1072.4), and the size
        // string "766x1072".
        int width = getThumbnailSize();
        int height = scaleSize(1.4f, width);
        String url = ImageUtils.getThumbnailFullPath(imageUrl, width + "x" + height);
        DelegateImageLoader.getInstance().load(contextRef.get(), url, imageView, R.drawable.coupon_dialog_default, true);
    }

    public static int getThumbnailSize() {
        return (int) (DisplayUtil.getScreenWidth(BSBaseApplication.getContext()) * 0.71);
    }


    /**
     * The cast truncates toward zero, so 766 * 1.4 = 1072.4 becomes 1072.
     */
    public static int scaleSize(float scale, float size) {
        return (int) (size * scale);
    }


    public static class Builder {
        private PositiveClickListener positiveListener;
        private NegativeClickListener negativeListener;
        private Dialog dialog;
        private String imageUrl;
        private String schemeUrl;

        public Builder(Context context) {
            this(context, null);
        }

        /**
         * The onload event is logged when the Builder is constructed, not when show() runs.
         * confirmXref may be null and is sent as-is in both events.
         */
        public Builder(final Context context, final String confirmXref) {
            contextRef = new WeakReference<>(context);
            dialog = DialogUtil.createCouponDialog(context,
                    view -> onPositiveClicked(context, view),
                    view -> onNegativeClicked(confirmXref, context, view)
            );

            HashMap<String, Object> data = new HashMap<>();
            data.put("confirmXref", confirmXref);
            EventHelper.trackEventWithMapAndKey(context, "pajk_doctor_mainpage_popup_onload", "", data);
        }

        /**
         * The listener runs first. The dialog is cancelled only when a scheme URL is set, so with
         * no scheme a tap on the image leaves the popup open.
         */
        final void onPositiveClicked(Context context, View view) {
            if (positiveListener != null) {
                positiveListener.onPositiveClick();
            }

            if (!TextUtils.isEmpty(schemeUrl)) {
                SchemeUtil.handleScheme(null, context, schemeUrl);
                dialog.cancel();
            }
        }

        /**
         * The negative path always logs the close event and cancels, whether or not a listener is
         * set.
         */
        final void onNegativeClicked(String confirmXref, Context context, View view) {
            if (negativeListener != null) {
                negativeListener.onNegativeClick();
            }

            HashMap<String, Object> data = new HashMap<>();
            data.put("confirmXref", confirmXref);
            EventHelper.trackEventWithMapAndKey(context, "pajk_doctor_mainpage_popup_close_click", "", data);

            dialog.cancel();
        }

        public Builder setPositiveClickListener(PositiveClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setSchemeUrl(String schemeUrl) {
            this.schemeUrl = schemeUrl;
            return this;
        }

        /**
         * imageUrl must be set before this call. Each call builds a new manager, which starts a
         * fresh image load into the same view.
         */
        public void show() {
            new CouponDialogManager((ImageView) dialog.findViewById(R.id.content_img), imageUrl);
            dialog.show();
        }
    }

    public interface NegativeClickListener {
        void onNegativeClick();
    }

    public interface PositiveClickListener {
        void onPositiveClick();
    }


}
