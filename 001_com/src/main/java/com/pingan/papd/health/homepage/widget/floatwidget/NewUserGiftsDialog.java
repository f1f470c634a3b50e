/*
 * Shows a modal, untitled dialog with a transparent background that lists the gifts of a package
 * given to the constructor. onCreateView inflates the layout, wires the "never remind" and close
 * buttons, fills the title, subtitle and one row per gift, and then logs a load event. Gift rows
 * are inflated with the constructor's inflater rather than the one onCreateView receives, so a
 * package is only usable when an inflater comes with it. "Never remind" stores a boolean
 * preference through saveRemindState, tells the listener and dismisses. Each gift's button opens
 * that gift's actionContent scheme and dismisses.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.pedometer.view.BaseDialogFragment;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.TridentGift;
import com.pingan.papd.health.homepage.model.TridentGiftPackage;
import com.pingan.papd.utils.SchemeUtil;

import java.util.List;

/**
 * 新用户好礼
 */
public class NewUserGiftsDialog extends BaseDialogFragment {
    /**
     * Used only by createGiftView for gift rows; it is null under the no-arg constructor, where
     * giftPackage is null too, so no rows are built then.
     */
    private final LayoutInflater layoutInflater;
    /**
     * When null, the title, subtitle and coupon list keep whatever the layout defines.
     */
    private final TridentGiftPackage giftPackage;
    /**
     * May be null; the click handler checks it before calling.
     */
    private final OnNeverRemindClickLsn listener;

    private TextView titleView;
    private TextView subTitleView;
    private LinearLayout couponContainer;
    private TextView neverRemindView;
    private ImageView closeView;

    public NewUserGiftsDialog(LayoutInflater layoutInflater, TridentGiftPackage giftPackage, OnNeverRemindClickLsn lsn) {
        this.layoutInflater = layoutInflater;
        this.giftPackage = giftPackage;
        this.listener = lsn;
    }

    /**
     * Used by the fragment manager when it recreates the dialog; with no package the dialog shows
     * only its layout defaults.
     */
    public NewUserGiftsDialog() {
        this(null, null, null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content is attached, which is why the
        // window is set up before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches are ignored, so only the close, never-remind or gift buttons end the
        // dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View containerView = inflater.inflate(R.layout.new_user_gift_detail_dialog, container, false);
        titleView = (TextView) containerView.findViewById(R.id.tv_title);
        subTitleView = (TextView) containerView.findViewById(R.id.tv_sub_title);
        couponContainer = (LinearLayout) containerView.findViewById(R.id.ll_coupon_container);
        neverRemindView = (TextView) containerView.findViewById(R.id.tv_never_remind);
        closeView = (ImageView) containerView.findViewById(R.id.iv_close);

        neverRemindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, NewUserGiftsDialog.class);
                EventHelper.onEvent(getContext(), "pajk_hth_share_new_hand_not_reminder_click");
                // The preference is written before the listener runs, so the stored state is
                // already in place when the listener reacts.
                saveRemindState(getContext(), true);
                if (listener != null) {
                    listener.onNeverRemind();
                }
                dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, NewUserGiftsDialog.class);
                EventHelper.onEvent(getContext(), "pajk_hth_share_new_hand_supernatant_close");
                dismiss();
            }
        });

        // The text fields and rows are filled only when a package exists; the load event below is
        // logged either way.
        if (giftPackage != null) {
            this.titleView.setText(giftPackage.title);
            this.subTitleView.setText(giftPackage.subTitle);
            // Rows are appended after whatever the container already holds, in list order.
            addGifts(this.couponContainer, this.giftPackage.gifts);
        }

        // Logged on every view creation, including when the view is rebuilt.
        EventHelper.onEvent(getContext(), "pajk_hth_share_new_hand_supernatant_onload");

        return containerView;
    }

    /**
     * Returns with nothing added for a null container or a null or empty list; null gifts yield
     * null views and are skipped, so each non-null gift adds one row.
     */
    private void addGifts(LinearLayout container, List<TridentGift> gifts) {
        if (container == null || gifts == null || gifts.size() < 1) return;

        for (TridentGift gift : gifts) {
            View view = createGiftView(container, gift);
            if (view != null) {
                container.addView(view);
            }
        }
    }

    /**
     * Returning null here is how addGifts knows to skip the entry.
     */
    private View createGiftView(final ViewGroup root, final TridentGift gift) {
        if (gift == null || root == null) return null;

        View giftView = layoutInflater.inflate(R.layout.new_user_gift_item, root, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(giftView);
        // content is shown through String.valueOf, so a value of 50 appears as "50".
        itemViewHolder.priceView.setText(String.valueOf(gift.content));
        // Only type 1 picks the gold unit; every other type value, such as 0 or 2, gets the yuan
        // unit.
        itemViewHolder.unitView.setText(getString(gift.type == 1 ? R.string.health_new_user_gift_gold
                : R.string.health_new_user_gift_yuan));
        itemViewHolder.descView.setText(gift.title);
        itemViewHolder.buttonView.setText(R.string.health_new_user_gift_use);
        // When actionContent is null or empty, no listener is set, so tapping does nothing and
        // logs no event.
        itemViewHolder.buttonView.setOnClickListener(TextUtils.isEmpty(gift.actionContent) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, NewUserGiftsDialog.class);
                // The same type == 1 test that chose the unit chooses the event name.
                EventHelper.onEvent(getContext(), gift.type == 1 ? "pajk_hth_share_new_hand_gold_click"
                        : "pajk_hth_share_new_hand_coupon_click");
                SchemeUtil.openScheme(getContext(), null, gift.actionContent);
                dismiss();
            }
        });

        return giftView;
    }

    public void showDialog(FragmentManager fragmentManager) {
        // The simple class name serves as the fragment tag.
        show(fragmentManager, NewUserGiftsDialog.class.getSimpleName());
    }

    /**
     * Holds the four views of one gift row, each looked up once when the row is created.
     */
    private static class ItemViewHolder {
        private final TextView buttonView;
        private final TextView priceView;
        private final TextView descView;
        private final TextView unitView;

        ItemViewHolder(View giftView) {
            priceView = (TextView) giftView.findViewById(R.id.tv_price);
            unitView = (TextView) giftView.findViewById(R.id.tv_unit);
            descView = (TextView) giftView.findViewById(R.id.tv_desc);
            buttonView = (TextView) giftView.findViewById(R.id.tv_btn);
        }
    }

    /**
     * 保存弹出关闭状态
     */
    public static void saveRemindState(Context context, boolean closeState) {
        // Stored under the "log_status" file and "new_user_gift_remind_state" key; this class
        // writes the value but never reads it.
        SharedPreferenceUtil.putBoolean(context, "log_status", "new_user_gift_remind_state", closeState);
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnNeverRemindClickLsn {
        void onNeverRemind();
    }
}
