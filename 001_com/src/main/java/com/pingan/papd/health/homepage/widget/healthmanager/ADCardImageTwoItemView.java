/*
 * Shows two ad creatives side by side as one row, taken from a matched ad at indexFrom and
 * indexFrom + 1. Each cell is an ad wrapper view around an ADCardImageItemView. bindCreative
 * creates a wrapper the first time its slot (index % 2) is missing and updates it in place
 * afterwards. The row's height comes from screen width and widthHeightRate. updateItemWidths
 * pushes that ratio and the cell width into existing cells after binding or a ratio change.
 */
package com.pingan.papd.health.homepage.widget.healthmanager;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;

/**
 * Interpretation: 一行两条数据
 */
public class ADCardImageTwoItemView extends LinearLayout {
    private Context context;
    private LinearLayout imagesLayout; // 绑定子view区域

    private ADNewModel.Api_ADROUTER_AdMatched adMatched;
    /**
     * Cell width over height: 1.8 on a 540px cell gives 300px of height.
     */
    private float widthHeightRate = 1.8f;
    private int currentIndex = 0;

    public ADCardImageTwoItemView(Context context) {
        super(context);
        initView(context);
    }

    public ADCardImageTwoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ADCardImageTwoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = inflate(this.context, R.layout.layout_health_two_item_view, this);
        imagesLayout = ViewUtil.findView(view, R.id.cd_ll_images);
        updateItemWidths();
    }

    private void updateItemWidths() {
        if (imagesLayout.getChildCount() > 0) {
            for (int i = 0; i < imagesLayout.getChildCount(); i++) {
                View child = imagesLayout.getChildAt(i);
                if (child instanceof AdsImageView) {
                    View itemView = ((AdsImageView) child).getImplView();
                    // A wrapper without an implementation view ends the whole pass, so any later
                    // cell keeps its previous sizing.
                    if (itemView == null)
                        return;
                    if (itemView instanceof ADCardImageItemView) {
                        ((ADCardImageItemView) itemView).scaleImage(widthHeightRate, 1f).setOriginalWidth(getItemWidth(context));
                    }
                }
            }
        }
    }

    public void setWidthHeightRate(float widthHeightRate) {
        this.widthHeightRate = widthHeightRate;
        updateItemWidths();
    }

    public void bindAd(ADNewModel.Api_ADROUTER_AdMatched adMatched, int indexFrom) {
        // Both creatives of the pair must exist: with 3 creatives, indexFrom 2 fails because 3 >=
        // 3, and the row is hidden.
        if (adMatched == null || adMatched.creatives == null || indexFrom + 1 >= adMatched.creatives.size()) {
            setVisibility(View.GONE);
        } else {
            this.currentIndex = indexFrom;
            this.adMatched = adMatched;
            ADNewModel.Api_ADROUTER_Creative card = adMatched.creatives.get(indexFrom);
            bindCreative(card, indexFrom);
            // 绑定下一个数据
            if (indexFrom + 1 < adMatched.creatives.size())
                bindCreative(adMatched.creatives.get(indexFrom + 1), indexFrom + 1);
            setVisibility(View.VISIBLE);
        }
        // Runs after binding so that newly created cells also get the ratio and width.
        updateItemWidths();
    }

    public void bindCreative(ADNewModel.Api_ADROUTER_Creative card, int index) {
        // An unusable creative leaves its slot untouched, but the row height step below still runs
        // for even indexes.
        if (card == null || card.materials == null || card.materials.size() <= 0 || TextUtils.isEmpty(card.materials.get(0).url)) {

        } else {
            // 1.没有对应的view，新建并添加
            if (imagesLayout.getChildCount() <= 0 || index % 2 + 1 > imagesLayout.getChildCount()) {
                ADCardImageItemView itemView = new ADCardImageItemView(context);
                itemView.setData(card);
                // The wrapper is built for the same position string that HealthManagerView
                // requests.
                AdsImageView adsImageView = ADUtils.getImageView(context, "MP024");
                adsImageView.setADData(adMatched, true, itemView, null, index);
                imagesLayout.addView(adsImageView);
                // The gap before the second cell must match the dp_7 that getItemWidth subtracts,
                // or the two cells overflow the screen width.
                if (index % 2 == 1) {// 第二项设置一个Margin值
                    ViewGroup.LayoutParams params = adsImageView.getLayoutParams();
                    if (params instanceof LinearLayout.LayoutParams) {
                        ((LayoutParams) params).setMargins(getResources().getDimensionPixelSize(R.dimen.dp_7), 0, 0, 0);
                        adsImageView.setLayoutParams(params);
                    }
                }
            } else {// 2.已有view，更新数据
                View child = imagesLayout.getChildAt(index % 2);
                if (child instanceof AdsImageView) {
                    AdsImageView adsImageView = (AdsImageView) child;
                    View v = adsImageView.getImplView();
                    if (v == null)
                        return;
                    if (v instanceof ADCardImageItemView) {
                        ((ADCardImageItemView) v).setData(card);
                        adsImageView.updateData(adMatched, index);
                    }
                }
            }
        }

        // 如果是自身的第一项，更新自身的layout params
        if (index % 2 == 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getItemHeight(context, widthHeightRate);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Every row except the one starting at creative 0 gets a top gap of dp_7, the same gap
            // HealthManagerItemGridCardView adds between rows when sizing itself.
            if (index != 0 && params instanceof LinearLayout.LayoutParams) {// 非第一行时设置上边距
                ((LayoutParams) params).setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_7), 0, 0);
            }
            setLayoutParams(params);
            requestLayout();
        }
    }

    /**
     * Cell width is (screen − 2 × dp_12 − dp_7) / 2. With a 1080px screen, dp_12 at 36px and dp_7
     * at 21px, that is 987 / 2, truncated to 493.
     */
    private static int getItemWidth(Context context) {
        Resources resources = context.getResources();
        float horizontalMargin = resources.getDimension(R.dimen.dp_12);
        // 屏幕宽度减去左右边距和两项间距后平分
        int itemWidth = (int) ((
                DisplayUtil.getScreenWidth(context)
                        - horizontalMargin
                        - horizontalMargin
                        - resources.getDimension(R.dimen.dp_7)) / 2);
        return itemWidth;
    }

    /**
     * For example, 493 / 1.8 truncates to 273.
     */
    public static int getItemHeight(Context context, float widthHeightRate) {
        return (int) (getItemWidth(context) / widthHeightRate);
    }

    public interface OnItemClickListener<T extends ADNewModel.Api_ADROUTER_AdMatched> {
    }
}
