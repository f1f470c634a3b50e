/*
 * Applies a module's border settings to a card: corner radius, four margins, and a background from
 * an image, a color or plain white. Without border data it only zeroes the top and bottom margins,
 * and leaves radius, side margins and background as they were. Background images load
 * asynchronously through Glide, and each callback first checks that the card is still bound to the
 * module that started the load.
 */
package com.pingan.papd.medical.mainpage.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrovo.advertmodule.util.DensityUtil;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetBorder;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

/**
 * 统一处理卡片边框及背景等属性
 */

public class ViewBorderDelegate {
    protected Context context;
    protected View itemView;
    protected CardView cardView;
    protected ViewGroup baseLayout;
    /**
     * Module last passed to applyBorder; pending image loads compare against it to detect a
     * rebind.
     */
    protected DCWidgetModuleInfo moduleInfo;


    public ViewBorderDelegate(View itemView) {
        this.itemView = itemView;
        context = itemView.getContext();
        // Overrides of initViews run before subclass field initializers, so they must not rely on
        // those fields.
        initViews();
    }

    public static ViewBorderDelegate create(View itemView) {
        return new ViewBorderDelegate(itemView);
    }

    protected void initViews() {
        baseLayout = (ViewGroup) ViewUtil.findView(itemView, com.pingan.papd.R.id.mmp_base_layout);
        cardView = (CardView) ViewUtil.findView(itemView, com.pingan.papd.R.id.mmp_item_card_item);
    }

    public void applyBorder(DCWidgetModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
        if (moduleInfo != null && moduleInfo.widgetBorder != null) {
            DCWidgetBorder border = moduleInfo.widgetBorder;
            // Values come in dp and are converted to pixels by DensityUtil.dip2px before reaching
            // the card.
            cardView.setRadius(DensityUtil.dip2px(context, border.cornerRadius));
            // The cast requires the card's parent to supply margin layout params; setLayoutParams
            // is called so the changed margins take effect.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(context, border.topMargin);
            layoutParams.leftMargin = DensityUtil.dip2px(context, border.leftMargin);
            layoutParams.rightMargin = DensityUtil.dip2px(context, border.rightMargin);
            layoutParams.bottomMargin = DensityUtil.dip2px(context, border.bottomMargin);
            cardView.setLayoutParams(layoutParams);
            // An image wins over a color. With neither set, the card is reset to white so a color
            // from an earlier bind does not remain.
            if (!TextUtils.isEmpty(border.bgUrl)) {
                String imageUrl = ImageUtils.getThumbnailFullPath(border.bgUrl, "");
                loadBackground(imageUrl);
            } else if (!TextUtils.isEmpty(border.bgColor)) {
                // bgColor must be a form Color.parseColor accepts, such as "#FFFFFF"; otherwise it
                // throws IllegalArgumentException, which nothing here catches.
                cardView.setCardBackgroundColor(Color.parseColor(border.bgColor));
            } else {
                // set white
                cardView.setCardBackgroundColor(Color.WHITE);
            }

        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            cardView.setLayoutParams(layoutParams);
        }
    }

    private void loadBackground(String imageUrl) {
        // A load that ends after the card was bound to another module leaves the card as it is.
        final DCWidgetModuleInfo boundInfo = moduleInfo;
        Glide.with(context).load(imageUrl).into(new SimpleTarget(){

            @Override
            public void onResourceReady(Object resource, Transition transition) {
                if (boundInfo != moduleInfo) {
                    return;
                }
                Drawable drawable = (Drawable) resource;
                setBackgroundDrawable(drawable, transition);
            }

            public void setBackgroundDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                cardView.setBackground(drawable);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (boundInfo != moduleInfo) {
                    return;
                }
                // A failed image falls back to the same white used when no background is
                // configured.
                cardView.setCardBackgroundColor(Color.WHITE);
            }


        });
    }
}
