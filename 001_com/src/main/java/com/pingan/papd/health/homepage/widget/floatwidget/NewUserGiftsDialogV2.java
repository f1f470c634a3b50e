/*
 * Shows a gift-image dialog whose package comes from the fragment arguments as a Serializable
 * under the class's simple name. onCreateView reads that package, logs a load event, sets up the
 * window, sizes and loads a thumbnail, shows the action text and wires the action and close
 * buttons. Every event goes through logEvent, which attaches the package's userType when a package
 * is present. Both buttons close the dialog with dismissAllowingStateLoss.
 */
package com.pingan.papd.health.homepage.widget.floatwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.pedometer.view.BaseDialogFragment;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.TridentGiftPackage;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 新版好礼
 */
public class NewUserGiftsDialogV2 extends BaseDialogFragment {
    /**
     * Static and shared by every instance: zero means "not yet computed", and the values are read
     * from dimension resources on the first view creation and then reused.
     */
    private static int imageWidth;
    private static int imageHeight;

    /**
     * Set only from the arguments; it stays null when they are missing or hold another type.
     */
    private TridentGiftPackage giftPackage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The caller must store the package under this key, the same simple name that
            // showDialog uses as its tag.
            Serializable serializable = bundle.getSerializable(NewUserGiftsDialogV2.class.getSimpleName());
            if (serializable instanceof TridentGiftPackage) {
                giftPackage = (TridentGiftPackage) serializable;
            }
        }

        // Logged after the package is read, so the load event already carries user_type.
        logEvent(getContext(), "pajk_hth_share_new_hand_supernatant_onload");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        if (window != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // If either dimension is zero, both are read again.
        if (imageWidth == 0 || imageHeight == 0) {
            imageWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.new_user_gift_img_width);
            imageHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.new_user_gift_img_height);
        }

        View containerView = inflater.inflate(R.layout.new_user_gift_dialog_layout, container, false);
        ImageView imageView = (ImageView) containerView.findViewById(R.id.iv_img);
        TextView showTextView = (TextView) containerView.findViewById(R.id.tv_show);
        ImageView closeImageView = (ImageView) containerView.findViewById(R.id.iv_close);

        // An empty description keeps the layout's default text.
        if (giftPackage != null && !TextUtils.isEmpty(giftPackage.iconActionDesc)) {
            showTextView.setText(giftPackage.iconActionDesc);
        }

        // 加载图片
        if (giftPackage != null && !TextUtils.isEmpty(giftPackage.iconUrl)) {
            // The thumbnail size is written as "widthxheight", for example 300 and 200 give
            // "300x200"; a transparent color is the placeholder.
            ImageLoaderUtil.loadImage(getContext(), imageView, com.ixrovo.hm.sdk.android.util
                    .ImageUtils.getThumbnailFullPath(giftPackage.iconUrl, imageWidth + "x" + imageHeight), R.color.transparent);
        }

        showTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, NewUserGiftsDialogV2.class);
                // Without a context or package, nothing is opened, but the event is still logged
                // and the dialog still closes.
                if (getContext() != null && giftPackage != null) {
                    // A non-empty action URL is turned into an intent; otherwise the pedometer web
                    // page opens as the fallback.
                    if (!TextUtils.isEmpty(giftPackage.iconActionUrl)) {
                        getContext().startActivity(SchemeItem.getIntent(getContext(), giftPackage.iconActionUrl, null));
                    } else {
                        ExecuteSchemeUtil.gotoPedometerWeb(getContext());
                    }
                }
                // 好礼弹出-面板点击量
                logEvent(getContext(), "pajk_hth_share_new_hand_supernatant_cheek");
                // dismissAllowingStateLoss lets the dismissal go through even after the host's
                // state has been saved.
                dismissAllowingStateLoss();
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, NewUserGiftsDialogV2.class);
                // 好礼弹出-关闭按钮点击量
                logEvent(getContext(), "pajk_hth_share_new_hand_supernatant_close");
                dismissAllowingStateLoss();
            }
        });
        return containerView;
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, NewUserGiftsDialogV2.class.getSimpleName());
    }

    /**
     * 上报事件，附带用户类型
     */
    private void logEvent(Context context, String event) {
        // With no package the map stays empty, so the event is sent without user_type.
        Map<String, Object> values = new HashMap<>();
        if (giftPackage != null) {
            values.put("user_type", giftPackage.userType);
        }
        EventHelper.onEventWithValues(context, event, values);
    }
}
