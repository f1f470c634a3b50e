/*
 * Deprecated product ad view that fills a period mall layout from the first creative of a booth:
 * image, title, current price with its ¥ unit, and a struck-through original price. Regardless of
 * input, the price tag and the ad corner tag are hidden. Prices come from creative.ext through
 * ADUtils.getMallPriceString and appear only when the formatted string is non-empty.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.advertmodule.R;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;

import java.util.Locale;

@Deprecated
public class PeriodMallView extends AdsImageView {
    public PeriodMallView(Context context) {
        super(context);
    }

    public PeriodMallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriodMallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched booth) {
        View view = mInflater.inflate(R.layout.layout_ads_image_period_mall, this, false);
        ImageView productImage = (ImageView) view.findViewById(R.id.iv_product);
        TextView nameTx = (TextView) view.findViewById(R.id.tv_product_name);
        //待激活
        TextView priceTagTx = (TextView) view.findViewById(R.id.tv_price_tag);
        //现价
        TextView priceNowTx = (TextView) view.findViewById(R.id.tv_price_now);
        //原价
        TextView priceOldTx = (TextView) view.findViewById(R.id.tv_price_original);
        //广告角标
        TextView adTg = (TextView) view.findViewById(R.id.tv_item_ad_tag);
        //￥
        TextView yuanTx = (TextView) view.findViewById(R.id.tv_yuan);

        // Every field reads this first creative; an empty creatives list makes get(0) throw.
        ADNewModel.Api_ADROUTER_Creative creative = booth.creatives.get(0);

        displayImage(productImage, creative.materials, getPicSize());
        // Unlike the mall card, the title is set as is, with no empty check.
        nameTx.setText(creative.title);

        // The price tag view is hidden for every creative, whatever its data.
        priceTagTx.setVisibility(View.GONE);

        //角标不显示
        adTg.setVisibility(View.GONE);


        // ext may be null. The ¥ unit and the current price share one visibility, so neither shows
        // without the other.
        if (creative.ext != null && !TextUtils.isEmpty(ADUtils.getMallPriceString(creative.ext.currentPrice))) {
            priceNowTx.setVisibility(View.VISIBLE);
            yuanTx.setVisibility(View.VISIBLE);
            priceNowTx.setText(ADUtils.getMallPriceString(creative.ext.currentPrice));
        } else {
            priceNowTx.setVisibility(View.GONE);
            yuanTx.setVisibility(View.GONE);
        }

        if (creative.ext != null && !TextUtils.isEmpty(ADUtils.getMallPriceString(creative.ext.originalPrice))) {
            // The original price is inserted into the price_old string resource using
            // Locale.ENGLISH, so formatting does not follow the device locale. setFlags replaces
            // all paint flags, so anti-aliasing is turned back on afterwards.
            priceOldTx.setText(String.format(Locale.ENGLISH, mADContext.getResources().getString(R.string.price_old), ADUtils.getMallPriceString(creative.ext.originalPrice)));
            priceOldTx.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceOldTx.getPaint().setAntiAlias(true);
        } else {
            priceOldTx.setText("");
        }

        return view;
    }

    @Override
    protected String getPicSize() {
        // Square size from one dimension; for example, 306 gives "306x306".
        int width = getDp(R.dimen.dp_102);
        return width + "x" + width;
    }

    @Override
    protected String getBoothCode() {
        return "JQ002";
    }
}
