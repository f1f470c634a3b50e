/*
 * A home-page widget lays out four modules of two products each, with every size scaled to the
 * screen width. startLoading either requests fresh data, using a config id parsed from the
 * subclass's widget model, or loads the last saved response from a local JSON cache; cached
 * results reach renderData through the handler and are not saved again. renderData needs at least
 * four entries, builds each module's views once on first use, then binds one entry per module and
 * saves network results to the cache. Each module reports one exposure event per render, and
 * product clicks open a scheme and upload a click event.
 */
package com.pingan.papd.health.homepage.widget.healthmall;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.cache.LocalJsonCache;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.HealthHomeManager;
import com.pingan.papd.health.homepage.model.Api_GUMIHO_AppItemsDTO;
import com.pingan.papd.health.homepage.model.Api_GUMIHO_AppItemsDTO_ArrayResp;
import com.pingan.papd.health.homepage.model.Api_GUMIHO_AppItemsDTO_Prop;
import com.pingan.papd.health.homepage.model.Api_GUMIHO_CmsItemDTO;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.ui.views.SimpleRoundImageView;
import com.pingan.papd.utils.AutoExposureUtil;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;
import com.pingan.repository.JKSyncRequest;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 4个等比例模块 组合, 每个模块2件商品
 */
public abstract class HealthMallRecommendView extends FrameLayout implements NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface {
    /**
     * Response from the latest successful render; reportExposure reads it. Until the first render
     * it is null, and exposures triggered then are dropped without being marked as reported.
     */
    private Api_GUMIHO_AppItemsDTO_ArrayResp appItems;

    /**
     * Cache for the response under the key "GUMIHO_HealthMallRecommendView"; it is written only
     * after a network render and read only when startLoading is called with fromCache true.
     */
    private LocalJsonCache<Api_GUMIHO_AppItemsDTO_ArrayResp> jsonCache;

    private LinearLayout rootLayout;

    /**
     * Per-module view references, filled lazily by initModule1 to initModule4; each moduleNLayout
     * stays null until its init runs and doubles as the "already built" flag.
     */
    private LinearLayout module1Layout, module2Layout, module3Layout, module4Layout;
    private TextView module1Title, module2Title, module3Title, module4Title;
    private ImageView module1TitlePic, module2TitlePic, module3TitlePic, module4TitlePic;
    private FrameLayout module1Frame1, module1Frame2, module2Frame1, module2Frame2,
            module3Frame1, module3Frame2, module4Frame1, module4Frame2;
    private SimpleRoundImageView module1Image1, module1Image2, module2Image1, module2Image2,
            module3Image1, module3Image2, module4Image1, module4Image2;
    private TextView module1Text, module2Text, module3Text, module4Text;
    private ImageView module1Icon, module2Icon, module3Icon, module4Icon,
            module1Icon2, module2Icon2, module3Icon2, module4Icon2;

    // 各个模块的容器
    private RelativeLayout module1Container, module2Container, module3Container, module4Container;
    private ImageView module1Background, module2Background, module3Background, module4Background;

    /**
     * Delivers message 1, the parsed cache result, back to handleMessage on this view.
     */
    private final NoLeakHandler handler = new NoLeakHandler(this);

    /**
     * Module indices 0 to 3 already reported since the last render, so each module's exposure is
     * sent at most once per data set.
     */
    private ArrayList<Integer> exposedModules = new ArrayList<>();

    /**
     * scale turns layout units into text sizes, and pixelScale turns the same units into pixels;
     * both are set once in initViews.
     */
    float density, scale, pixelScale;
    int screenWidth;

