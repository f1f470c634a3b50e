/*
 * Deprecated product card ad view that fills a mall item layout from the first creative of a
 * booth: product image, title, current and original price, corner tag and subtitle. Prices come
 * from creative.ext through ADUtils.getMallPriceString and are shown only when that formatted
 * string is non-empty. Each optional field is either hidden or blanked when its value is absent.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.advertmodule.R;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;

@Deprecated
public class HealthHomeMallView extends AdsImageView {
    public HealthHomeMallView(Context context) {
        super(context);
    }

    public HealthHomeMallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HealthHomeMallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getPicSize() {
        // Square size from a single dimension; for example, 489 from getDp gives "489x489".
        int width = getDp(R.dimen.dp_163);
        return width + "x" + width;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched booth) {
        View view = mInflater.inflate(R.layout.layout_ads_image_hh_mall, this, false);
        ImageView productImage = (ImageView) view.findViewById(R.id.iv_item_img);
        //商品标签，例如秒杀、满减等
        FrameLayout tagLayout = (FrameLayout) view.findViewById(R.id.fl_item_tag);
        TextView tagTx = (TextView) view.findViewById(R.id.tv_item_tag);
        TextView nameTx = (TextView) view.findViewById(R.id.tv_item_title);
        LinearLayout priceLayout = (LinearLayout) view.findViewById(R.id.ll_item_price);
        //广告角标
        TextView adTg = (TextView) view.findViewById(R.id.tv_item_ad_tag);
        FrameLayout availableLayout = (FrameLayout) view.findViewById(R.id.fl_item_available);
        TextView healthGoldTx = (TextView) view.findViewById(R.id.tv_item_health_gold);
        //价格标识，￥
        TextView priceUnitTx = (TextView) view.findViewById(R.id.tv_item_price_unit);
        //现价
        TextView priceNowTx = (TextView) view.findViewById(R.id.tv_item_price_now);
        //原价
        TextView priceOldTx = (TextView) view.findViewById(R.id.tv_item_price_original);


        // Every field below reads this first creative, so the booth must carry at least one; an
        // empty list makes get(0) throw.
        ADNewModel.Api_ADROUTER_Creative creative = booth.creatives.get(0);

        displayImage(productImage, creative.materials, getPicSize());
        //默认有货
        availableLayout.setVisibility(View.INVISIBLE);


        // A null or empty title is written as an empty string, so the text view never receives
        // null.
        if (TextUtils.isEmpty(creative.title)) {
            nameTx.setText("");
        } else {
            nameTx.setText(creative.title);
        }

        // ext may be null; the price is formatted once for the check and again for the text. The
        // currency unit and the number are shown or hidden together, so a lone ¥ never appears.
        if (creative.ext != null && !TextUtils.isEmpty(ADUtils.getMallPriceString(creative.ext.currentPrice))) {
            priceNowTx.setText(ADUtils.getMallPriceString(creative.ext.currentPrice));
            priceUnitTx.setVisibility(View.VISIBLE);
            priceNowTx.setVisibility(View.VISIBLE);
        } else {
            priceUnitTx.setVisibility(View.GONE);
            priceNowTx.setVisibility(View.GONE);
        }

        // The original price gets a ¥ prefix and a strike-through line. setFlags replaces all
        // paint flags, so anti-aliasing is switched back on after it. Without a price the text is
        // blanked but the view stays visible.
        if(creative.ext != null && !TextUtils.isEmpty(ADUtils.getMallPriceString(creative.ext.originalPrice))){
            priceOldTx.setText("\u00a5" + ADUtils.getMallPriceString(creative.ext.originalPrice));
            priceOldTx.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceOldTx.getPaint().setAntiAlias(true);
        }else{
            priceOldTx.setText("");
        }



        //角标
        setTagData(adTg, creative);


        // An empty subtitle makes its view INVISIBLE rather than GONE, so it still keeps its space
        // in the layout.
        if (TextUtils.isEmpty(creative.subTitle)) {
            healthGoldTx.setVisibility(View.INVISIBLE);
        } else {
            healthGoldTx.setVisibility(View.VISIBLE);
            healthGoldTx.setText(creative.subTitle);
        }

        return view;

    }

    @Override
    protected String getBoothCode() {
        return "MP008";
    }
}
