/*
 * A home page card that hosts other booth widgets inside itself as one promotion slot, drawn over
 * either a background image or a vertical colour gradient. Its key list comes from
 * PromoteAtmosphereManager.applyToView, which runs at the start of startLoading through
 * attachSubWidgetViews. The widgets for those keys are fetched from the HealthHomeManager and
 * moved into the inner container. Each data, lifecycle and title call made on this view is then
 * forwarded to them. The background image view is resized to the container's height whenever that
 * height changes.
 */
package com.pingan.papd.health.homepage.widget.promoteatmosphere;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.HealthHomeManager;
import com.pingan.papd.health.homepage.model.PromoteAtmosphereInfo;
import com.pingan.papd.health.homepage.widget.BoothKeyType;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;

import java.util.ArrayList;
import java.util.List;

public class PromoteAtmosphereView extends FrameLayout implements HealthBaseWidgetInterface,
    HealthWidgetTitleInterface, AutoSizeLinearLayout.OnSizeChangedListener {

    /**
     * Slot selector that PromoteAtmosphereManager.applyToView checks; only the constructor taking
     * a manager sets it.
     */
    private int type;
    /**
     * Keys of the hosted widgets, replaced on each setPromoteAtmosphereData call.
     */
    private List<BoothKeyType> boothKeyTypes;
    private HealthHomeManager homeManager;

    private ImageView imageView;
    private AutoSizeLinearLayout container;

    public PromoteAtmosphereView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boothKeyTypes = new ArrayList<BoothKeyType>();
    }

    public PromoteAtmosphereView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only this constructor inflates the layout and sets imageView, container and homeManager.
     */
    public PromoteAtmosphereView(Context context, HealthHomeManager manager, int type) {
        this(context, null);
        LayoutInflater.from(context).inflate(R.layout.layout_health_home_promote_atmosphere, this,
            true);

        imageView = (ImageView) findViewById(R.id.iv_promotion);
        container = (AutoSizeLinearLayout) findViewById(R.id.ll_container);

        // The container holds only a weak reference to this view.
        container.addOnSizeChangedListener(this);

        homeManager = manager;
        this.type = type;
    }

    /**
     * Passes the booths to each hosted widget that the home manager has; keys without a widget are
     * skipped. Does nothing while the key list is empty, that is, before setPromoteAtmosphereData
     * has supplied keys.
     */
    @Override
    public void setBoothData(List<RCBooth> booths, boolean preDefine) {

        if (null == boothKeyTypes || boothKeyTypes.size() <= 0) {
            return;
        }

        if (null == homeManager) {
            return;
        }

        for (BoothKeyType key : boothKeyTypes) {
            HealthBaseWidgetInterface widget =
                homeManager.getWidgets().get(key.getTypeId());
            if (null == widget) {
                continue;
            }

            widget.setBoothData(booths, preDefine);
        }

    }

    /**
     * First refreshes the key list and re-parents the hosted widget views, so the forwarding loop
     * below reaches the current set of widgets.
     */
    @Override
    public void startLoading(boolean showLoading) {

        attachSubWidgetViews();

        if (null == boothKeyTypes || boothKeyTypes.size() <= 0) {
            return;
        }

        if (null == homeManager) {
            return;
        }

        for (BoothKeyType key : boothKeyTypes) {

            HealthBaseWidgetInterface widget =
                homeManager.getWidgets().get(key.getTypeId());
            if (null == widget) {
                continue;
            }

            widget.startLoading(showLoading);
        }

    }

    @Override
    public void onResume() {
        if (null == boothKeyTypes || boothKeyTypes.size() <= 0) {
            return;
        }

        if (null == homeManager) {
            return;
        }

        for (BoothKeyType key : boothKeyTypes) {

            HealthBaseWidgetInterface widget =
                homeManager.getWidgets().get(key.getTypeId());
            if (null == widget) {
                continue;
            }

            widget.onResume();
        }

    }

    @Override
    public void onPause() {
        if (null == boothKeyTypes || boothKeyTypes.size() <= 0) {
            return;
        }

        if (null == homeManager) {
            return;
        }

        for (BoothKeyType key : boothKeyTypes) {

            HealthBaseWidgetInterface widget =
                homeManager.getWidgets().get(key.getTypeId());
            if (null == widget) {
                continue;
            }

            widget.onPause();
        }
    }

    /**
     * The pageInfo argument is not used; each hosted widget gets the page info stored in its own
     * load-status model instead.
     */
    @Override
    public void updateTitle(RCMainPageInfo pageInfo) {
        if (null == boothKeyTypes || boothKeyTypes.size() <= 0) {
            return;
        }

        if (null == homeManager) {
            return;
        }

        for (BoothKeyType key : boothKeyTypes) {

            HealthBaseWidgetInterface widget =
                homeManager.getWidgets().get(key.getTypeId());
            HealthHomeManager.WidgetLoadStatuModel model =
                homeManager.getLoadStatuses().get(key.getTypeId());
            if (null != widget && widget instanceof HealthWidgetTitleInterface && null != model) {
                ((HealthWidgetTitleInterface) widget).updateTitle(model.mainPageInfo);
            }
        }
    }

    /**
     * Copies the keys rather than keeping the given list, then picks the background by uiType. 1
     * loads the image URL, 2 draws the colour gradient, and any other value sets a transparent
     * background on this view itself.
     */
    public void setPromoteAtmosphereData(PromoteAtmosphereInfo info) {

        if (info == null) {
            return;
        }

        boothKeyTypes.clear();

        if (null != info.subWidgets && info.subWidgets.size() > 0) {
            boothKeyTypes.addAll(info.subWidgets);
        }

        switch (info.uiType) {
            case 1:
                loadBackgroundImage(info.bgImageUrl);
                break;
            case 2:
                applyGradientBackground(info.bgColors);
                break;
            default:
                setBackgroundResource(R.color.transparent);
                break;
        }


    }

    public int getType() {
        return type;
    }

    /**
     * Load background image
     *
     * @param bgImageUrl
     */
    private void loadBackgroundImage(String bgImageUrl) {
        if (!TextUtils.isEmpty(bgImageUrl)) {

            // The same bundled drawable is passed for both image fallbacks, and it is used
            // directly when the URL is empty.
            ImageLoaderUtil.loadImage(getContext(), imageView, ImageUtils.getThumbnailFullPath(
                bgImageUrl, ""), R.drawable.health_home_promote_atmosphere_bg,
                R.drawable.health_home_promote_atmosphere_bg);

        } else {
            imageView.setImageResource(R.drawable.health_home_promote_atmosphere_bg);
        }
    }

    /**
     * apply gradient color(multiple colors to a linear gradient)
     *
     * @param bgColors
     */
    private void applyGradientBackground(List<Integer> bgColors) {

        // With no colours, the image view is cleared to transparent.
        if (null == bgColors || bgColors.size() == 0) {
            imageView.setImageResource(R.color.transparent);
            return;
        }

        try {
            int[] colors = new int[bgColors.size()];
            for (int i = 0; i < bgColors.size(); i++) {
                colors[i] = bgColors.get(i);
            }


            GradientDrawable drawable = null;
            // A single colour is repeated, so the drawable gets a two-stop gradient that renders
            // as a solid fill.
            if (colors.length == 1) {
                drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[] { colors[0], colors[0]});;
            } else {
                drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            }

            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            int corner = getResources().getDimensionPixelSize(
                    R.dimen.health_home_promotion_atmosphere_bg_radius);
            // Corner radii are x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so only the bottom corners are rounded.
            drawable.setCornerRadii(new float[]{0, 0, 0, 0, corner, corner, corner, corner});

            imageView.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
            imageView.setImageResource(R.color.transparent);
        }

    }

    /**
     * Asks the manager to refresh this view's data, then empties the container. For each key it
     * has the home manager create the widget if needed and adds that widget's view to the
     * container in key order. Widgets that are not Views are skipped.
     */
    private void attachSubWidgetViews() {

        PromoteAtmosphereManager.getInstance().applyToView(PromoteAtmosphereView.this);
        container.removeAllViews();
        if (null == boothKeyTypes || boothKeyTypes.size() <= 0) {
            return;
        }

        if (null == homeManager) {
            return;
        }

        for (BoothKeyType key : boothKeyTypes) {

            // create widget
            homeManager.getOrCreateWidget(key.getTypeId());

            HealthBaseWidgetInterface widget =
                homeManager.getWidgets().get(key.getTypeId());

            if (null == widget || !(widget instanceof View)) {
                continue;
            }

            View view = (View) widget;

            if (null == view.getParent()) {
                container.addView(view);
            } else {
                // A view can have only one parent, so it is detached from wherever it currently
                // sits before being added here.
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
                container.addView(view);
            }
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Only height changes matter here. The image view gets full width and the container's
        // measured height, so the background covers exactly the hosted widgets.
        if (h != oldh) {
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, container.getMeasuredHeight());
            imageView.setLayoutParams(layoutParams);
        }
    }
}
