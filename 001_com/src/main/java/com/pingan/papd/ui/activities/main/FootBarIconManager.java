/*
 * Keeps the main screen's bottom tab bar icons and a promotion bubble in step with booth data from
 * a remote API. The static path, requestTabBarIcon, migrates old icon folders, requests the health
 * and medical booths, downloads each icon into a private folder, stores icon descriptors and
 * promotion text in shared preferences, then asks the activity to refresh. The instance path,
 * setupFootBar or updateFootBar, reads those preferences back, decodes cached files into six
 * bitmap slots, fills empty slots from bundled drawables and styles the tab views. Cached files
 * are used only while the stored update-done flag is true.
 */
package com.pingan.papd.ui.activities.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.FileUtil;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.BitmapHelper;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class FootBarIconManager {
    private static final String TAG = "FootBarIconManager";

    private static final String KEY_UPDATE_ICON_REQUEST_TIME = "home_entrance_icon_request_hour";
    private static final String KEY_UPDATE_ICON_STATE = "home_entrance_icon_update_state";
    private static final String KEY_ICON_VERSION = "key_home_entrance_icon_version";
    private static final String KEY_ICON_URL = "home_entrance_icon_array_string";
    private static final String KEY_PROMOTION_CONTENT = "promotionbar_health";
    /**
     * The value is 7,200,000 ms, so shouldRequestIcons allows a new request two hours after the
     * last saved request time.
     */
    private static final int ONE_HOUR_MILI_SECOND = 2 * 60 * 60 * 1000;
    /**
     * Upper bound for a valid icon serial number; serials 1 to 6 map to iconBitmaps indices 0 to
     * 5.
     */
    private static final int BOOTH_COUNT = 6;
    /**
     * Index of the single-image slot: serial 5 minus 1 gives 4, the centre placeholder icon, which
     * has a normal bitmap only.
     */
    private static final int ONLY_ICON_COUNT = 4;
    /**
     * Booth codes sent in the request; handleIcons maps them to booth types 1 and 16, the same
     * numbers getHomeType returns for the health and medical screens.
     */
    private static final String BOOTH_TYPE_HEALTH = "APP_HOME_ENTRANCE_ICON";
    private static final String BOOTH_TYPE_MEDICAL = "DOCTOR_APP_HOME_ENTRANCE_ICON";
    /**
     * Icon show types: DEFAULT files fill a slot's pressed bitmap and DISABLE files fill its
     * normal bitmap (see loadCachedIcons).
     */
    private static final String ICONTYPE_DEFAULT = "DEFAULT";
    private static final String ICONTYPE_DISABLE = "DISABLE";
    /**
     * Static so the static request callback can reach the screen; each new manager replaces it,
     * and a weak reference lets the activity be collected while a request is pending.
     */
    private static WeakReference<BaseMainActivity> activityRef;
    /**
     * Guards against starting a second request while one is pending; it is cleared on every
     * callback outcome, including error codes, null bodies and exceptions.
     */
    private static boolean requestInProgress = false;
    /**
     * Set by handleIcons when a promotion is due and consumed (reset to false) by updateFootBar
     * once it schedules the bubble.
     */
    private static boolean shouldShowPromotion = false;
    private Context appContext;
    /**
     * Six bitmap pairs indexed by serial number minus one: 0 to 2 the first three tabs, 3 the
     * normal "mine" tab, 4 the centre icon, 5 the VIP "mine" tab.
     */
    private IconBitmaps[] iconBitmaps;

    /**
     * Filled by loadPromotionInfo and passed to the activity by showPromotion; all three stay null
     * when no stored promotion has a title or subtitle.
     */
    private String promotionTitle = null;
    private String promotionSubTitle = null;
    private String promotionContentUrl = null;

    public FootBarIconManager(BaseMainActivity activity) {
        activityRef = new WeakReference<>(activity);
        appContext = activity.getApplicationContext();
        iconBitmaps = null;
    }

    /**
     * Skips the request only when the last request is under two hours old and the previous update
     * finished. Otherwise it clears the done flag, so until handleIcons completes without error,
     * loadIconBitmaps falls back to bundled drawables.
     */
    public static void requestTabBarIcon(final Context context) {
        boolean shouldRequest = shouldRequestIcons(context);
        boolean isDone = isUpdateDone(context);
        if(!shouldRequest && isDone) {
            PajkLogger.info(TAG, "No need to requestTabBarIcon");
            return;
        }

        // A request is already pending; returning avoids a duplicate download of the same icons.
        if(requestInProgress)
        {
            PajkLogger.info(TAG, "Current is in process!");
            return;
        }

        PajkLogger.info(TAG+"1", "requestTabBarIcon");

            // Migration runs on a pool thread so deleting old folders does not block the caller;
            // it also clears the done flag once more after migrating.
            JKThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    runMigration(context); // 迁移下图标规则
                    saveUpdateState(context, false);
                }
            });
            // The flag is cleared at once as well, because the background task may not have run
            // before the response arrives or the bar is drawn.
            saveUpdateState(context, false);

        requestInProgress = true;
        shouldShowPromotion = false; // 首次加载后不显示浮窗
        List<String> boothCodes = new ArrayList<>();
        boothCodes.add(BOOTH_TYPE_HEALTH);
        boothCodes.add(BOOTH_TYPE_MEDICAL);
        // Both booth codes go in one call as a JSON array string, so a single response carries the
        // icons for both home types.
        ASyncApiRequest.sendRequest(new JkRequest.Builder().setApiName("resourcecenter.getMultiBooths")
                .addParam("boothCodes", JSON.toJSONString(boothCodes)).build(), new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                // Returning false leaves the response to the normal path, so onComplete receives
                // the parsed object.
                return false;
            }

            @Override
            public void onComplete(int i, Object o) {
                handleResponse(i, (JSONObject) o);
            }

            // A non-zero code or a missing body only clears the in-progress flag. The done flag
            // stays false and the request time is not saved, so the next call requests again right
            // away.
            public void handleResponse(int code, JSONObject object) {
                if (code != 0 || object == null) {
                    requestInProgress = false;
                    return;
                }

                RCBoothList boothList = GsonUtil.fromJsonObject(object, RCBoothList.class);
                try {
                    // The request time is saved before handling, so a failure inside handleIcons
                    // still delays the timer. The done flag then stays false, though, and that
                    // alone makes the next call request again.
                    saveRequestHour(context);
                    handleIcons(context, boothList);
                } catch (Exception e) {
                    PajkLogger.error(TAG, "requestTabBarIcon exception");
                    e.printStackTrace();
                } finally {
                    requestInProgress = false;
                }
            }
        });
    }

    /**
     * Called to restyle an existing bar, for example after refreshFootBarIcons. The promotion
     * bubble is shown only on the health screen (home type 1) and only when the last network
     * result marked it as due.
     */
    public void updateFootBar(Activity activity, View bottomLayout, TextView[] textViews, ImageView tabBottom) {
        // Styling errors are only printed, so a bad view layout leaves the bar partly styled
        // rather than crashing the screen.
        try {
            applyTabBarStyle(activity, bottomLayout, textViews, tabBottom);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int acyivityType = 0;
        if (activityRef != null && activityRef.get() != null) {
            BaseMainActivity mainActivity = activityRef.get();
            acyivityType = mainActivity.getHomeType();
        }
        if(acyivityType == 1 && shouldShowPromotion) {
            PajkLogger.info(TAG + "1", "健康页加载缓存数据：");
            // The bubble must be positioned against the laid-out bar, so showing waits for the
            // next global layout; the listener removes itself so it fires only once.
            bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //展示
                    showPromotion();
                    // 移除listener，避免重复调用
                    bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // Cleared at once so a second updateFootBar before layout does not add another
            // listener.
            shouldShowPromotion = false;
        }
    }

    /**
     * First-time setup: unlike updateFootBar, it always schedules showPromotion after the next
     * layout, whatever the home type or the shouldShowPromotion flag. showPromotion then passes
     * whatever loadPromotionInfo found, possibly nulls.
     */
    public void setupFootBar(Activity activity, View bottomLayout, TextView[] textViews, ImageView tabBottom) {
        try {
            applyTabBarStyle(activity, bottomLayout, textViews, tabBottom);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //展示
                showPromotion();
                // 移除listener，避免重复调用
                bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
    /**
     * Forwards the fields loaded by the most recent applyTabBarStyle; it does nothing when the
     * activity has been collected or is finishing.
     */
    public void showPromotion() {
        if (activityRef != null && activityRef.get() != null) {
            BaseMainActivity mainActivity = activityRef.get();
            if(mainActivity != null && !mainActivity.isFinishing()) {
                // 浮窗：title、subtitle、contentUrl
                mainActivity.showFootBarBubble(promotionTitle, promotionSubTitle, promotionContentUrl);
            }
        }
    }

    /**
     * Recycles every loaded bitmap and drops the array, so the manager must not be styled again
     * without a fresh applyTabBarStyle call, which rebuilds the array.
     */
    public void release() {
        if(iconBitmaps != null) {
            for(IconBitmaps bitmaps: iconBitmaps) {
                bitmaps.recycle();
            }
            iconBitmaps = null;
        }
        onReleased();
    }

    /**
     * Empty hook called at the end of release.
     */
    public void onReleased() {
    }

    /**
     * Version numbers go 0, 1, 2 and then 4. The switch has no breaks, so a stored 0 runs all
     * three steps in order, 1 runs the last two, 2 runs the last, and 4 or any other value matches
     * nothing. The version is read once, and a step that throws only prints, so later steps still
     * run.
     */
    private static void runMigration(Context context){
        int curVersion = SharedPreferenceUtil.getInt(context, "others",
                KEY_ICON_VERSION, 0);

        switch (curVersion){
            case 0:
                migrateFromVersion0(context);
            case 1:
                migrateFromVersion1(context);
            case 2:
                migrateFromVersion2(context);
            default:
                break;
        }
    }

    /**
     * Removes the first icon folder under filesDir and records version 1; a missing folder is
     * skipped, and the version is still written.
     */
    private static void migrateFromVersion0(Context context){
        PajkLogger.info(TAG, "upgrade footbar folder form version 0 to 1");

        try {// 图标目录
            File iconFolder = new File(getLegacyIconDir(context));
            if (iconFolder.exists()) {
                FileUtil.deleteFiles(iconFolder.getAbsolutePath(), true);
            }

            SharedPreferenceUtil.putInt(context, "others",
                    KEY_ICON_VERSION, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the tabbaricon_v1 folder under filesDir and records version 2.
     */
    private static void migrateFromVersion1(Context context){
        PajkLogger.info(TAG, "upgrade footbar folder form version 1 to 2");

        try {// 图标目录
            File iconFolder = new File(getIconDirV1(context));
            if (iconFolder.exists()) {
                FileUtil.deleteFiles(iconFolder.getAbsolutePath(), true);
            }
            SharedPreferenceUtil.putInt(context, "others",
                    KEY_ICON_VERSION, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes the tabbaricon_v2 folder, which lives under cacheDir rather than filesDir, and
     * records version 4.
     */
    private static void migrateFromVersion2(Context context){
        PajkLogger.info(TAG, "upgrade footbar folder form version 2 to 4");

        try {// 图标目录
            File iconFolder = new File(getIconDirV2(context));
            if (iconFolder.exists()) {
                FileUtil.deleteFiles(iconFolder.getAbsolutePath(), true);
            }
            SharedPreferenceUtil.putInt(context, "others",
                    KEY_ICON_VERSION, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the API callback. For each known booth it validates showcases, downloads missing
     * icon files, deletes files no longer listed and saves the new descriptor set. The done flag
     * is set only if every showcase was valid and every download worked, and the activity refresh
     * happens only when something changed.
     */
    private static void handleIcons(Context context, RCBoothList boothList) {
        PajkLogger.info(TAG, "handleIcons");
        // An empty list is a valid answer, not a failure. Both descriptor sets and the health
        // promotion are removed, the icon folder contents are deleted, and the done flag is set so
        // bundled icons are shown.
        if (boothList == null || boothList.value == null || boothList.value.size() == 0) {
            PajkLogger.error(TAG, "The RCBoothList is null, clear local icon file and info list");
            saveIconUrlSet(context, null, 1);
            saveIconUrlSet(context, null, 16);
            savePromotionInfo(context, null, 1);
            //清空文件
            try {
                FileUtil.deleteFiles(getIconDir(context), false);
            } catch (IOException e) {
                PajkLogger.error(TAG, "Failed to clear the icon folder");
                e.printStackTrace();
            }

            // 网络正常返回的空数据，不按网络异常处理
            saveUpdateState(context, true);
            return;
        }

        boolean requestResult = true;
        boolean isChanged = false;
        int hasPromotion = 0;
        boolean healthTypeOperate = false;
        boolean medicalTypeOperate = false;
        // Booths with null showcases or an unknown code are skipped without marking the request as
        // failed.
        for (RCBooth booth : boothList.value) {
            if (booth == null || booth.showcases == null) {
                PajkLogger.error(TAG, "The RCBooth is null, continue!");
                continue;
            }

            int boothType;
            if (BOOTH_TYPE_HEALTH.equals(booth.code)) {
                PajkLogger.info(TAG, "Handle icon for home MAIN_HEALTH_ACTIVITY");
                healthTypeOperate = true;
                boothType = 1;
            } else if (BOOTH_TYPE_MEDICAL.equals(booth.code)) {
                PajkLogger.info(TAG, "Handle icon for home MAIN_MEDICAL_ACTIVITY");
                medicalTypeOperate = true;
                boothType = 16;
            } else {
                PajkLogger.error(TAG, "Invalid boothcode: " + booth.code);
                continue;
            }

            // Holds each icon's JSON descriptor. The whole string is its identity, so the same
            // image with another serial or show type counts as a different entry.
            Set<String> latestUrlSet = new HashSet<>();
            for (RCShowcase showcase : booth.showcases) {
                if(showcase == null) {
                    continue;
                }
                // 填充IconInfo参数
                IconInfo iconInfo = new IconInfo();
                iconInfo.serialNo = showcase.serialNo;
                iconInfo.imgUrl = showcase.imgUrl;
                iconInfo.showType = showcase.showType;
                //只有“健康”Tab ，序号为3的Tab下发推广信息
                PromotionInfo promotion = new PromotionInfo();
                promotion.title = showcase.summary;
                promotion.subTitle = showcase.boothContent;
                promotion.contentUrl = showcase.operationContent;

                // A promotion is taken only from the health booth, serial 3 (3 - 1 == 2), with
                // show type DISABLE and a non-empty title or subtitle. For example, serial 3,
                // DISABLE, title "X" qualifies; serial 2 or a DEFAULT entry does not.
                if(boothType == 1 && showcase.serialNo-1 == 2 && TextUtils.equals(showcase.showType,ICONTYPE_DISABLE) && (!TextUtils.isEmpty(promotion.title) || !TextUtils.isEmpty(promotion.subTitle)) ) {
                    long lastShowTime = SharedPreferenceUtil.getLong(context, "log_status", "promotionbar_last_show_time");
                    // Compares calendar days in the default zone's raw offset, in seconds as
                    // getJulianDay expects. A last show earlier the same local day suppresses the
                    // bubble; any earlier day makes it due.
                    if (Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000) == Time.getJulianDay(lastShowTime,TimeZone.getDefault().getRawOffset() / 1000)){
                        PajkLogger.info(TAG + "1", "当天已经弹出");
                        shouldShowPromotion = false;
                    } else {
                        // If the activity is gone the flag keeps its value, which
                        // requestTabBarIcon reset to false at request start.
                        if (activityRef != null && activityRef.get() != null) {
                            if (activityRef.get().getHomeType() == 16){
                                shouldShowPromotion = true;
                            } else {
                                shouldShowPromotion = false;
                            }
                        }
                        PajkLogger.info(TAG + "1", "第一天：");
                        isChanged = true;
                    }
                    // The promotion is stored even when it was already shown today, so
                    // loadPromotionInfo can still read the text; only booth type 1 is written
                    // here.
                    savePromotionInfo(context, promotion.toJson(), boothType);
                    hasPromotion = 1;
                }

                // 记录icon数组
                String iconInfoJson = iconInfo.toJson();
                // Invalid descriptors are kept out of the saved set, and the failure keeps the
                // done flag false so cached icons are not used.
                if (iconInfo.isValid()) {
                    latestUrlSet.add(iconInfoJson);
                } else {
                    PajkLogger.error(TAG, "The icon info is invalid");
                    requestResult = false;
                    continue;
                }

                // 获取图标Bitmap，判断是否需要重新下载
                File iconFile = getIconFile(context, iconInfo.imgUrl);
                if (iconFile == null) {
                    PajkLogger.error(TAG, "Can't getIconFile, continue");
                    requestResult = false;
                    continue;
                }

                if (!iconFile.exists()) {
                    PajkLogger.info(TAG, "Download the icon: " + iconInfoJson);
                    // Downloads the thumbnail form of the URL into the icon folder under the file
                    // name derived from the raw imgUrl.
                    String iconUrl = ImageUtils.getThumbnailFullPath(iconInfo.imgUrl, null);
                    Bitmap bitmap = BitmapHelper.downloadBitmapFromWeb(iconUrl, iconFile.getParent(), iconFile.getName());
                    if (bitmap == null) {
                        requestResult = false;
                        PajkLogger.error(TAG, "Failed to download: " + iconInfo.imgUrl);
                    }
                }
            }

            // 从cache获取本地上次保存的URL Set
            Set<String> cachedUrlSet = getIconUrlSet(context, boothType);

            // delete unused icon file
            if (cachedUrlSet != null) {
                for (String cacheIconInfo : cachedUrlSet) {
                    if (!latestUrlSet.contains(cacheIconInfo)) {
                        // 未使用的图标，删除
                        PajkLogger.info(TAG, "Delete the unused icon: " + cacheIconInfo);
                        IconInfo iconInfo = IconInfo.fromJson(cacheIconInfo);
                        if (iconInfo != null) {
                            File iconFile = getIconFile(context, iconInfo.imgUrl);
                            if (iconFile != null && iconFile.exists())
                                iconFile.delete();
                        }
                        isChanged = true;
                    }
                }
                // 旧数据更新个数不相等时，更新底部图标
                if (cachedUrlSet.size() != latestUrlSet.size())
                    isChanged = true;
            } else {
                isChanged = true;
            }

            // remember latest url set
            saveIconUrlSet(context, latestUrlSet, boothType);
        }

        // healthyTab & medicalTab数据是否存在，不存在删除cache item
        if (!healthTypeOperate && getIconUrlSet(context, 1) != null) {
            saveIconUrlSet(context, null, 1);
            isChanged = true;
        }
        if (!medicalTypeOperate && getIconUrlSet(context, 16) != null) {
            saveIconUrlSet(context, null, 16);
            isChanged = true;
        }
        // No qualifying showcase this time, so any stored health promotion is removed.
        if (hasPromotion == 0) {
            savePromotionInfo(context, null, 1);
        }
        PajkLogger.info(TAG + "1", "medicalTypeOperate：" + medicalTypeOperate);
        PajkLogger.info(TAG + "1", "healthTypeOperate：" + healthTypeOperate);
        PajkLogger.info(TAG + "1", "isChanged：" + isChanged);
        // On partial failure the done flag stays false (cleared when the request started), so the
        // bar keeps bundled icons and the next requestTabBarIcon fetches again without waiting two
        // hours.
        if (requestResult == true) {
            saveUpdateState(context, true);
            // 更新底部图标
            if (isChanged && activityRef != null && activityRef.get() != null &&
                    !activityRef.get().isFinishing()) {
                activityRef.get().refreshFootBarIcons();
            }
            PajkLogger.info(TAG, "Handle icon successfully");
        } else {
            PajkLogger.error(TAG, "Have some error when handle icon");
        }

    }

    private static void saveRequestHour(Context context) {
        SharedPreferenceUtil.putLong(context, "others",
                KEY_UPDATE_ICON_REQUEST_TIME, System.currentTimeMillis());
    }

    private static Set<String> getIconUrlSet(Context context, int boothType) {
        // Keys carry the booth type as a suffix, e.g. "home_entrance_icon_array_string_16" for the
        // medical booth.
        return SharedPreferenceUtil.getStringSet(context, "others", String.format("%s_%d", KEY_ICON_URL, boothType));
    }

    private static void saveIconUrlSet(Context context, Set<String> urlSet, int boothType) {
        SharedPreferenceUtil.putStringSet(context, "others",
                String.format("%s_%d", KEY_ICON_URL, boothType), urlSet);
    }

    private static void savePromotionInfo(Context context, String promotion, int boothType) {
        SharedPreferenceUtil.putString(context, "others",
                String.format("%s_%d", KEY_PROMOTION_CONTENT, boothType), promotion);
    }
    private static String getPromotionInfo(Context context, int boothType) {
        return SharedPreferenceUtil.getString(context, "others",
                String.format("%s_%d", KEY_PROMOTION_CONTENT, boothType));
    }

    /**
     * A stored time of 0 means no request was ever saved and forces one; otherwise, for example,
     * 7,199,999 ms elapsed returns false and 7,200,000 ms returns true.
     */
    private static boolean shouldRequestIcons(Context context) {
        long requestHour = SharedPreferenceUtil.getLong(context, "others", KEY_UPDATE_ICON_REQUEST_TIME);
        if (requestHour == 0) {
            return true;
        }

        long nowMilis = System.currentTimeMillis();
        return ((nowMilis - requestHour) >= ONE_HOUR_MILI_SECOND);
    }

    private static void saveUpdateState(Context context, boolean hasDone) {
        SharedPreferenceUtil.putBoolean(context, "others",
                KEY_UPDATE_ICON_STATE, hasDone);
    }

    private static boolean isUpdateDone(Context context) {
        return SharedPreferenceUtil.getBoolean(context, "others",
                KEY_UPDATE_ICON_STATE, false);
    }

    private static String getLegacyIconDir(Context context) {
        return context.getFilesDir() + File.separator + "tabbaricon";
    }
    private static String getIconDirV1(Context context) {
        return context.getFilesDir() + File.separator + "tabbaricon_v1";
    }
    private static String getIconDirV2(Context context) {
        return context.getCacheDir() + File.separator + "tabbaricon_v2";
    }
    private static String getIconDir(Context context) {
        return context.getFilesDir() + File.separator + "tabbaricon_v3";
    }

    @Nullable
    private static File getIconFile(Context context, String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            return null;
        } else {
            File iconDir = new File(getIconDir(context));
            File iconFile = new File(iconDir, iconUrl);
            try {
                // The trailing separator keeps a sibling folder whose name merely starts with the
                // same text from passing the prefix test.
                String basePath = iconDir.getCanonicalPath() + File.separator;
                if (!iconFile.getCanonicalPath().startsWith(basePath)) {
                    PajkLogger.error(TAG, "Icon file is outside the icon folder: " + iconUrl);
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return iconFile;
        }
    }

    /**
     * Needs exactly four tab labels; otherwise, or for an unknown home type, it returns before
     * touching any view. The tabBottom image is looked up inside bottomLayout and is separate from
     * centerIcon, which receives slot 4. A null centerIcon throws here, which the callers catch
     * and print.
     */
    private void applyTabBarStyle(Activity activity, View bottomLayout, TextView[] textViews,
                                  ImageView centerIcon) {
        if (bottomLayout == null || textViews == null || textViews.length != 4) {
            return;
        }

        ImageView tabBottom = (ImageView) bottomLayout.findViewById(R.id.tabBottom);
        ColorStateList colorStateList = null;

        int activityType;
        if (activityRef != null && activityRef.get() != null) {
            BaseMainActivity mainActivity = activityRef.get();
            activityType = mainActivity.getHomeType();
        } else {
            activityType = 0;
        }
        //初始化文字内容
        if (activityType == 1) {
            PajkLogger.info(TAG, "setTabBarIconSelector for MAIN_HEALTH_ACTIVITY");
            //健康模式
            colorStateList = activity.getResources().getColorStateList(
                    R.color.main_tab_health_selector);
            textViews[0].setText(activity.getString(R.string.main_health_center));
            textViews[1].setText(activity.getString(R.string.main_health_headline));
            textViews[2].setText(activity.getString(R.string.main_health_mall));
            textViews[3].setText(activity.getString(R.string.main_mine));
            tabBottom.setImageResource(R.drawable.mian_health_bottom);
        } else if (activityType == 16) {
            PajkLogger.info(TAG, "setTabBarIconSelector for MAIN_MEDICAL_ACTIVITY");
            //就医模式
            colorStateList = activity.getResources().getColorStateList(
                    R.color.main_tab_medical_selector);
            textViews[0].setText(activity.getString(R.string.main_medical_online));
            textViews[1].setText(activity.getString(R.string.main_medical_hospital));
            textViews[2].setText(activity.getString(R.string.main_medical_buy));
            textViews[3].setText(activity.getString(R.string.main_mine));
            tabBottom.setImageResource(R.drawable.mian_medical_bottom);
        } else {
            PajkLogger.error(TAG, "Unknown activity type! Exit setTabBarIconSelector");
            return;
        }

        // get all icon bitmap
        loadIconBitmaps(activity, activityType);

        //初始化文字颜色
        for (int i = 0; i < 4; i++) {
            // The fourth label takes the "mine" icon, chosen by user status; the other three use
            // slots 0 to 2 directly.
            if (i == 3) {
                applyMineTabIcon(activity, textViews[i]);
            } else {
                applyTabIcon(activity, i, textViews[i]);
            }
            textViews[i].setTextColor(colorStateList);
            textViews[i].setTypeface(null, Typeface.BOLD);
        }
        // 初始化中间占位Icon
        centerIcon.setImageBitmap(iconBitmaps[4].normalBitmap);
    }

    private void applyTabIcon(Activity activity, int index, TextView textView) {
        // Both drawables are created even if a bitmap is null, so createPressedSelector's null
        // check does not trip for these inputs.
        BitmapDrawable normalDrawable = new BitmapDrawable(activity.getResources(), iconBitmaps[index].normalBitmap);
        BitmapDrawable pressDrawable = new BitmapDrawable(activity.getResources(), iconBitmaps[index].pressedBitmap);
        StateListDrawable drawable = createPressedSelector(pressDrawable, normalDrawable);
        if (drawable == null) {
            return;
        }
        final int size = activity.getResources().getDimensionPixelOffset(R.dimen.jigsaw_tab_bar_icon);
        // Scales width to keep the aspect ratio at a fixed height: a 96x64 image with size 48 gets
        // bounds 72x48. Bounds must be set because setCompoundDrawables, unlike its
        // intrinsic-bounds variant, uses the drawable's own bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * size / drawable.getIntrinsicHeight(), size);
        if (textView == null) {
            return;
        }
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    private void applyMineTabIcon(Activity activity, TextView textView) {
        // VIP users and users with a private doctor both get the VIP "mine" icon in slot 5;
        // everyone else gets slot 3.
        boolean isHealthManager = UserInfoUtil.isVipUser(activity) || UserInfoUtil.hasPrivateDoctor(activity);

        if (isHealthManager) {
            PajkLogger.info(TAG, "Is VIP, show vip icon");
            applyTabIcon(activity, 5, textView);
        } else {
            applyTabIcon(activity, 3, textView);
        }
    }

    /**
     * Builds a fresh six-slot array on each call. Cached files fill slots first, and only while
     * the last update finished; any slot still null is then filled from the bundled drawable for
     * the current home type. Slot 4 gets only a normal bitmap. An unknown home type leaves the
     * empty slots null, though applyTabBarStyle never calls it with one.
     */
    private void loadIconBitmaps(Activity activity, int activityType) {
        // 初始化
        iconBitmaps = new IconBitmaps[]{
                new IconBitmaps(),
                new IconBitmaps(),
                new IconBitmaps(),
                new IconBitmaps(),
                new IconBitmaps(),
                new IconBitmaps()
        };

        if (isUpdateDone(activity)) {
            loadCachedIcons(activity, activityType);
        }
        else {
            PajkLogger.info(TAG, "Do not use the local icon. It not updated done!");
        }
        // Runs whether or not cached icons were used, so promotion text is refreshed on every
        // styling pass.
        loadPromotionInfo(activity, activityType);

        PajkLogger.info(TAG, "getIconBitmap from resource");
        if (activityType == 1) { //健康模式icon
            if(iconBitmaps[0].normalBitmap == null) {
                iconBitmaps[0].normalBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_jkzx_normal);
            }
            if(iconBitmaps[0].pressedBitmap == null) {
                iconBitmaps[0].pressedBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_jkzx_press);
            }
            if(iconBitmaps[1].normalBitmap == null) {
                iconBitmaps[1].normalBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_toutiao_normal);
            }
            if(iconBitmaps[1].pressedBitmap == null) {
                iconBitmaps[1].pressedBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_toutiao_press);
            }
            if(iconBitmaps[2].normalBitmap == null) {
                iconBitmaps[2].normalBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_shangchen_normal);
            }
            if(iconBitmaps[2].pressedBitmap == null) {
                iconBitmaps[2].pressedBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_shangchen_press);
            }
            if(iconBitmaps[3].normalBitmap == null) {
                iconBitmaps[3].normalBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_mine_normal);
            }
            if(iconBitmaps[3].pressedBitmap == null) {
                iconBitmaps[3].pressedBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_mine_health);
            }
            if(iconBitmaps[4].normalBitmap == null) {
                iconBitmaps[4].normalBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_switch_health);
            }
            if(iconBitmaps[5].normalBitmap == null) {
                iconBitmaps[5].normalBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_mine_vip_normal);
            }
            if(iconBitmaps[5].pressedBitmap == null) {
                iconBitmaps[5].pressedBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_mine_vip_health);
            }
        } else if (activityType == 16) {
            if(iconBitmaps[0].normalBitmap == null) {
                iconBitmaps[0].normalBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_zxkb_normal);
            }
            if(iconBitmaps[0].pressedBitmap == null) {
                iconBitmaps[0].pressedBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_zxkb_press);
            }
            if(iconBitmaps[1].normalBitmap == null) {
                iconBitmaps[1].normalBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_quyiyuan_normal);
            }
            if(iconBitmaps[1].pressedBitmap == null) {
                iconBitmaps[1].pressedBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_quyiyuan_press);
            }
            if(iconBitmaps[2].normalBitmap == null) {
                iconBitmaps[2].normalBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_sdgy_normal);
            }
            if(iconBitmaps[2].pressedBitmap == null) {
                iconBitmaps[2].pressedBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_sdgy_press);
            }
            if(iconBitmaps[3].normalBitmap == null) {
                iconBitmaps[3].normalBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_mine_normal);
            }
            if(iconBitmaps[3].pressedBitmap == null) {
                iconBitmaps[3].pressedBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_mine_meical);
            }
            if(iconBitmaps[4].normalBitmap == null) {
                iconBitmaps[4].normalBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_switch_medical);
            }
            if(iconBitmaps[5].normalBitmap == null) {
                iconBitmaps[5].normalBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_mine_vip_normal);
            }
            if(iconBitmaps[5].pressedBitmap == null) {
                iconBitmaps[5].pressedBitmap = BitmapFactoryInstrumentation.decodeResource(activity.getResources(),
                        R.drawable.main_mine_vip_meical);
            }
        }

    }

    /**
     * Clears the fields first so a missing or bad entry never leaves an earlier promotion showing.
     * The key is per home type, and handleIcons writes only the type 1 key, so a medical screen
     * finds nothing from it.
     */
    private void loadPromotionInfo(Activity activity, int activityType) {
        //取出本地存储的推广内容，包括title,subtitle
        promotionTitle = null;
        promotionSubTitle = null;
        promotionContentUrl = null;
        String promotionJson = getPromotionInfo(activity, activityType);
        if(!TextUtils.isEmpty(promotionJson)) {
            PromotionInfo promotion = PromotionInfo.fromJson(promotionJson);
            if(promotion != null && (!TextUtils.isEmpty(promotion.title) || !TextUtils.isEmpty(promotion.subTitle))) {
                PajkLogger.info(TAG + "1", "获取本地数据："+promotion.subTitle);
                promotionTitle = promotion.title;
                promotionSubTitle = promotion.subTitle;
                promotionContentUrl =promotion.contentUrl;
            }
        }
    }

    private void loadCachedIcons(Activity activity, int activityType) {
        // The set lives in shared preferences with no defined order; order does not matter because
        // each entry's serial number picks its slot.
        Set<String> latestUrlSet = getIconUrlSet(activity, activityType);
        if (latestUrlSet == null || latestUrlSet.size() == 0) {
            PajkLogger.error(TAG, "getLatestIconUrlSet size is 0, do not get from dir");
            return;
        }

        PajkLogger.info(TAG, "getBitmapFromFile");
        int loadCount = 0;
        Bitmap bitmap;

        for (String iconInfoJson : latestUrlSet) {
            IconInfo iconInfo = IconInfo.fromJson(iconInfoJson);
            if (iconInfo == null) {
                // Stops at the first bad entry; the count check below then discards everything
                // loaded so far.
                PajkLogger.error(TAG, "IconInfo is null! Stop get bitmap from file");
                break;
            }

            File iconFile = getIconFile(activity, iconInfo.imgUrl);
            if (iconFile == null || !iconFile.exists()) {
                PajkLogger.error(TAG, "Icon file is not exit! Stop get bitmap from file: " + iconInfoJson);
                break;
            }

            bitmap = BitmapFactoryInstrumentation.decodeFile(iconFile.getAbsolutePath());
            if (bitmap == null) {
                PajkLogger.error(TAG, "Failed to decode icon file! Stop get bitmap from file: " + iconInfoJson);
                // An undecodable file is deleted. Its descriptor stays in the set, so loading
                // keeps failing until a request downloads the file again; requestTabBarIcon does
                // so only when the done flag is false or two hours have passed.
                iconFile.delete();
                break;
            }

            // 将图片按顺序放入数组
            if (iconInfo.serialNo - 1 == ONLY_ICON_COUNT) {// 序号为5的只有一张图
                iconBitmaps[iconInfo.serialNo-1].normalBitmap = bitmap;
                loadCount++;
                continue;
            }
            // Show types other than DEFAULT or DISABLE are not counted, so any such entry makes
            // the final count fall short and all cached icons are discarded.
            switch (iconInfo.showType) {
                case ICONTYPE_DEFAULT:
                    loadCount++;
                    iconBitmaps[iconInfo.serialNo - 1].pressedBitmap = bitmap;
                    break;
                case ICONTYPE_DISABLE:
                    loadCount++;
                    iconBitmaps[iconInfo.serialNo - 1].normalBitmap = bitmap;
                    break;
                default:
                        break;
            }
        }

        // All or nothing: a full set for one type is 11 entries, five two-state slots plus the
        // centre icon. If the third entry's file is missing, the loop breaks at count 2, all
        // bitmaps are recycled and nulled, and bundled drawables fill every slot.
        if (loadCount != latestUrlSet.size()) {
            PajkLogger.error(TAG, "The load count not equal to latestUrlSet size");
            for(IconBitmaps bitmaps: iconBitmaps) {
                bitmaps.recycle();
            }
        }
    }

    /**
     * State lists match the first entry whose states fit, so the empty state set must come last as
     * the fallback; pressed, focused and selected all show the pressed image.
     */
    private static StateListDrawable createPressedSelector(Drawable pressedDrawable, Drawable normalDrawable) {
        if (pressedDrawable == null || normalDrawable == null)
            return null;
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        selector.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        selector.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        selector.addState(new int[]{}, normalDrawable);
        return selector;
    }

    @Instrumented
    static class IconInfo {
        int serialNo = 0;
        String imgUrl = "";
        String showType = "";

        public IconInfo() {
        }

        /**
         * Serial must be 1 to 6, matching the six bitmap slots; an empty URL or show type also
         * fails.
         */
        boolean isValid() {
            return !TextUtils.isEmpty(showType) && !TextUtils.isEmpty(imgUrl) &&
                    (serialNo>0 && serialNo<=BOOTH_COUNT);
        }

        /**
         * Returns an empty string if serialisation throws; the output is both the stored set entry
         * and the identity compared across requests.
         */
        String toJson() {
            JSONObject jsonObject = new JSONObject();
            String json = "";
            try {
                jsonObject.put("serialNo", serialNo);
                jsonObject.put("imgUrl", imgUrl);
                jsonObject.put("showType", showType);
                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * Returns null on malformed JSON or a missing key; callers skip or stop on null.
         */
        static IconInfo fromJson(String json) {
            IconInfo model = new IconInfo();
            try {
                JSONObject jsonObject = new JSONObject(json);
                model.serialNo = jsonObject.getInt("serialNo");
                model.imgUrl = jsonObject.getString("imgUrl");
                model.showType = jsonObject.getString("showType");
            } catch (JSONException e) {
                PajkLogger.error(TAG, "Failed to deserialize the icon json");
                e.printStackTrace();
                return null;
            }
            return model;
        }
    }

    @Instrumented
    static class PromotionInfo {
        String title = "";
        String subTitle = "";
        String contentUrl = "";

        public PromotionInfo() {
        }

        /**
         * Uses different key names from IconInfo; fromJson must read the same three keys.
         */
        String toJson() {
            JSONObject jsonObject = new JSONObject();
            String json = "";
            try {
                jsonObject.put("promotionPopTitle", title);
                jsonObject.put("promotionPopSubTitle", subTitle);
                jsonObject.put("promotionPopContentUrl", contentUrl);
                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * Any missing key makes the whole parse return null rather than a partly filled object.
         */
        static PromotionInfo fromJson(String json) {
            PromotionInfo model = new PromotionInfo();
            try {
                JSONObject jsonObject = new JSONObject(json);
                model.title = jsonObject.getString("promotionPopTitle");
                model.subTitle = jsonObject.getString("promotionPopSubTitle");
                model.contentUrl = jsonObject.getString("promotionPopContentUrl");
            } catch (JSONException e) {
                PajkLogger.error(TAG, "Failed to deserialize the icon json");
                e.printStackTrace();
                return null;
            }
            return model;
        }
    }

    /**
     * Inner (non-static) holder for one slot's two bitmaps; slot 4 uses only the normal bitmap.
     */
    class IconBitmaps{
        Bitmap normalBitmap;
        Bitmap pressedBitmap;
        public IconBitmaps() {
            reset();
        }
        public void reset() {
            normalBitmap = null;
            pressedBitmap = null;
        }
        /**
         * Fields are nulled after recycling so later null checks in loadIconBitmaps refill them
         * from drawables; an already recycled bitmap is left as is.
         */
        public void recycle() {
            if(normalBitmap != null && !normalBitmap.isRecycled()) {
                normalBitmap.recycle();
                normalBitmap = null;
            }
            if(pressedBitmap != null && !pressedBitmap.isRecycled()) {
                pressedBitmap.recycle();
                pressedBitmap = null;
            }
        }
    }
}
