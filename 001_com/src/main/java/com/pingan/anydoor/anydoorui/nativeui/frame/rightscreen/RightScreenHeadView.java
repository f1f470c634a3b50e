/*
 * Builds a column of three equal blocks with rounded left corners, each holding a vertical title,
 * and makes each title open a configured plugin URL and report the click. Titles, text color and
 * block color come from the right-screen configuration, read once in initViews during
 * construction. refreshTitles reads that configuration again and applies it to the same views. All
 * three blocks share one ShapeDrawable, so changing its paint color recolors every block. Click
 * listeners keep the configuration object they were given, so refreshTitles installs them again
 * for new URLs and plugin ids to take effect.
 */
package com.pingan.anydoor.anydoorui.nativeui.frame.rightscreen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.anydoor.anydoorui.R;
import com.pingan.anydoor.anydoorui.module.rightscreencfg.ADRightScreenCfg;
import com.pingan.anydoor.anydoorui.module.rightscreencfg.model.RightScreenDTO;
import com.pingan.anydoor.anydoorui.nativeui.UIManager;
import com.pingan.anydoor.anydoorui.nativeui.utils.ColorTools;
import com.pingan.anydoor.anydoorui.nativeui.utils.PluginFitUtils;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.common.utils.ClickTimeSpanUtil;
import com.pingan.anydoor.sdk.module.plugin.ADOpenPluginManager;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 当右屏配置的分类类型为"row"时，显示标题栏
 */
public class RightScreenHeadView extends RelativeLayout {
    /**
     * 标题文字
     */
    private String title1 = "金融";
    private String title2 = "非金融";
    private String title3 = "服务";
    /**
     * 标题容器的背景
     */
    private ShapeDrawable background;
    /**
     * The title views are created in initViews; other methods still null-check them before use.
     */
    private TextView titleView1;
    private TextView titleView2;
    private TextView titleView3;
    /**
     * Pixel spacing between blocks, taken from PluginFitUtils, used as the bottom margin of the
     * first two blocks.
     */
    private int gap;
    /**
     * Height in pixels of each block and of each title view.
     */
    private int pluginWidth;
    /**
     * Width in pixels of the whole title column.
     */
    private int partWidth;