    public HealthMallRecommendView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_health_mall_recommend_view, this, true);

        // 获取屏幕宽度
        density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Maps 350 layout units onto the screen width in dp less 24; for a 1080 px wide screen at
        // density 3 that is (360 - 24) / 350 = 0.96.
        scale = (screenWidth / density - 24) / 350;
        // Continuing the example, 0.96 * 3 = 2.88 px per unit, so a 128-unit container becomes
        // (int) 368.64 = 368 px tall.
        pixelScale = (scale * density);

        // rootLayout must be found here before any initModule call, since every module view is
        // looked up under it.
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);

        jsonCache = new LocalJsonCache<>(getContext());
        jsonCache.setCallback(new LocalJsonCache.Callback<Api_GUMIHO_AppItemsDTO_ArrayResp>() {

            @Override
            public void onParse(String key, final Api_GUMIHO_AppItemsDTO_ArrayResp obj) {
                if (obj != null) {
                    // Routed through the handler rather than rendering here; handleMessage renders
                    // it with cacheResult false so cached data is not written back.
                    handler.obtainMessage(1, obj).sendToTarget();
                }
            }

            @Override
            public void onSave(String path) {

            }

        });
    }

    /**
     * Runs its body once: it looks up module 0's views, sizes them in pixelScale units and
     * registers the exposure listener, after which the non-null module1Layout skips all of it.
     */
    private void initModule1() {
        if (module1Layout == null) {
            module1Container = (RelativeLayout) rootLayout.findViewById(R.id.rl_module_1);
            // Modules 1 and 2 use a 128-unit container with no bottom padding; modules 3 and 4 use
            // 138 units plus 10 units of bottom padding.
            module1Container.getLayoutParams().height = (int) (128 * pixelScale);
            module1Layout = (LinearLayout) rootLayout.findViewById(R.id.ll_module_1);
            module1Layout.setPadding((int) (10 * pixelScale), 0, (int) (10 * pixelScale), 0);
            module1Background = (ImageView) rootLayout.findViewById(R.id.iv_bg_1);

            // Exposure of this layout reports module index 0; reportExposure ignores repeats until
            // the next render.
            AutoExposureUtil.addExposureListener(module1Layout, () -> reportExposure(0));

            module1Title = (TextView) module1Layout.findViewById(R.id.tv_module_1_title);
            // setTextSize with one argument takes scaled pixels, so the unscaled scale is used
            // here rather than pixelScale.
            module1Title.setTextSize(16 * scale);
            module1Title.setMaxWidth((int) (103 * pixelScale));
            module1TitlePic = (ImageView) module1Layout.findViewById(R.id.iv_module_1_title_pic);
            module1TitlePic.getLayoutParams().width = (int) (44 * pixelScale);
            module1TitlePic.getLayoutParams().height = (int) (13 * pixelScale);
            ((LinearLayout.LayoutParams) module1TitlePic.getLayoutParams()).leftMargin = (int) (8 * pixelScale);
            module1Frame1 = (FrameLayout) module1Layout.findViewById(R.id.fl_module_1_1);
            // Each product frame is 75 by 90 units; the second frame is pushed 5 units away from
            // the first.
            module1Frame1.getLayoutParams().width = (int) (75 * pixelScale);
            module1Frame1.getLayoutParams().height = (int) (90 * pixelScale);
            module1Frame2 = (FrameLayout) module1Layout.findViewById(R.id.fl_module_1_2);
            module1Frame2.getLayoutParams().width = (int) (75 * pixelScale);
            module1Frame2.getLayoutParams().height = (int) (90 * pixelScale);
            ((LinearLayout.LayoutParams) module1Frame2.getLayoutParams()).leftMargin = (int) (5 * pixelScale);
            module1Image1 = (SimpleRoundImageView) module1Frame1.findViewById(R.id.sriv_module_1_1);
            module1Image2 = (SimpleRoundImageView) module1Frame2.findViewById(R.id.sriv_module_1_2);
            // Only the first frame carries the promotion text, placed 4 units down and 5 units in.
            module1Text = (TextView) module1Frame1.findViewById(R.id.tv_module_1_1);
            ((FrameLayout.LayoutParams) module1Text.getLayoutParams()).topMargin = (int) (4 * pixelScale);
            ((FrameLayout.LayoutParams) module1Text.getLayoutParams()).leftMargin = (int) (5 * pixelScale);
            module1Text.setTextSize(12 * scale);
            module1Icon = (ImageView) module1Frame1.findViewById(R.id.iv_module_1_1);
            // The transparent product icons are 71 units square, slightly smaller than their
            // 75-unit frames.
            module1Icon.getLayoutParams().width = (int) (71 * pixelScale);
            module1Icon.getLayoutParams().height = (int) (71 * pixelScale);
            module1Icon2 = (ImageView) module1Frame2.findViewById(R.id.iv_module_1_2);
            module1Icon2.getLayoutParams().width = (int) (71 * pixelScale);
            module1Icon2.getLayoutParams().height = (int) (71 * pixelScale);
        }
    }

    /**
     * Same construction as initModule1 for module index 1.
     */
    private void initModule2() {
        if (module2Layout == null) {
            module2Container = (RelativeLayout) rootLayout.findViewById(R.id.rl_module_2);
            module2Container.getLayoutParams().height = (int) (128 * pixelScale);
            module2Layout = (LinearLayout) rootLayout.findViewById(R.id.ll_module_2);
            module2Layout.setPadding((int) (10 * pixelScale), 0, (int) (10 * pixelScale), 0);
            module2Background = (ImageView) rootLayout.findViewById(R.id.iv_bg_2);

            AutoExposureUtil.addExposureListener(module2Layout, () -> reportExposure(1));

            module2Title = (TextView) module2Layout.findViewById(R.id.tv_module_2_title);
            module2Title.setTextSize(16 * scale);
            module2Title.setMaxWidth((int) (103 * pixelScale));
            module2TitlePic = (ImageView) module2Layout.findViewById(R.id.iv_module_2_title_pic);
            module2TitlePic.getLayoutParams().width = (int) (44 * pixelScale);
            module2TitlePic.getLayoutParams().height = (int) (13 * pixelScale);
            ((LinearLayout.LayoutParams) module2TitlePic.getLayoutParams()).leftMargin = (int) (8 * pixelScale);
            module2Frame1 = (FrameLayout) module2Layout.findViewById(R.id.fl_module_2_1);
            module2Frame1.getLayoutParams().width = (int) (75 * pixelScale);
            module2Frame1.getLayoutParams().height = (int) (90 * pixelScale);
            module2Frame2 = (FrameLayout) module2Layout.findViewById(R.id.fl_module_2_2);
            module2Frame2.getLayoutParams().width = (int) (75 * pixelScale);
            module2Frame2.getLayoutParams().height = (int) (90 * pixelScale);
            ((LinearLayout.LayoutParams) module2Frame2.getLayoutParams()).leftMargin = (int) (5 * pixelScale);
            module2Image1 = (SimpleRoundImageView) module2Frame1.findViewById(R.id.sriv_module_2_1);
            module2Image2 = (SimpleRoundImageView) module2Frame2.findViewById(R.id.sriv_module_2_2);
            module2Text = (TextView) module2Frame1.findViewById(R.id.tv_module_2_1);
            ((FrameLayout.LayoutParams) module2Text.getLayoutParams()).topMargin = (int) (4 * pixelScale);
            ((FrameLayout.LayoutParams) module2Text.getLayoutParams()).leftMargin = (int) (5 * pixelScale);
            module2Text.setTextSize(12 * scale);
            module2Icon = (ImageView) module2Frame1.findViewById(R.id.iv_module_2_1);
            module2Icon.getLayoutParams().width = (int) (71 * pixelScale);
            module2Icon.getLayoutParams().height = (int) (71 * pixelScale);
            module2Icon2 = (ImageView) module2Frame2.findViewById(R.id.iv_module_2_2);
            module2Icon2.getLayoutParams().width = (int) (71 * pixelScale);
            module2Icon2.getLayoutParams().height = (int) (71 * pixelScale);
        }
    }

    /**
     * Same as initModule1 for module index 2, but with a 138-unit container and 10 units of bottom
     * padding.
     */
    private void initModule3() {
        if (module3Layout == null) {
            module3Container = (RelativeLayout) rootLayout.findViewById(R.id.rl_module_3);
            module3Container.getLayoutParams().height = (int) (138 * pixelScale);
            module3Layout = (LinearLayout) rootLayout.findViewById(R.id.ll_module_3);
            module3Layout.setPadding((int) (10 * pixelScale), 0, (int) (10 * pixelScale), (int) (10 * pixelScale));
            module3Background = (ImageView) rootLayout.findViewById(R.id.iv_bg_3);

            AutoExposureUtil.addExposureListener(module3Layout, () -> reportExposure(2));

            module3Title = (TextView) module3Layout.findViewById(R.id.tv_module_3_title);
            module3Title.setTextSize(16 * scale);
            module3Title.setMaxWidth((int) (103 * pixelScale));
            module3TitlePic = (ImageView) module3Layout.findViewById(R.id.iv_module_3_title_pic);
            module3TitlePic.getLayoutParams().width = (int) (44 * pixelScale);
            module3TitlePic.getLayoutParams().height = (int) (13 * pixelScale);
            ((LinearLayout.LayoutParams) module3TitlePic.getLayoutParams()).leftMargin = (int) (8 * pixelScale);
            module3Frame1 = (FrameLayout) module3Layout.findViewById(R.id.fl_module_3_1);
            module3Frame1.getLayoutParams().width = (int) (75 * pixelScale);
            module3Frame1.getLayoutParams().height = (int) (90 * pixelScale);
            module3Frame2 = (FrameLayout) module3Layout.findViewById(R.id.fl_module_3_2);
            module3Frame2.getLayoutParams().width = (int) (75 * pixelScale);
            module3Frame2.getLayoutParams().height = (int) (90 * pixelScale);
            ((LinearLayout.LayoutParams) module3Frame2.getLayoutParams()).leftMargin = (int) (5 * pixelScale);
            module3Image1 = (SimpleRoundImageView) module3Frame1.findViewById(R.id.sriv_module_3_1);
            module3Image2 = (SimpleRoundImageView) module3Frame2.findViewById(R.id.sriv_module_3_2);
            module3Text = (TextView) module3Frame1.findViewById(R.id.tv_module_3_1);
            ((FrameLayout.LayoutParams) module3Text.getLayoutParams()).topMargin = (int) (4 * pixelScale);
            ((FrameLayout.LayoutParams) module3Text.getLayoutParams()).leftMargin = (int) (5 * pixelScale);
            module3Text.setTextSize(12 * scale);
            module3Icon = (ImageView) module3Frame1.findViewById(R.id.iv_module_3_1);
            module3Icon.getLayoutParams().width = (int) (71 * pixelScale);
            module3Icon.getLayoutParams().height = (int) (71 * pixelScale);
            module3Icon2 = (ImageView) module3Frame2.findViewById(R.id.iv_module_3_2);
            module3Icon2.getLayoutParams().width = (int) (71 * pixelScale);
            module3Icon2.getLayoutParams().height = (int) (71 * pixelScale);
        }
    }

    /**
     * Same as initModule3 for module index 3.
     */
    private void initModule4() {
        if (module4Layout == null) {
            module4Container = (RelativeLayout) rootLayout.findViewById(R.id.rl_module_4);
            module4Container.getLayoutParams().height = (int) (138 * pixelScale);
            module4Layout = (LinearLayout) rootLayout.findViewById(R.id.ll_module_4);
            module4Layout.setPadding((int) (10 * pixelScale), 0, (int) (10 * pixelScale), (int) (10 * pixelScale));

            AutoExposureUtil.addExposureListener(module4Layout, () -> reportExposure(3));

            module4Background = (ImageView) rootLayout.findViewById(R.id.iv_bg_4);
            module4Title = (TextView) module4Layout.findViewById(R.id.tv_module_4_title);
            module4Title.setTextSize(16 * scale);
            module4Title.setMaxWidth((int) (103 * pixelScale));
            module4TitlePic = (ImageView) module4Layout.findViewById(R.id.iv_module_4_title_pic);
            module4TitlePic.getLayoutParams().width = (int) (44 * pixelScale);
            module4TitlePic.getLayoutParams().height = (int) (13 * pixelScale);
            ((LinearLayout.LayoutParams) module4TitlePic.getLayoutParams()).leftMargin = (int) (8 * pixelScale);
            module4Frame1 = (FrameLayout) module4Layout.findViewById(R.id.fl_module_4_1);
            module4Frame1.getLayoutParams().width = (int) (75 * pixelScale);
            module4Frame1.getLayoutParams().height = (int) (90 * pixelScale);
            module4Frame2 = (FrameLayout) module4Layout.findViewById(R.id.fl_module_4_2);
            module4Frame2.getLayoutParams().width = (int) (75 * pixelScale);
            module4Frame2.getLayoutParams().height = (int) (90 * pixelScale);
            ((LinearLayout.LayoutParams) module4Frame2.getLayoutParams()).leftMargin = (int) (5 * pixelScale);
            module4Image1 = (SimpleRoundImageView) module4Frame1.findViewById(R.id.sriv_module_4_1);
            module4Image2 = (SimpleRoundImageView) module4Frame2.findViewById(R.id.sriv_module_4_2);
            module4Text = (TextView) module4Frame1.findViewById(R.id.tv_module_4_1);
            ((FrameLayout.LayoutParams) module4Text.getLayoutParams()).topMargin = (int) (4 * pixelScale);
            ((FrameLayout.LayoutParams) module4Text.getLayoutParams()).leftMargin = (int) (5 * pixelScale);
            module4Text.setTextSize(12 * scale);
            module4Icon = (ImageView) module4Frame1.findViewById(R.id.iv_module_4_1);
            module4Icon.getLayoutParams().width = (int) (71 * pixelScale);
            module4Icon.getLayoutParams().height = (int) (71 * pixelScale);
            module4Icon2 = (ImageView) module4Frame2.findViewById(R.id.iv_module_4_2);
            module4Icon2.getLayoutParams().width = (int) (71 * pixelScale);
            module4Icon2.getLayoutParams().height = (int) (71 * pixelScale);
        }

    }

    /**
     * Sends one exposure event per module per data set. subRuleId is added only when the entry has
     * dotInfoDTO, and the strategy and spuId pairs only when isItemMissing is false, which
     * guarantees both product entries exist with their extension data; category is always present
     * as an empty string.
     */
    private void reportExposure(int module) {
        if (appItems != null && !exposedModules.contains(module)) {
            exposedModules.add(module);

            HashMap<String, Object> params = new HashMap<>();

            // Bounds and null checks let a short or sparse list still produce an event with only
            // the category parameter.
            if (appItems.value != null && appItems.value.size() > module && appItems.value.get(module) != null) {
                if (appItems.value.get(module).dotInfoDTO != null) {
                    params.put("subRuleId", appItems.value.get(module).dotInfoDTO.ruleCode);

                }

                params.put("category", "");
                if (!isItemMissing(appItems, module)) {
                    // Safe to index 0 and 1 here because isItemMissing returned false, meaning
                    // both transparent pictures were found.
                    params.put("strategy_1", appItems.value.get(module).cmsItemDTOS.get(0).strategy);
                    params.put("strategy_2", appItems.value.get(module).cmsItemDTOS.get(1).strategy);
                    params.put("spuId_1", appItems.value.get(module).cmsItemDTOS.get(0).id);
                    params.put("spuId_2", appItems.value.get(module).cmsItemDTOS.get(1).id);
                }
            }

            // Module index 0 gives suffix 1, so the four modules map to suffixes 1 to 4.
            String category = "app.hthmain.spu_category." + (1 + module);

            BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_spu_category_exposure", null, params, category);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 1 carrying a response object is handled; anything else is ignored.
        if (msg.what == 1 && msg.obj instanceof Api_GUMIHO_AppItemsDTO_ArrayResp) {
            renderData((Api_GUMIHO_AppItemsDTO_ArrayResp) msg.obj, false);
        }
    }

    /**
     * Parses the config id from the widget model's summary text; a missing model, missing page
     * info or non-numeric summary all yield 0.
     */
    private long getConfigId() {
        HealthHomeManager.WidgetLoadStatuModel widgetData = getWidgetLoadStatuModel();
        if (widgetData != null && widgetData.mainPageInfo != null) {
            try {
                return Long.parseLong(widgetData.mainPageInfo.summary);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return 0;
    }

    @Override
    public void startLoading(boolean fromCache) {
        // fromCache false asks the server; fromCache true only reads the local cache, which
        // renders through the handler if a result is parsed.
        if (!fromCache) {
            long configId = getConfigId();
            // A config id of 0 or less skips the request, so the view stays in its current state.
            if (configId > 0) {
                // handleResponse turns the ApiResponse stream into the bare response the consumer
                // takes; errors are only printed and leave the view unchanged.
                requestAppItems(configId)
                        .compose(RxApiResponseHelper.handleResponse())
                        .compose(RxSchedulersHelper.applySchedulers())
                        .subscribe(new Consumer<Api_GUMIHO_AppItemsDTO_ArrayResp>() {
                            @Override
                            public void accept(Api_GUMIHO_AppItemsDTO_ArrayResp result) throws Exception {
                                renderData(result, true);
                            }
                        }, ThrowableExtension::printStackTrace);
            }
        } else {
            if (jsonCache != null) {
                jsonCache.load("GUMIHO_HealthMallRecommendView", Api_GUMIHO_AppItemsDTO_ArrayResp.class);
            }
        }
    }

    private void renderData(Api_GUMIHO_AppItemsDTO_ArrayResp result, boolean cacheResult) {
        // Fewer than four entries hides the whole widget; entries past the fourth are ignored.
        if (result == null || result.value == null || result.value.size() < 4) {
            setVisibility(View.GONE);
            return;
        }

        // Only network results are saved, so a cache render never rewrites the cache with its own
        // data.
        if (cacheResult) {
            jsonCache.save("GUMIHO_HealthMallRecommendView", result);
        }

        // Cleared before appItems is replaced so every module reports exposure again for the new
        // data.
        exposedModules.clear();
        appItems = result;
        // Each pass builds its module's views if needed, then binds entry i, which may be null.
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    initModule1();
                    bindModule(module1Container, module1Background, module1Title, module1TitlePic, module1Frame1, module1Frame2,
                            module1Image1, module1Image2, module1Text, module1Icon, module1Icon2, result.value.get(i), i);
                    break;
                case 1:
                    initModule2();
                    bindModule(module2Container, module2Background, module2Title, module2TitlePic, module2Frame1, module2Frame2,
                            module2Image1, module2Image2, module2Text, module2Icon, module2Icon2, result.value.get(i), i);
                    break;
                case 2:
                    initModule3();
                    bindModule(module3Container, module3Background, module3Title, module3TitlePic, module3Frame1, module3Frame2,
                            module3Image1, module3Image2, module3Text, module3Icon, module3Icon2, result.value.get(i), i);
                    break;
                case 3:
                    initModule4();
                    bindModule(module4Container, module4Background, module4Title, module4TitlePic, module4Frame1, module4Frame2,
                            module4Image1, module4Image2, module4Text, module4Icon, module4Icon2, result.value.get(i), i);
                    break;
                default:
                    break;
            }
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * A null entry makes the container invisible while keeping its space. Otherwise the entry's
     * prop JSON sets the title, title picture and background. If either product lacks a
     * transparent picture, the frames show the prop's two default pictures and both open
     * prop.jumpUrl. If both pictures exist, the frames show transparent icons over the item
     * background, with promotion text and a per-product link.
     */
    private void bindModule(View container, ImageView background, TextView title, ImageView titlePic,
                            FrameLayout frame1, FrameLayout frame2, SimpleRoundImageView image1, SimpleRoundImageView image2,
                            TextView text, ImageView icon1, ImageView icon2, Api_GUMIHO_AppItemsDTO item, final int index) {
        if (item == null) {
            container.setVisibility(View.INVISIBLE);
        } else {
            Api_GUMIHO_AppItemsDTO_Prop prop = null;
            try {
                // prop is a JSON string; an unparsable value leaves prop null and is handled the
                // same as a missing one.
                prop = new Gson().fromJson(item.prop, Api_GUMIHO_AppItemsDTO_Prop.class);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (prop == null) {
                // Without prop, the title is removed from layout but its picture only hidden, and
                // the background falls back to white.
                title.setVisibility(View.GONE);
                titlePic.setVisibility(View.INVISIBLE);
                background.setImageResource(R.color.white);
            } else {
                if (TextUtils.isEmpty(prop.title)) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setText(prop.title);
                    try {
                        // A missing or invalid colour string is ignored and the title keeps its
                        // previous colour.
                        title.setTextColor(Color.parseColor(prop.titleColor));
                    } catch (Exception e) {
                    }
                    title.setVisibility(View.VISIBLE);
                }
                ImageLoaderUtil.loadImage(getContext(), titlePic, ImageUtils.getThumbnailFullPath(prop.modulePic, "120x120"),
                        R.color.transparent);
                titlePic.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadImage(getContext(), background, ImageUtils.getThumbnailFullPath(prop.moduleBackPic, "500x500"),
                        R.color.white, R.color.white);
            }

            // Fallback mode: entered when either of the two products has no transparent picture,
            // even if the other does.
            if (lacksTransparentPictures(item)) {

                // Promotion text and icons are hidden because fallback mode shows only the default
                // pictures.
                text.setVisibility(View.INVISIBLE);
                icon1.setVisibility(View.INVISIBLE);
                icon2.setVisibility(View.INVISIBLE);
                if (prop != null) {
                    ImageLoaderUtil.loadImage(getContext(), image1, ImageUtils.getThumbnailFullPath(prop.defaultItemPic1, "225x270"),
                            R.color.transparent);
                    ImageLoaderUtil.loadImage(getContext(), image2, ImageUtils.getThumbnailFullPath(prop.defaultItemPic2, "225x270"),
                            R.color.transparent);

                    // An empty jumpUrl clears any listeners left from an earlier render.
                    if (TextUtils.isEmpty(prop.jumpUrl)) {
                        frame1.setOnClickListener(null);
                        frame2.setOnClickListener(null);
                    } else {
                        // Copied to a final local so the click lambdas can capture it.
                        final Api_GUMIHO_AppItemsDTO_Prop clickProp = prop;
                        // Both frames open the same prop.jumpUrl and differ only in the item index
                        // they report, 0 or 1.
                        frame1.setOnClickListener(v -> onFirstItemClick(clickProp, item, index, v));
                        frame2.setOnClickListener(v -> onSecondItemClick(clickProp, item, index, v));
                    }
                } else {
                    image1.setImageResource(R.color.transparent);
                    image2.setImageResource(R.color.transparent);
                    frame1.setOnClickListener(null);
                    frame2.setOnClickListener(null);
                }
            } else {
                // The promotion text comes from the first product only.
                if (item.cmsItemDTOS != null && item.cmsItemDTOS.size() > 0 && item.cmsItemDTOS.get(0) != null
                        && item.cmsItemDTOS.get(0).itemExtDTO != null) {
                    text.setText(item.cmsItemDTOS.get(0).itemExtDTO.promtion);
                    text.setVisibility(View.VISIBLE);
                } else {
                    text.setVisibility(View.INVISIBLE);
                }
                if (prop != null) {
                    try {
                        // An invalid sub-title colour only prints a trace; the text keeps its old
                        // colour.
                        text.setTextColor(Color.parseColor(prop.subTitleColor));
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    // The item background is loaded into the first image view only, and the second
                    // is cleared just after.
                    ImageLoaderUtil.loadImage(getContext(), image1, ImageUtils.getThumbnailFullPath(prop.itemBackgroundPic, "225x270"),
                            R.color.transparent);
                } else {
                    image1.setImageResource(R.color.transparent);
                }
                image2.setImageResource(R.color.transparent);
                String transparentPicture1 = getTransparentPicture(item, 0);
                String transparentPicture2 = getTransparentPicture(item, 1);
                // In this branch both checks pass, since it is reached only when
                // lacksTransparentPictures returned false.
                if (!TextUtils.isEmpty(transparentPicture1)) {
                    ImageLoaderUtil.loadImage(getContext(), icon1, ImageUtils.getThumbnailFullPath(transparentPicture1, "210x210"),
                            R.color.transparent);
                    icon1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(transparentPicture2)) {
                    ImageLoaderUtil.loadImage(getContext(), icon2, ImageUtils.getThumbnailFullPath(transparentPicture2, "210x210"),
                            R.color.transparent);
                    icon2.setVisibility(View.VISIBLE);
                }
                // Each frame gets a listener only when its own product has a non-empty jumpUrl;
                // otherwise an old listener is cleared.
                if (item.cmsItemDTOS != null && item.cmsItemDTOS.size() > 0 && item.cmsItemDTOS.get(0) != null
                        && !TextUtils.isEmpty(item.cmsItemDTOS.get(0).jumpUrl)) {
                    frame1.setOnClickListener((View v) -> onFirstCmsItemClick(item, index, v));
                } else {
                    frame1.setOnClickListener(null);
                }
                if (item.cmsItemDTOS != null && item.cmsItemDTOS.size() > 1 && item.cmsItemDTOS.get(1) != null
                        && !TextUtils.isEmpty(item.cmsItemDTOS.get(1).jumpUrl)) {
                    frame2.setOnClickListener((View v) -> onSecondCmsItemClick(item, index, v));
                } else {
                    frame2.setOnClickListener(null);
                }
            }
            // Made visible again in case an earlier render with a null entry had hidden it.
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the module-level link with the clicked view's context, then reports item index 0.
     */
    final void onFirstItemClick(Api_GUMIHO_AppItemsDTO_Prop prop, Api_GUMIHO_AppItemsDTO item, int index, View v) {
        SchemeUtil.openScheme(v.getContext(), null, prop.jumpUrl);
        trackClick(getContext(), item, index, 0);
    }

    final void onSecondItemClick(Api_GUMIHO_AppItemsDTO_Prop prop, Api_GUMIHO_AppItemsDTO item, int index, View v) {
        SchemeUtil.openScheme(v.getContext(), null, prop.jumpUrl);
        trackClick(getContext(), item, index, 1);
    }

    /**
     * Reads the link from the captured entry at click time, so it follows whatever that list holds
     * then.
     */
    final void onFirstCmsItemClick(Api_GUMIHO_AppItemsDTO item, int index, View v) {
        SchemeUtil.openScheme(v.getContext(), null, item.cmsItemDTOS.get(0).jumpUrl);
        trackClick(getContext(), item, index, 0);
    }


    final void onSecondCmsItemClick(Api_GUMIHO_AppItemsDTO item, int index, View v) {
        SchemeUtil.openScheme(v.getContext(), null, item.cmsItemDTOS.get(1).jumpUrl);
        trackClick(getContext(), item, index, 1);
    }

    @Override
    public void setVisibility(int visibility) {
        if (rootLayout != null) {
            rootLayout.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    /**
     * Subclasses supply the model whose mainPageInfo.summary holds the config id parsed by
     * getConfigId.
     */
    abstract public HealthHomeManager.WidgetLoadStatuModel getWidgetLoadStatuModel();

    /**
     * No per-resume work is needed.
     */
    @Override
    public void onResume() {
    }

    /**
     * No per-pause work is needed.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void setBoothData(List<RCBooth> rcBooths, boolean isFromCache) {

    }

    /**
     * Builds the gumiho.getAppItems request for a config id, asking for two items per entry to
     * match the two product frames in each module.
     */
    public static Observable<ApiResponse<Api_GUMIHO_AppItemsDTO_ArrayResp>> requestAppItems(long configId) {
        Request.Builder requestBuilder = new Request.Builder()
                .setApiName("gumiho.getAppItems")
                .addParam("configId", String.valueOf(configId))
                .addParam("size", "2")
                .addParam("outBizType", "PAJK");
        return JKSyncRequest.requestApiObservable(requestBuilder.build(), Api_GUMIHO_AppItemsDTO_ArrayResp.class);
    }

    /**
     * True when the entry at index is out of range, null or lacks either transparent picture;
     * reportExposure relies on a false result before it reads products 0 and 1.
     */
    public static boolean isItemMissing(Api_GUMIHO_AppItemsDTO_ArrayResp result, int index) {
        return result == null || result.value == null || result.value.size() <= index || result.value.get(index) == null
                || lacksTransparentPictures(result.value.get(index));
    }

    /**
     * True when the entry is null or either of its first two products has an empty or missing
     * transparent picture.
     */
    public static boolean lacksTransparentPictures(Api_GUMIHO_AppItemsDTO item) {
        String transparentPicture1 = null;
        String transparentPicture2 = null;
        if (item != null) {
            transparentPicture1 = getTransparentPicture(item, 0);
            transparentPicture2 = getTransparentPicture(item, 1);
        }
        return TextUtils.isEmpty(transparentPicture1) || TextUtils.isEmpty(transparentPicture2);
    }

    /**
     * Returns null when the entry, its product list, the product at index or its extension data is
     * missing, or when index is past the end of the list.
     */
    public static String getTransparentPicture(Api_GUMIHO_AppItemsDTO item, int index) {
        if (item != null && item.cmsItemDTOS != null && item.cmsItemDTOS.size() > index) {
            Api_GUMIHO_CmsItemDTO cmsItemDTO = item.cmsItemDTOS.get(index);
            if (cmsItemDTO != null && cmsItemDTO.itemExtDTO != null) {
                return cmsItemDTO.itemExtDTO.transparentPicture;
            }
        }
        return null;
    }

    /**
     * Uploads a click event for one product. Its spm suffix is 2 * moduleIndex + itemIndex + 1, so
     * module 2's second product gives 2 * 2 + 1 + 1 = 6, and the eight products span 1 to 8.
     * Nothing is sent when the entry or context is null.
     */
    public static void trackClick(Context context, Api_GUMIHO_AppItemsDTO item, int moduleIndex, int itemIndex) {
        if (item != null && context != null) {
            HashMap params = new HashMap<>();

            if (item.dotInfoDTO != null) {
                params.put("subRuleId", item.dotInfoDTO.ruleCode);

            }

            params.put("category", "");
            // strategy is added only when non-empty, while spuId below is added whenever the
            // product exists.
            if (item.cmsItemDTOS != null && item.cmsItemDTOS.size() > itemIndex && item.cmsItemDTOS.get(itemIndex) != null
                    && !TextUtils.isEmpty(item.cmsItemDTOS.get(itemIndex).strategy)) {
                params.put("strategy", item.cmsItemDTOS.get(itemIndex).strategy);
            }

            if (item.cmsItemDTOS != null && item.cmsItemDTOS.size() > itemIndex && item.cmsItemDTOS.get(itemIndex) != null) {
                params.put("spuId", item.cmsItemDTOS.get(itemIndex).id);
            }

            ManualEventHelper.uploadManualEvent(context, new ManualEventInfo.Builder()
                    .setEventId("pajk_healthy_revolve_spu_category_click")
                    .setTimestamp(System.currentTimeMillis())
                    .setParams(params)
                    .setSpmPrefix("app.hthmain.spu_category." + (2 * moduleIndex + itemIndex + 1)).build());
        }
    }
}
