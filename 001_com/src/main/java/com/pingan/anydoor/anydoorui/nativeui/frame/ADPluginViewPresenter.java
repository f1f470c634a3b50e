/*
 * Builds plugin tile views and places them across a center strip and a right screen, driven by
 * PluginBusEvent types received through EventBus. reloadPlugins loads the standard plugin list,
 * and updatePluginLayout fills the center until the accumulated width passes the center width.
 * Once the right screen is initialized and there are more than ten plugins, the plugins left over
 * go to the right screen with colSpan "2" tiles first. Every tile gets a screenLoc and a
 * sequential loc from the shared locCounter, which updatePluginLayout resets before each pass. The
 * switch action pages through off-screen plugins in pageCount-sized groups cached in ViewConfig,
 * and exposed plugins are reported to TalkingDataLogic.
 */
package com.pingan.anydoor.anydoorui.nativeui.frame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.pingan.anydoor.anydoorui.R;
import com.pingan.anydoor.anydoorui.nativeui.frame.rightscreen.RightScreenView;
import com.pingan.anydoor.anydoorui.nativeui.frame.centerscreen.ADCenterScreenView;
import com.pingan.anydoor.anydoorui.nativeui.frame.plugin.PluginItemView;
import com.pingan.anydoor.anydoorui.nativeui.utils.PluginFitUtils;
import com.pingan.anydoor.anydoorui.nativeui.utils.ViewTools;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.talkingdata.TalkingDataLogic;
import com.pingan.anydoor.sdk.module.plugin.ADPluginManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：展示插件layout的类
 */
public class ADPluginViewPresenter {

    private final Context context;
    private ADFrameView frameView;
    private ADCenterScreenView centerLayout;
    private RightScreenView rightLayout;
    private int pluginWidthPx = 0;
    /**
     * Measured in the constructor, before any center layout is set, so getCenterWidth falls back
     * to the screen width.
     */
    private int centerWidthPx = 0;
    private int pluginGapPx = 0;
    private int iconMarginPx = 0;
    /**
     * Right-screen tiles for the plugins from startIndexInRight on, colSpan "2" ones first;
     * rebuilt only by sortPluginItems.
     */
    private final ArrayList<PluginItemView> sortedPluginItems = new ArrayList<>();
    private final ArrayList<PluginInfo> pluginInfoList = new ArrayList<>();
    /**
     * Filled by layoutPluginItems with plugins that land in the visible center and emptied each
     * time reportPluginStats runs.
     */
    private final ArrayList<PluginInfo> statPluginInfos = new ArrayList<>();//曝光按钮
    /**
     * Never cleared by layoutPluginItems itself, only by updatePluginLayout with clearLists, so a
     * layout without clearing appends to it.
     */
    private final ArrayList<PluginItemView> singleLinePluginItems = new ArrayList<>();
    private final ArrayList<PluginItemView> normalPluginItems = new ArrayList<>();
    /**
     * Next loc handed out by setPluginLoc: center tiles take 0, 1, 2 and so on, and right-screen
     * tiles continue the same count.
     */
    private int locCounter = 0;

    private boolean singleLine = false;
    private int screenWidth = 0;
    /**
     * Count of plugin entries the center consumed, which is also the index of the first plugin
     * shown on the right screen.
     */
    private int startIndexInRight = 0;
    /**
     * Until this is set by showRightPlugins or event 24, updatePluginLayout skips sorting the
     * right screen.
     */
    private boolean rightInitialized = false;

    /**
     * Columns the center can hold, rounded up; also the number of plugins on each switch page.
     */
    private int pageCount = 0;
    /**
     * True when the last column only partly fits; that column's plugin is then left out of switch
     * stats.
     */
    private boolean hasExtraColumn = false;
    private ArrayList<PluginInfo> tempPluginInfos = new ArrayList<>();
    private ArrayList<PluginItemView> switchPluginItems = new ArrayList<>();

