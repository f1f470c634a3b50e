/*
 * Shows a balance card on the health home page from data fetched from an operational service, and
 * hides itself when there is nothing to show. startLoading requests the data on an IO thread and
 * observes it on the main thread, where the consumers only post messages to the NoLeakHandler;
 * handleMessage then binds the model or hides the view. bindData fills the title, subtitle, amount
 * and two images, logs a show event and installs a click handler that opens the model's jump URL.
 * onViewVisible reports a floor exposure, gated by the loading flag that each successful bind
 * clears.
 */
package com.pingan.papd.health.homepage.widget.healthlifecard;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.OperationalModel;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.repository.PeppaOperApiService;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class HealthLifeCardView extends RelativeLayout implements
        NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface, EventUtils.EventUtilCallBack {

    /**
     * Message codes posted by the request callbacks and dispatched in handleMessage.
     */
    private final int msgShow = 1;
    private final int msgEmpty = 2;
    private final int msgError = 3;
    RelativeLayout rootLayout;
    ImageView titleIcon;
    TextView contentTitle;
    TextView contentSubTitle;
    ImageView contentImage;
    /**
     * Created in initViews with this view as its callback, so every request result is handled in
     * handleMessage.
     */
    NoLeakHandler handler;
    private TextView restNum;

    /**
     * Set once a floor exposure has been reported and cleared each time msgShow is handled, so at
     * most one exposure is sent per successful bind.
     */
    private boolean loading = false;

    public HealthLifeCardView(Context context) {
        this(context, null);
    }

    public HealthLifeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance inflates its layout and creates its
     * handler.
     */
    public HealthLifeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.health_home_health_life_card_view, this, true);
        rootLayout = (RelativeLayout) findViewById(R.id.health_life_layout_id);
        restNum = (TextView) rootLayout.findViewById(R.id.tv_rest_num);
        titleIcon = (ImageView) rootLayout.findViewById(R.id.health_life_title_icon_id);
        contentTitle = (TextView) rootLayout.findViewById(R.id.health_life_content_title_id);
        contentSubTitle = (TextView) rootLayout.findViewById(R.id.health_life_content_sub_title_id);
        contentImage = (ImageView) rootLayout.findViewById(R.id.health_life_content_image_id);
        handler = new NoLeakHandler(this);
    }

    private void bindData(final OperationalModel operationalModel) {
        // The card is shown only for a non-null model that is marked as a popup, has content and
        // has a balance above 0; a balance of 0 or a null content hides it.
        if (operationalModel != null && operationalModel.isPopup && operationalModel.content != null && operationalModel.content.balance > 0) {
            setVisibility(VISIBLE);
            HashMap<String, Object> map = new HashMap<>();
            map.put("source", "healthMain");
            // Logged on every successful bind, not only on the first one.
            EventHelper.onEvent(getContext(),"pajk_healthy_revolve_healthylife_show", "健康生活通曝光", map);

            // A null or empty title or subtitle is shown as an empty string.
            contentTitle.setText(TextUtils.isEmpty(operationalModel.content.title) ? "" : operationalModel.content.title);
            contentSubTitle.setText(TextUtils.isEmpty(operationalModel.content.titleSuffix) ? "" : operationalModel.content.titleSuffix);
            // The balance is divided by 100 before formatting, e.g. 1250 becomes 12.5, which the
            // resource format string then renders.
            float yuanNum = (float) operationalModel.content.balance / 100;
            restNum.setText(String.format(getContext().getString(R.string.health_life_card_yuan), yuanNum));
            int titleWidth = getResources().getDimensionPixelOffset(R.dimen.health_life_title_icon_width);
            int titleHeight = getResources().getDimensionPixelOffset(R.dimen.health_life_title_icon_height);
            // Thumbnail sizes come from dimension resources; the icon uses a transparent
            // placeholder and the picture a square default image.
            ImageLoaderUtil.loadImage(getContext(), titleIcon, ImageUtils.getThumbnailFullPath(operationalModel.content.icon, titleWidth + "x" + titleHeight), R.color.transparent);

            int imageWidth = getResources().getDimensionPixelOffset(R.dimen.health_life_content_image_width);
            int imageHeight = getResources().getDimensionPixelOffset(R.dimen.health_life_content_image_height);
            ImageLoaderUtil.loadImage(getContext(), contentImage, ImageUtils.getThumbnailFullPath(operationalModel.content.picture, imageWidth + "x" + imageHeight), R.drawable.default_square_img);

            // The listener is replaced on each bind and captures the model of that bind, so a
            // click uses the latest data.
            this.rootLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HealthLifeCardView.class);
                    // With no jump URL a click does nothing beyond the crash trail entry, and no
                    // click event is logged.
                    if (!ExTextUtils.isEmptyOrNull(operationalModel.content.jumpUrl)) {
                        SchemeUtil.openScheme(getContext(), null,operationalModel.content.jumpUrl);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("title", TextUtils.isEmpty(operationalModel.content.title) ? "" : operationalModel.content.title);
                        map.put("source", "healthMain");
                        EventHelper.onEvent(getContext(),"pajk_healthy_revolve_healthylife_click", "健康生活通点击", map);
                    }
                }
            });
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void setBoothData(List<RCBooth> booths, boolean isUpdate) {
        // do nothing
    }

    @Override
    public void startLoading(boolean lazyLoad) {
        // A lazy load issues no request, leaving the card in its current state.
        if (!lazyLoad) {
            PeppaOperApiService.getOperationalByGroup()
                    .compose(RxApiResponseHelper.handleResponse(getContext()))
                    .compose(RxSchedulersHelper.ioMain())
                    .subscribe(new Consumer<OperationalModel>() {
                        @Override
                        public void accept(OperationalModel operationalModel) throws Exception {
                            handleResult(operationalModel);
                        }

                        // A null model is posted as msgEmpty so handleMessage hides the card.
                        public void handleResult(OperationalModel operationalModel) throws Exception {
                            if (operationalModel == null) {
                                handler.sendEmptyMessage(msgEmpty);
                            } else {
                                handler.obtainMessage(msgShow, operationalModel).sendToTarget();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        // The throwable is not inspected; every failure is posted as msgError,
                        // which hides the card just like an empty result.
                        public void handleError(Throwable throwable) throws Exception {
                            handler.sendEmptyMessage(msgError);
                        }
                    });
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case msgShow:
                bindData((OperationalModel) msg.obj);
                // Clearing the flag lets the next onViewVisible report a new exposure for the
                // freshly bound data.
                loading = false;
                break;
            case msgError:
            case msgEmpty:
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // rootLayout stays null until initViews has run, so the check covers calls made before
        // inflation; otherwise both the inner layout and this view get the same visibility.
        if (rootLayout != null) {
            rootLayout.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    @Override
    public void onViewVisible() {
        // Repeated visibility callbacks are ignored until a new msgShow resets the flag.
        if (loading) {
            return;
        }
        loading = true;
        BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_healthylife_floor_exposure");
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
