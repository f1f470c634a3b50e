/*
 * Renders drug search results as rows for the shared search result base view. createItemView
 * inflates a row, keeps its child views in fields and gives the original price a strike-through.
 * bindView then fills those fields from a LoganMedicineEntity, so each bind must follow the
 * creation of its own row. Price strings are divided by 100 and shown with two decimals by
 * toFloat.
 */
package com.pingan.papd.ui.views.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loading.util.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.LoganMedicineEntity;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.utils.DensityUtils;
import com.pingan.papd.utils.ViewFinder;

import java.math.BigDecimal;

/**
 * UI：搜索 -> 药品搜索结果列表
 */
public class DrugResultView extends SearchResultBaseView<LoganMedicineEntity> {

    public DrugResultView(Context context) {
        super(context);
        // The constructor's context is kept for building tag views and converting dip values in
        // bindView.
        mContext=context;
    }

    public DrugResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public DrugResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
    }

    private ImageView mIcon;
    private TextView mTitle;
    private TextView mDesc;

    private TextView tv_origin_price;
    private TextView tv_now_price;
    private LinearLayout ll_tag;
    private Context mContext;

    @Override
    public View createItemView(ViewGroup parent, int position) {
        View rootView = inflate(getContext(), R.layout.view_search_result_drug_item_v2, null);
        mIcon = ViewFinder.findView(rootView, R.id.item_icon);
        mTitle = ViewFinder.findView(rootView, R.id.item_title);
        mDesc = ViewFinder.findView(rootView, R.id.item_desc);
        ll_tag = ViewFinder.findView(rootView, R.id.ll_tag);
        tv_now_price = ViewFinder.findView(rootView, R.id.tv_now_price);
        tv_origin_price = ViewFinder.findView(rootView, R.id.tv_origin_price);
        // setFlags replaces all of the paint's existing flags with strike-through alone, which is
        // why anti-aliasing is turned back on in the next step.
        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_origin_price.getPaint().setAntiAlias(true);
        // The bottom divider is removed only when this row is created for the last position.
        if (position == getCount() - 1) {
            ViewFinder.findView(rootView, R.id.sp_line_view).setVisibility(View.GONE);
        }
        return rootView;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void bindView(View itemView, int position, LoganMedicineEntity data) {
        // Empty or null prices show nothing; otherwise the value is scaled by toFloat, so for
        // example "1999" becomes "￥19.99".
        if (TextUtils.isEmpty(data.price)) {
            tv_now_price.setText("");
        } else {
            tv_now_price.setText("￥" + toFloat(data.price));
        }
        if (TextUtils.isEmpty(data.originalPrice)) {
            tv_origin_price.setText("");
        } else {
            tv_origin_price.setText("￥" + toFloat(data.originalPrice));
        }

        if (TextUtils.isEmpty(data.name)) {
            mTitle.setText("");
        } else {
            mTitle.setText(data.name);
        }
        if (TextUtils.isEmpty(data.pharmacyName)) {
            mDesc.setText("");
        } else {
            mDesc.setText(data.pharmacyName);
        }

        // The icon loads a 120x120 thumbnail of img, with the list placeholder drawable passed as
        // the default.
        ImageLoader2.loadImage(getContext(), mIcon, ImageUtils.getThumbnailFullPath(data.img, "120x120"),R.drawable.ground_liebiaomoren);
        if(data.promotionTags!=null&&data.promotionTags.size()>0){
            // At most five tags are shown, and any beyond the fifth are dropped. One LayoutParams
            // with a 5dp right margin is shared by all tag views.
            int _size = data.promotionTags.size() > 5 ? 5 :data.promotionTags.size();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DensityUtils.dip2px(mContext, 5);

            for (int i = 0; i < _size; i++) {
                String _s = data.promotionTags.get(i);
                TextView _t = new TextView(mContext);
                _t.setPadding(DensityUtils.dip2px(mContext, 3), DensityUtils.dip2px(mContext, 0), DensityUtils.dip2px(mContext, 3), DensityUtils.dip2px(mContext, 0));
                _t.setTextSize(9);
                // Tags containing this text get the orange bordered style, and every other tag
                // gets the other background with white text.
                if(_s.contains("小时达")){
                    _t.setTextColor(Color.parseColor("#ff5722"));
                    _t.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_border));
                }
                else{
                    _t.setTextColor(Color.parseColor("#ffffff"));
                    _t.setBackground(mContext.getResources().getDrawable(R.drawable.ls_preshow_btn_bg));
                }
                _t.setText(_s);
                _t.setSingleLine();
                ll_tag.addView(_t,layoutParams);
            }
        }
    }

    @Override
    public String getTitle(int resultNum) {
        return getContext().getString(R.string.search_result_title_drug, resultNum);
    }

    /**
     * Parses the string as a double, divides it by 100 and rounds half up to two places. "1999"
     * gives 19.99 and "5" gives 0.05. A non-numeric string throws a NumberFormatException, and
     * null throws as well.
     */
    public String toFloat(String _s){
        double sal = Double.valueOf(_s);
        sal = sal/100;
        BigDecimal b = new BigDecimal(sal);
        return b.setScale(2,BigDecimal.ROUND_HALF_UP).toString();
    }
}