    /**
     * 0 means the original center plugins are shown; 1 and up select pages in the cached switch
     * map.
     */
    private int switchPageIndex = 0;
    private int colSpan2Count = 0; //占位2个item的数量
    /**
     * Loc given to the last center tile so that it matches the loc that plugin has in the
     * right-screen order.
     */
    private int lastLoc = 0;
    /**
     * Set when the last center tile overflows and is also placed first on the right;
     * sortPluginItems then steps locCounter back one so both share a loc.
     */
    private boolean needsLocAdjust = false;

    private int titleLeftPx = 0;
    private int titleTopPx = 0;
    private int titleLeftOffsetPx = 0;

    /**
     * With a null context nothing is measured and the presenter is not registered, so it receives
     * no events at all.
     */
    public ADPluginViewPresenter(Context context) {
        this.context = context;
        if (this.context == null) {
            return;
        }
        initDimens();
        screenWidth = ViewTools.getScreenWidth(context);
        // Registration is balanced by destroy; onEventMainThread only runs while registered.
        EventBus.getDefault().register(this);
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public void setFrameView(ADFrameView frameView) {
        this.frameView = frameView;
    }

    public void setCenterLayout(ADCenterScreenView layout) {
        this.centerLayout = layout;
    }

    public void setRightLayout(RightScreenView layout) {
        this.rightLayout = layout;
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断是否拥有多页
     *
     * @return true    拥有多页，false     不拥有多页
     */
    public boolean isMultiLineAvailable2() {
        // The same threshold of ten is used by updateSingleLineMode, so more than ten plugins
        // means multi-line unless ViewConfig forces single line.
        int pageNum = pluginInfoList == null ? 0 : pluginInfoList.size();
        return pageNum > 10;
    }

    public void reloadPlugins() {
        // Cleared first so the layout pass below refills it only with the plugins exposed after
        // this reload.
        if (statPluginInfos != null) {
            statPluginInfos.clear();
        }
        // Views are refreshed only if a plugin list was obtained and the layout placed at least
        // one plugin.
        if (loadPluginInfoList() && updatePluginLayout(true, true)) {
            refreshPluginViews2(false);
            if (centerLayout != null) {
                centerLayout.onPluginsReloaded();
            }
            if (rightLayout != null) {
                rightLayout.onPluginsReloaded();
            }
            // Two seconds after a successful reload, a type 5 event is posted on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PluginBusEvent busEvent = new PluginBusEvent(5, null);
                    EventBus.getDefault().post(busEvent);

                }
            }, 2000);
        }
    }

    public void onEventMainThread(PluginBusEvent busEvent) {
        Logger.d("ADPluginViewPresenter", "receive BusEvent " + busEvent.getType());
        // Types handled: 2 reloads, 32 shows the right-screen tip, 8 and 24 react to moving to
        // screen 2 or screen 3, and 28 is the switch action; others are ignored.
        switch (busEvent.getType()) {
            case 2:
                reloadPlugins();
                break;
            case 32:
                if (rightLayout != null) {
                    rightLayout.showTip();
                }

                break;
            case 8:
                updateSingleLineMode();
                if (singleLine) {
                    if (frameView != null) {
                        frameView.switchScreen(2, -1);
                    }
                    // Reuses the single-line tiles if present; otherwise lays out without clearing
                    // lists and then refreshes.
                    if (singleLinePluginItems.size() > 0) {
                        refreshPluginViews2(true);
                    } else {
                        if (updatePluginLayout(false, false)) {
                            refreshPluginViews2(true);
                        }
                    }
                }
                break;
            case 24:
                updateSingleLineMode();
                if (rightLayout != null) {
                    // In single-line mode the right screen only has its content enabled; the rest
                    // of this branch prepares the multi-line right screen.
                    if (singleLine) {
                        rightLayout.setContentEnabled(true);
                    } else {
                        if (!rightInitialized) {
                            rightInitialized = true;
                        }
                        if (normalPluginItems.size() > 0 && sortedPluginItems.size() > 0) {
                            refreshPluginViews2(true);
                        } else {
                            if (updatePluginLayout(false, false)) {
                                refreshPluginViews2(true);
                            }
                        }
                        // The right screen is dimmed to 0.7 and disabled before the frame switches
                        // to screen 3 and a type 5 event with false is posted.
                        rightLayout.setBackgroundAlpha(0.7f);
                        rightLayout.setContentEnabled(false);
                        if (frameView != null) {
                            frameView.switchScreen(3, -1);
                        }
                        final PluginBusEvent tempBusEvent = new PluginBusEvent(5, false);
                        EventBus.getDefault().post(tempBusEvent);
                    }
                }
                break;
            //点击换一换时的插件操作
            case 28:
                // In multi-line mode the right screen is sorted first, because sortPluginItems
                // sets colSpan2Count, which showSwitchPlugins uses to offset switchMutLoc.
                if (!singleLine) {
                    showRightPlugins();
                }
                showSwitchPlugins();
                break;
            default:
                break;
        }
    }

    private boolean updatePluginLayout(boolean refreshViews, boolean clearLists) {
        // Locs restart from 0 on every layout pass, so center tiles always get locs from 0 upward.
        locCounter = 0;
        if (clearLists) {
            sortedPluginItems.clear();
            singleLinePluginItems.clear();
        }

        startIndexInRight = layoutPluginItems(0);
        // Zero placed plugins means there is nothing to show and callers skip the refresh.
        if (startIndexInRight == 0) return false;

        Logger.d("ADPluginViewPresenter", "size =" + startIndexInRight + "  : mPluginInfolInst.size()" + pluginInfoList.size());
        Logger.d("ADPluginViewPresenter", "是否会展示多行  isMultiLineAvailable()=" + isMultiLineAvailable2() + "  && mStartIndexInRight=" + (startIndexInRight != pluginInfoList.size()));
        // Sorting needs more than ten plugins, some left over after the center, and an initialized
        // right screen.
        if (isMultiLineAvailable2() && startIndexInRight != pluginInfoList.size() && rightInitialized) {
            sortPluginItems(startIndexInRight);
        }
        if (refreshViews) {
            reportPluginStats();
        }
        return true;
    }


    //上报已曝光插件的埋点数据
    private synchronized void reportPluginStats() {
        // The copy is reported and the shared list is emptied, so each exposure is sent once; this
        // method locks the same monitor as loadPluginInfoList's block.
        ArrayList<PluginInfo> pluginInfo = new ArrayList<>();
        pluginInfo.addAll(statPluginInfos);
        if (statPluginInfos != null) {
            statPluginInfos.clear();
        }
        Logger.i("ADPluginViewPresenter", "init pluign 曝光埋点数据－－－－－ " + pluginInfo.size());
        TalkingDataLogic.setPluginInfoTD(pluginInfo, "主页面");
    }

    /**
     * With isOnGestureFinished true and a switch page stored in ViewConfig, the center is rebuilt
     * from that page instead of the regular lists.
     */
    private void refreshPluginViews2(boolean isOnGestureFinished) {
        Logger.d("ADPluginViewPresenter", "refreshPluginViews(), mCenterLayout = " + centerLayout + ", mRightLayout = " + rightLayout);
        if (centerLayout != null) {

            final ArrayList<PluginInfo> switchInfos = ViewConfig.getInstance().getPluginSwitchInfos();
            if (isOnGestureFinished && switchInfos.size() > 0) {

                // A local list, separate from the switchPluginItems field.
                ArrayList<PluginItemView> switchPluginItems = new ArrayList<>();
                for (int i = 0; i < switchInfos.size(); i++) {
                    PluginInfo info = switchInfos.get(i);
                    // Only the last switch tile gets its loc rewritten: size minus one in
                    // single-line mode, lastLoc otherwise.
                    if (i == switchInfos.size() - 1) {
                        if (singleLine) {
                            info.setLoc(switchInfos.size()-1 + "");
                        } else {
                            info.setLoc(lastLoc + "");
                        }
                    }
                    PluginItemView view = createPluginItemView(info, pluginWidthPx, 90, false);
                    switchPluginItems.add(view);
                }
                // In single-line mode the tiles past the switch page's length are appended, so the
                // rest of the line stays in place.
                if (singleLine) {
                    for (int i = 0; i < singleLinePluginItems.size(); i++) {
                        if (i >= switchInfos.size()) {
                            switchPluginItems.add(singleLinePluginItems.get(i));
                        }

                    }
                }
                centerLayout.updatePluginView2(switchPluginItems);
            } else if (singleLine) {
                centerLayout.updatePluginView2(singleLinePluginItems);
            } else {
                centerLayout.updatePluginView2(normalPluginItems);
            }
        }
        // The right screen only receives tiles in multi-line mode.
        if (rightLayout != null && !singleLine) {
            rightLayout.setPluginItems(sortedPluginItems);
        }
    }

    /**
     * Returns how many entries of pluginInfoList the center consumed, or 0 when the starting width
     * already exceeds the center width.
     */
    private int layoutPluginItems(int width) {

        if (width > centerWidthPx) {
            return 0;
        }
        if (!singleLine) {
            normalPluginItems.clear();
        }
        PluginItemView view1 = null;
        int i = 0;
        boolean hasVersionView = false;

        for (PluginInfo pluginInfo : pluginInfoList) {
            // Counted before the null check, so i stays an index into pluginInfoList even when
            // null entries are skipped.
            i++;
            if (pluginInfo == null) continue;
            setPluginLoc(pluginInfo, 2);

            PluginItemView view = createPluginItemView(pluginInfo, pluginWidthPx, 90, false);
            view1 = view;
            // Only the first created tile carries the version text.
            if (!hasVersionView) {
                hasVersionView = true;
                view.setVersionView(getVersionText());
            }
            if (singleLine) {
                singleLinePluginItems.add(view);
            } else {
                normalPluginItems.add(view);
            }

            // Each plugin adds pluginWidthPx per category cell plus one gap; with 200 px tiles and
            // a 20 px gap, five single tiles reach 1100 px.
            width += pluginWidthPx * pluginInfo.getCategoryCount() + pluginGapPx;

            // A plugin counts as visible while it overflows the center by less than one tile: with
            // a 1080 px center, 1100 px (20 px over) is kept and 1320 px is not.
            if ((width - centerWidthPx) < pluginWidthPx) {
                tempPluginInfos.add(pluginInfo.clone());
                if (statPluginInfos != null) {
                    statPluginInfos.add(pluginInfo);
                }
            }
            // Multi-line mode stops at the first overflowing plugin; single-line mode builds tiles
            // for every plugin.
            if (width > centerWidthPx) {
                if (!singleLine) {
                    break;
                }
            }
        }
        // The visible plugins are stored in ViewConfig, and their count is later used as the
        // number of center slots by showSwitchPlugins.
        ViewConfig.getInstance().setPluginInfos(tempPluginInfos);
        tempPluginInfos.clear();
        lastLoc = i - 1;
        Logger.d("ADPluginViewPresenter", "width = " + width);
        boolean mStartIndexInRightAll = isMultiLineAvailable2();
        if (mStartIndexInRightAll) {
            // If the last tile overflows the center by more than iconMarginPx, it is also placed
            // on the right screen: i drops by one (5 to 4 in the example) and its loc is
            // recomputed.
            if (!singleLine && (width - centerWidthPx) > iconMarginPx) {
                i--;
                if (view1 != null) {
                    // The tag of the last created view is read as its PluginInfo.
                    PluginInfo pluginInfo1 = (PluginInfo) view1.getTag();
                    pluginInfo1.setLoc(computeLastLoc(i) + "");
                    view1.setTag(pluginInfo1);
                }
                needsLocAdjust = true;
            }
        }
        return i;
    }

    /**
     * Returns screenIndex plus the number of colSpan "2" plugins from screenIndex on. For example,
     * index 4 with two such plugins after it gives 6, the loc the first single-width right tile
     * gets because colSpan "2" tiles come first; the result is also stored in lastLoc.
     */
    private int computeLastLoc(int screenIndex) {
        int loc = screenIndex;
        for (int i = screenIndex; i < pluginInfoList.size(); i++) {
            PluginInfo info = pluginInfoList.get(i);
            if ("2".equals(info.colSpan)) {
                loc++;
            }
        }
        lastLoc = loc;
        return loc;
    }

    /**
     * Outside the "prd" environment, returns the SDK version, a hyphen and the environment, then a
     * new line and a fixed build label; in "prd" it returns an empty string.
     */
    private String getVersionText() {
        String environment = AnydoorInfoInternal.getInstance().environment;
        if (!"prd".equals(environment)) {
            String sdkVersionName = AnydoorInfoInternal.SDK_VERSION;
            if (TextUtils.isEmpty(sdkVersionName)) {
                sdkVersionName = "";
            }
            sdkVersionName += "-" + environment + "\n";
            String versionCode = "2019-01-21";
            if (TextUtils.isEmpty(versionCode)) {
                versionCode = "";
            }
            return sdkVersionName + versionCode;
        }
        return "";
    }

    private void sortPluginItems(int startIndex) {
        // Stable split: colSpan "2" plugins keep their relative order and come before all others.
        sortedPluginItems.clear();
        ArrayList<PluginInfo> half1 = new ArrayList<PluginInfo>();
        ArrayList<PluginInfo> half2 = new ArrayList<PluginInfo>();

        PluginInfo pluginInfo;
        for (int i = startIndex; i < pluginInfoList.size(); i++) {
            pluginInfo = pluginInfoList.get(i);
            if (pluginInfo == null) continue;
            if ("2".equals(pluginInfo.colSpan)) {
                half1.add(pluginInfo);
            } else {
                half2.add(pluginInfo);
            }
        }
        // Kept so showSwitchPlugins can offset switch locs past the colSpan "2" tiles that lead
        // the right screen.
        colSpan2Count = half1.size();
        // Steps the counter back so the first right-screen tile reuses the overflowing center
        // tile's loc.
        if (needsLocAdjust) {
            locCounter--;
        }
        sortedPluginItems.addAll(createPluginItems(half1));
        sortedPluginItems.addAll(createPluginItems(half2));
        Logger.d("ADPluginViewPresenter", "sortedPluginItems.size() = " + sortedPluginItems.size());
    }

    private ArrayList<PluginItemView> createPluginItems(ArrayList<PluginInfo> pluginInfos) {
        ArrayList<PluginItemView> items = new ArrayList<PluginItemView>();
        PluginInfo pluginInfo;
        for (int i = 0; i < pluginInfos.size(); i++) {
            pluginInfo = pluginInfos.get(i);
            // Right-screen tiles get screenLoc 3, and their locs continue the shared counter in
            // list order.
            setPluginLoc(pluginInfo, 3);
            PluginItemView view = createPluginItemView(pluginInfo, pluginWidthPx, 90, false);
            items.add(view);
        }
        return items;
    }

    /**
     * 更新是否为single模式
     *
     * @return true:single模式; false:非single模式
     */
    public boolean updateSingleLineMode() {
        // Single-line whenever there are ten or fewer plugins, or when ViewConfig forces it.
        singleLine = pluginInfoList.size() <= 10 || ViewConfig.getInstance().getSingleLine();
        return singleLine;
    }

    private void setPluginLoc(PluginInfo pluginInfo, int screenLoc) {
        if (pluginInfo != null) {
            pluginInfo.screenLoc = screenLoc;
            // Post-increment: this plugin takes the current value and the next plugin gets one
            // more.
            pluginInfo.loc = String.valueOf(locCounter++);
        }
    }

    private int getCenterWidth() {
        int cellWidth = 0;
        if (centerLayout != null) {
            cellWidth = centerLayout.getWidth();
        }
        // A width of 0 means the center layout is absent or not yet measured, so the screen width
        // is used instead.
        if (cellWidth == 0) {
            cellWidth = ViewTools.getScreenWidth(PAAnydoorInternal.getInstance().getContext());
        }
        return cellWidth;
    }

    public void showRightPlugins() {
        // Runs once; later calls return at once, even if the plugin list has changed since.
        if (rightInitialized) {
            return;
        }
        rightInitialized = true;
        // Skipped when ViewConfig forces single line, even if there are more than ten plugins.
        if (isMultiLineAvailable2() && !ViewConfig.getInstance().getSingleLine()) {
            colSpan2Count = 0;
            sortPluginItems(startIndexInRight);
            if (rightLayout != null) {
                rightLayout.setPluginItems(sortedPluginItems);
            }
        }
    }

    /**
     * Shows the next switch page in the center, or returns to the original center plugins after
     * the last page.
     */
    private void showSwitchPlugins() {
        List<PluginInfo> pluginInfos = ADPluginManager.getStandandPlugins();
        if (pluginInfos == null || centerLayout == null) return;
        final ArrayList<PluginInfo> switchInfos = new ArrayList<PluginInfo>();
        PluginInfo pluginInfo;

        HashMap<Integer, ArrayList<PluginInfo>> info = ViewConfig.getInstance().getSwitchPInfoMap();
        if (info.size() == 0) {//首次使用时按页构建换一换数据
            HashMap<Integer, ArrayList<PluginInfo>> pMap = new HashMap<>();
            // Plugins that were already visible in the center are skipped; paging starts after
            // them.
            int screenIndex = ViewConfig.getInstance().getPluginInfos().size(); // 起始index
            ArrayList<PluginInfo> pluginSwitchInfos = new ArrayList<PluginInfo>();
            int mutLoc = screenIndex;
            int singleLoc = mutLoc;
            int indexPage = 1;
            for (int i = screenIndex; i < pluginInfos.size(); i++) {
                pluginInfo = pluginInfos.get(i);
                // colSpan "2" plugins are not paged. switchSingleLoc counts every plugin position,
                // while switchMutLoc counts only single-width ones, offset by colSpan2Count.
                if (!"2".equals(pluginInfo.colSpan)) {
                    pluginInfo.isSwitch = true;
                    pluginInfo.switchSingleLoc = singleLoc;
                    pluginInfo.switchMutLoc = mutLoc + colSpan2Count;
                    mutLoc++;
                    pluginSwitchInfos.add(pluginInfo);
                }
                singleLoc++;
                // A page is stored only when it holds exactly pageCount plugins, keyed from 1. A
                // trailing group smaller than a page is not put in the map.
                if (pluginSwitchInfos.size() == pageCount) {
                    pMap.put(indexPage, pluginSwitchInfos);
                    indexPage++;
                    pluginSwitchInfos = new ArrayList<PluginInfo>();
                }
            }
            ViewConfig.getInstance().setSwitchPInfoMap(pMap);
            info = pMap;
        }

        switchPluginItems.clear();
        switchPageIndex++;
        // After the last page, or when no full page exists, the original center plugins are shown
        // again and the index returns to 0.
        if (info.size() < switchPageIndex) {
            ArrayList<PluginInfo> pInfos = ViewConfig.getInstance().getPluginInfos();
            for (int i = 0; i < pInfos.size(); i++) {
                PluginInfo pluginInfo1 = pInfos.get(i);
                if (i == pInfos.size() - 1) {
                    if (!singleLine) {
                        pluginInfo1.setLoc(lastLoc + "");
                    } else {
                        pluginInfo1.setLoc((pInfos.size() - 1) + "");
                    }
                }
                switchInfos.add(pluginInfo1.clone());
                switchPluginItems.add(createPluginItemView(pluginInfo1, pluginWidthPx, 90, false));
            }
            switchPageIndex = 0;
        } else {
            ArrayList<PluginInfo> pList = info.get(switchPageIndex);
            int index = pList.size();
            for (int i = 0; i < index; i++) {
                PluginInfo pluginInfo1 = pList.get(i);
                final PluginItemView view = createPluginItemView(pluginInfo1, pluginWidthPx, 90, false);
                switchPluginItems.add(view);
                switchInfos.add(pluginInfo1);
            }
        }
        ViewConfig.getInstance().setPluginSwitchInfos(switchInfos);
        // In single-line mode, the tiles past the original visible count are appended after the
        // switch tiles.
        if (!singleLine) {
            centerLayout.updatePluginView2(switchPluginItems);
        } else {
            int pluginSize = ViewConfig.getInstance().getPluginInfos().size();
            for (int i = pluginSize; i < singleLinePluginItems.size(); i++) {
                switchPluginItems.add(singleLinePluginItems.get(i));
            }
            centerLayout.updatePluginView2(switchPluginItems);
        }

        // The report runs on a pool thread; with an extra partial column, the last switch entry is
        // not reported.
        RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (!hasExtraColumn) {
                    TalkingDataLogic.setTalkingData(switchInfos, "换一换");
                } else {
                    ArrayList<PluginInfo> pInfos = new ArrayList<>();
                    for (int i = 0; i < switchInfos.size(); i++) {
                        if (i != switchInfos.size() - 1) {
                            pInfos.add(switchInfos.get(i));
                        }
                    }
                    TalkingDataLogic.setTalkingData(pInfos, "换一换");
                }
            }
        });

    }

    private PluginItemView createPluginItemView(final PluginInfo pluginInfo, int mPluginWidth, float arc, boolean isDim) {
        // The view is square at mPluginWidth; category content spans two cells plus one gap, for
        // example 200 px and 20 px give 420 by 200.
        PluginItemView view = new PluginItemView(context, titleLeftPx, titleTopPx, titleLeftOffsetPx);
        int mGap = PluginFitUtils.getInstance().getPluginGapPx();
        int width = mPluginWidth;
        int height = mPluginWidth;
        //占2份时的处理
        if (pluginInfo.isCategoryContent()) {
            width = width * 2 + mGap;
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        if ("PA00200000001_02_ZGZX".equals(pluginInfo.getPluginUid())) {
            view.markSpecial();
        }
        view.setData(pluginInfo);
        //设置控件唯一标识
        view.setContentDescription(pluginInfo.pluginUid);
        // The view handles its own clicks, and its content description is set to the plugin uid.
        view.setOnClickListener(view);
        return view;
    }

    /**
     * 变更插件信息列表
     */
    private boolean loadPluginInfoList() {
        // Returns false when no standard plugin list is available, leaving the current list
        // unchanged.
        List<PluginInfo> addPluginInfo = ADPluginManager.getStandandPlugins();
        if (addPluginInfo == null) {
            return false;
        }
        // Reset so a later sortPluginItems sets it again from the new list.
        colSpan2Count = 0;

        Logger.d("ADPluginViewPresenter", "插件数据更新" + addPluginInfo.size());

        // The list is replaced while holding the same monitor as reportPluginStats.
        synchronized (this) {
            if (pluginInfoList == null) {
                return false;
            }
            pluginInfoList.clear();
            pluginInfoList.addAll(addPluginInfo);
        }

        updateSingleLineMode();
        Logger.d("ADPluginViewPresenter", "   mPluginInfoList.size() = " + pluginInfoList.size());
        return true;
    }

    private void initDimens() {
        this.pluginWidthPx = PluginFitUtils.getInstance().getPluginWidthPx();
        this.centerWidthPx = getCenterWidth();
        this.pluginGapPx = PluginFitUtils.getInstance().getPluginGapPx();
        this.iconMarginPx = (int) context.getResources().getDimension(R.dimen.rym_plugin_default_icon_margin);
        this.titleLeftPx = (int) context.getResources().getDimension(R.dimen.rym_plugindefault_title_to_left);
        this.titleTopPx = (int) context.getResources().getDimension(R.dimen.rym_plugindefault_title_to_top);
        this.titleLeftOffsetPx = PluginFitUtils.getInstance().getDimen(R.dimen.rym_plugindefault_title_to_left);

        // Rounded-up column count: a 1080 px center with 200 px tiles and 20 px gaps gives 4 whole
        // columns with a remainder, so pageCount is 5 and hasExtraColumn is true.
        pageCount = centerWidthPx / (pluginWidthPx + pluginGapPx);
        if (centerWidthPx % (pluginWidthPx + pluginGapPx) > 0) {
            pageCount++;
            hasExtraColumn = true;
        }

    }
}