    /**
     * The full view tree is built here, so the right-screen configuration must be readable at
     * construction time.
     */
    public RightScreenHeadView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Installs one listener per title view. Each listener reads its URL and plugin id from dto at
     * click time. A null dto leaves any earlier listeners in place.
     */
    private void setOnClikEvent(final RightScreenDTO dto) {
        if (dto == null){
            return;
        }
        if (titleView1 != null) {
            titleView1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, RightScreenHeadView.class);
                    // When ClickTimeSpanUtil reports a fast repeat within the 1000 ms span, the
                    // click is dropped entirely: nothing is opened and nothing is reported.
                    boolean isFastDoubleClick = ClickTimeSpanUtil.isFastDoubleClick(1000L);
                    if (isFastDoubleClick) {
                        return;
                    }

                    // An empty URL skips opening a plugin, but the click is still reported below
                    // with that empty or null URL.
                    if (!TextUtils.isEmpty(dto.getTitleUrl1())) {
                        openPlugin2(dto.getTitleUrl1());
                    }

                    // The reported category type is the text currently shown on the view, not the
                    // value stored in dto.
                    reportPluginClick(dto.getTitleUrl1(), titleView1.getText().toString(), dto.getClassTypeStr(), dto.getPluginId1());
                }
            });
        }

        if (titleView2 != null) {
            titleView2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, RightScreenHeadView.class);
                    boolean isFastDoubleClick = ClickTimeSpanUtil.isFastDoubleClick(1000L);
                    if (isFastDoubleClick) {
                        return;
                    }
                    if (!TextUtils.isEmpty(dto.getTitleUrl2())) {
                        openPlugin2(dto.getTitleUrl2());
                    }
                    reportPluginClick(dto.getTitleUrl2(), titleView2.getText().toString(), dto.getClassTypeStr(), dto.getPluginId2());
                }
            });
        }

        if (titleView3 != null) {
            titleView3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, RightScreenHeadView.class);
                    boolean isFastDoubleClick = ClickTimeSpanUtil.isFastDoubleClick(1000L);
                    if (isFastDoubleClick) {
                        return;
                    }
                    if (!TextUtils.isEmpty(dto.getTitleUrl3())) {
                        openPlugin2(dto.getTitleUrl3());
                    }
                    reportPluginClick(dto.getTitleUrl3(), titleView3.getText().toString(), dto.getClassTypeStr(), dto.getPluginId3());
                }
            });
        }

    }

    /**
     * Any argument may be null, since HashMap accepts null values. The map is sent as one event
     * under fixed labels for the screen and the action.
     */
    private void reportPluginClick(String pluginURL, String title, String classify, String pluginId) {
        Map<String, String> data = new HashMap<>();
        data.put("URL", pluginURL);

        data.put("CategoryType", title);
        data.put("Category", classify);
        data.put("PluginId", pluginId);

        TDManager.setSDKLinkTalkData("右屏", "插件分类标题点击", data);
    }


    /**
     * Wraps the URL in a new PluginInfo with only the url set, opens it, then asks the main view
     * to show its plugin view with arguments -1 and true. Any exception from these steps is logged
     * and swallowed, so a click handler never throws from here.
     */
    private void openPlugin2(String url) {
        try {
            PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.setUrl(url);
            ADOpenPluginManager.getInstance().openPlugin(pluginInfo);
            UIManager.getInstance().getAnydoorView().showMainScreenPluginView(-1, true);
        } catch (Exception e) {
            Logger.e("RightLeftHead", e.getMessage());
        }
    }

    /**
     * Repeats the configuration reading done in initViews, but applies it to existing views
     * instead of building new ones. It ends with invalidate so the recolored drawable is redrawn.
     */
    public void refreshTitles() {
        RightScreenDTO rightScreenCfg = ADRightScreenCfg.getRightScreenCfg(getContext());
        String textColor = rightScreenCfg.getTextColor();
        title1 = rightScreenCfg.getRowTitle1();
        title2 = rightScreenCfg.getRowTitle2();
        title3 = rightScreenCfg.getRowTitle3();

        // White is the fallback when the configured text color is empty or fails to parse.
        int textColorInt = Color.WHITE;
        if (!TextUtils.isEmpty(textColor)) {
            try {
                textColorInt = ColorTools.parseRGBColor(textColor);
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        // The shared drawable is recolored in place, so all three blocks change together. An empty
        // configured color keeps the current color instead of restoring the default.
        if (background != null && !TextUtils.isEmpty(rightScreenCfg.getTitleBgColor())) {
            try {
                background.getPaint().setColor(ColorTools.parseRGBColor(rightScreenCfg.getTitleBgColor()));
            } catch (Exception e) {
                Logger.e(e);
            }
        }

        // Texts, colors and listeners are updated only when all three title views exist.
        if (titleView1 != null && titleView2 != null && titleView3 != null) {
            titleView1.setText(title1);
            titleView1.setTextColor(textColorInt);
            titleView2.setText(title2);
            titleView2.setTextColor(textColorInt);
            titleView3.setText(title3);
            titleView3.setTextColor(textColorInt);
            setOnClikEvent(rightScreenCfg);
        }
        invalidate();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // This must run first, because the configured color below is applied to background and the
        // same drawable is then attached to all three blocks.
        createBackground();

        RightScreenDTO rightScreenCfg = ADRightScreenCfg.getRightScreenCfg(getContext());
        String textColor = rightScreenCfg.getTextColor();
        title1 = rightScreenCfg.getRowTitle1();
        title2 = rightScreenCfg.getRowTitle2();
        title3 = rightScreenCfg.getRowTitle3();
        int textColorInt = Color.WHITE;
        if (!TextUtils.isEmpty(textColor)) {
            try {
                textColorInt = ColorTools.parseRGBColor(textColor);
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        // A non-empty color that fails to parse leaves the default fill set by createBackground.
        if (!TextUtils.isEmpty(rightScreenCfg.getTitleBgColor())) {
            try {
                background.getPaint().setColor(ColorTools.parseRGBColor(rightScreenCfg.getTitleBgColor()));
            } catch (Exception e) {
                Logger.e(e);
            }
        }

        // The column is partWidth wide and pluginWidth * 3 + gap * 2 tall. For example,
        // pluginWidth 100 and gap 10 give 320 px: three 100 px blocks plus two 10 px bottom
        // margins.
        pluginWidth = PluginFitUtils.getInstance().getPluginWidthPx();
        partWidth = PluginFitUtils.getInstance().getPartWidthPx();
        gap = PluginFitUtils.getInstance().getPluginGapPx();
        // Asks a RelativeLayout parent to place this view at its bottom-left corner.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT, TRUE);
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        setLayoutParams(lp);

        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(partWidth, pluginWidth * 3 + gap * 2);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout, llp);

        LinearLayout layout1 = new LinearLayout(getContext());
        LinearLayout.LayoutParams rl1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pluginWidth, 1.0f);
        rl1.bottomMargin = gap;
        layout1.setGravity(Gravity.CENTER);
        // setBackground needs API 16; older versions use setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= 16) {
            layout1.setBackground(background);
        } else {
            layout1.setBackgroundDrawable(background);
        }
        linearLayout.addView(layout1, rl1);

        titleView1 = createTitleView(textColorInt);
        titleView1.setText(title1);
        layout1.addView(titleView1);

        LinearLayout layout2 = new LinearLayout(getContext());
        LinearLayout.LayoutParams rl2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pluginWidth, 1.0f);
        rl2.bottomMargin = gap;
        layout2.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= 16) {
            layout2.setBackground(background);
        } else {
            layout2.setBackgroundDrawable(background);
        }
        linearLayout.addView(layout2, rl2);

        titleView2 = createTitleView(textColorInt);
        titleView2.setText(title2);
        layout2.addView(titleView2);

        LinearLayout layout3 = new LinearLayout(getContext());
        LinearLayout.LayoutParams rl3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pluginWidth, 1.0f);
        // The last block has no bottom margin, which matches the gap * 2 term in the column
        // height.
        layout3.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= 16) {
            layout3.setBackground(background);
        } else {
            layout3.setBackgroundDrawable(background);
        }
        linearLayout.addView(layout3, rl3);

        titleView3 = createTitleView(textColorInt);
        titleView3.setText(title3);
        layout3.addView(titleView3);

        // Setting a listener makes this view clickable, so taps that miss the titles are consumed
        // here. The listener only hands the event to CrashTrail.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, RightScreenHeadView.class);
            }
        });
        // Wires the title clicks to the same configuration that was read at the top of this
        // method.
        setOnClikEvent(rightScreenCfg);
    }

    private void createBackground() {
        float[] outerR = new float[]{20, 20, 0, 0, 0, 0, 20, 20};// 左上角圆角 左上角半径，左上角半径，右上角半径，右上角半径，右下角半径，右下角半径，左下角圆角半径，左下角圆角半径
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        background = new ShapeDrawable(roundRectShape);
        // This default fill stays in place unless the configuration supplies a title background
        // color that parses.
        background.getPaint().setColor(Color.parseColor("#2CA6E0"));
        background.getPaint().setStyle(Paint.Style.FILL);
    }


    /**
     * setEms(1) keeps the view about one character wide, so the text wraps into a vertical stack
     * of at most 4 lines inside a view pluginWidth tall. The text size is a pixel value from a
     * dimension resource, fetched through PluginFitUtils.
     */
    private TextView createTitleView(int textColor) {
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, pluginWidth);
        TextView titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PluginFitUtils.getInstance().getDimen(R.dimen.rym_right_head_font));
        titleView.setEms(1);
        titleView.setSingleLine(false);
        titleView.setTextColor(textColor);
        titleView.setMaxLines(4);
        titleView.setLayoutParams(lp1);
        return titleView;
    }

}
