/*
 * Home-page widget that fetches a welcome booth on a load that is not a refresh. It shows the
 * booth either as two images side by side or as one full-width image with a divider. startLoading
 * requests the booth and passes the result to showBooth, which picks the layout from the booth's
 * style and showcase count and rebuilds the container. The overridden setVisibility reads the
 * style stored by showBooth to size the row inside a RecyclerView, and collapses the row to zero
 * when hidden. The exposed flag lets onViewVisible record the show event once until the flag is
 * cleared.
 */
package com.pingan.papd.health.homepage.widget.newusergift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.model.NewUserGuide;
import com.pingan.papd.health.homepage.model.WelcomeBooth;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.treasure.repository.TridentApiService;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.bufferevent.BufferEventManager;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class NewUserGiftView extends RelativeLayout implements HealthBaseWidgetInterface, EventUtils.EventUtilCallBack {

    protected View placeholderView = null;
    /**
     * Style of the last booth shown; setVisibility reads it to choose the row height, so it must
     * be set before the view is made visible.
     */
    private String style = "";
    /**
     * Holds the booth content; showBooth empties and refills it on each load.
     */
    private RelativeLayout container;
    /**
     * Thumbnail size string for the single-image layout, built once in init.
     */
    private String imageSize;
    private Context context;
    /**
     * True once the show event has been recorded for the current booth.
     */
    private boolean exposed = false;

    private final String sideBySideStyle = "sidebyside";
    private final int itemsPerRow = 2;

    public NewUserGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewUserGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        int mImageViewWidth = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_new_user_gift_view_height);
        int h = DisplayUtil.getScreenWidth(getContext());
        // The screen width comes first and the dimension second, so a 1080 px screen and a 300 px
        // dimension give "1080x300".
        this.imageSize = String.format("%sx%s", h, mImageViewWidth);
        setupLayout();
    }

    private void setupLayout() {
        int mImageViewWidth = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_new_user_gift_view_height);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.widget_blank_nocolor, this, true);
        container = (RelativeLayout) findViewById(R.id.widget_blank_nocolor);

        // Starts hidden until a booth arrives. The container is already set, so the override hides
        // it too. The layout params set above are not RecyclerView params, so no size change
        // happens here.
        setVisibility(GONE);

    }

    @Override
    public void startLoading(boolean isRefresh) {
        // Refreshes are ignored, so the booth is fetched only on a load that is not a refresh.
        if (isRefresh) {
            return;
        }
        Observable<ApiResponse<WelcomeBooth>> request = TridentApiService.fetchWelcomeBooth();
        // The composed stream yields the WelcomeBooth itself, which the first consumer below
        // receives.
        request.compose(RxApiResponseHelper.<WelcomeBooth>handleResponse())
                .compose(RxSchedulersHelper.<WelcomeBooth>ioToMain())
                .subscribe(new Consumer<WelcomeBooth>() {
                    @Override
                    public void accept(WelcomeBooth welcomeBooth) throws Exception {
                        if (welcomeBooth != null && welcomeBooth.showCases != null && welcomeBooth.showCases.size() > 0) {
                            showBooth(welcomeBooth);
                            // Clears the flag that showBooth's own onViewVisible call has just
                            // set, so the next onViewVisible call records the show event again.
                            exposed = false;
                        } else {
                            setVisibility(GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any request failure hides the widget.
                        setVisibility(GONE);
                    }
                });

    }

    /**
     * The booth list passed here is ignored; content comes only from the request in startLoading.
     */
    @Override
    public void setBoothData(List<RCBooth> booth, boolean isRefresh) {
    }

    private void showBooth(WelcomeBooth welcomeBooth) {
        if (welcomeBooth == null || welcomeBooth.showCases == null || welcomeBooth.showCases.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        if (container == null) {
            container = (RelativeLayout) findViewById(R.id.widget_blank_nocolor);
        }
        // Stored before setVisibility(VISIBLE) so the override sizes the row for this booth's
        // style.
        style = welcomeBooth.style;
        setVisibility(VISIBLE);
        // Clears the previous content so a repeated load does not stack layouts.
        container.removeAllViews();
        // For example, style "sidebyside" with three showcases shows the first two here. With one
        // showcase, the next branch hides the widget. Any other style shows only the first
        // showcase below.
        if (!TextUtils.isEmpty(welcomeBooth.style) && sideBySideStyle.equals(welcomeBooth.style) && welcomeBooth.showCases.size() >= itemsPerRow) {
            NewUserGiftTwoView view = new NewUserGiftTwoView(this.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // dp_110 matches the height setVisibility gives the row for this style.
            params.height = this.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_110);
            view.setLayoutParams(params);
            view.setData(welcomeBooth);
            container.addView(view);
            // Records the show event unless it was already recorded.
            onViewVisible();
        } else if (!TextUtils.isEmpty(welcomeBooth.style) && sideBySideStyle.equals(welcomeBooth.style) && welcomeBooth.showCases.size() < itemsPerRow) {
            setVisibility(GONE);
        } else {
            final NewUserGuide mData = welcomeBooth.showCases.get(0);
            // A null first showcase leaves nothing to show, so the widget is hidden.
            if (mData == null) {
                setVisibility(GONE);
                return;
            }
            LinearLayout layout = new LinearLayout(this.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.VERTICAL);

            ImageView imageView = new ImageView(this.getContext());
            // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(imageViewParams);
            if (!TextUtils.isEmpty(mData.imgUrl)) {
                ImageLoaderUtil.loadImage(this.getContext(), imageView, ImageUtils.getThumbnailFullPath(mData.imgUrl, imageSize), R.color.transparent);
            }
            if (!TextUtils.isEmpty(mData.operationContent) || !TextUtils.isEmpty(mData.operation)) {
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, NewUserGiftView.class);
                        RCShowcase item = new RCShowcase();
                        item.operationContent = mData.operationContent;
                        item.operation = mData.operation;
                        OperationClickManager.handleShowcaseClick(getContext(), item);
                        trackClick();
                    }
                });
            }
            layout.addView(imageView);
            // Divider below the image, added only once
            if (findViewWithTag("new_user_gift_line") == null) {
                // Inflated with this view as the parent for layout params but not attached, then
                // placed under the image in the vertical layout.
                View lineLayout = LayoutInflater.from(this.getContext()).inflate(R.layout.widget_gap_new, this, false);
                lineLayout.setTag("new_user_gift_line");
                layout.addView(lineLayout);
            }
            container.addView(layout);
            onViewVisible();
        }

    }

    @Override
    public void setVisibility(int visibility) {
        // Calls made before setupLayout assigns the container only change the base visibility.
        if (container != null) {
            // Inside a RecyclerView the row's height is set explicitly: dp_110 for the
            // side-by-side style, otherwise the full single-image height.
            if (visibility == VISIBLE && getLayoutParams() instanceof RecyclerView.LayoutParams) {
                int h;
                if (!TextUtils.isEmpty(style) && sideBySideStyle.equals(style)) {
                    h = context.getResources().getDimensionPixelOffset(R.dimen.dp_110);

                } else {
                    h = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_new_user_gift_view_all_height);
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();
                if (params != null) {
                    params.height = h;
                    params.width = LayoutParams.MATCH_PARENT;
                    setLayoutParams(params);
                }

            } else if (visibility == GONE && getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();
                if (params != null) {
                    // Zero height and width keep a hidden row from taking space in the list.
                    params.height = 0;
                    params.width = 0;
                    setLayoutParams(params);
                }

            }
            // Other values such as INVISIBLE leave the size alone; the container always takes the
            // same visibility as this view.
            container.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    protected void trackClick() {
        // Click event with no value; unlike the two-image view it carries no index or user type.
        EventHelper.trackEventWithValue(context, "pajk_hth_new_hand_qrqm_click", null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so EventUtils can call back into this view; the detach
        // hook removes it.
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    @Override
    public void onPause() {
        // do nothing
    }

    @Override
    public void onResume() {
        // do nothing
    }

    @Override
    public void onViewVisible() {
        // Each booth records the show event at most once until startLoading clears the flag.
        if (exposed) {
            return;
        }
        exposed = true;
        BufferEventManager.getInstance().addEvent("pajk_hth_new_hand_qrqm_show", null, null);
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
