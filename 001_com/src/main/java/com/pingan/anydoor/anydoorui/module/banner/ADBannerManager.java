/*
 * Lazily created singleton that fetches one banner advert from a server, keeps its metadata in an
 * internal file and its image at a fixed path, and adds it to a screen as an overlay.
 * checkAndUpdateBannerInfo requests only when the server's update time differs from the stored
 * one. A pool thread passes the response to saveBannerInfo, which downloads a new image only when
 * the data version changes and publishes metadata only once the image is in place. addBannerView
 * shows the banner only after checks on network, the once-per-lifecycle flag, the image file, the
 * validity window and the repeat-display rule. exit reopens the lifecycle flag.
 */
package com.pingan.anydoor.anydoorui.module.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.anydoor.anydoorui.UINetApi;
import com.pingan.anydoor.anydoorui.module.banner.model.BannerBody;
import com.pingan.anydoor.anydoorui.module.banner.model.BannerContent;
import com.pingan.anydoor.anydoorui.module.banner.model.BannerItem;
import com.pingan.anydoor.anydoorui.nativeui.maskview.BannerMaskView;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.library.http.download.DownloadNetManager;
import com.pingan.anydoor.library.http.download.DownloadProgressListener;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.utils.NetworkUtil;
import com.pingan.anydoor.sdk.common.utils.SaveObjUtil;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.module.plugin.ADOpenPluginManager;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

@Instrumented
public class ADBannerManager {

    private static final String TAG = ADBannerManager.class.getSimpleName();
    /**
     * Name of the metadata file placed directly under the app's internal files directory.
     */
    private static final String BANNER_INFO_FILE_NAME = "BANNER_INFO_FILE_NAME";
    /**
     * Appended to the chosen storage directory; downloads first go to this path plus ".tmp".
     */
    private static final String BANNER_PIC_NAME = "/bannerPic";
    private String bannerInfoFile;
    /**
     * Full path of the banner image; stays null if the constructor had no context or threw.
     */
    private String path = null;
    /**
     * Changed only by bannerShow, bannerHide and the catch in addBannerView; nothing in this class
     * uses it to decide whether to show.
     */
    private boolean isShow = false;
    /**
     * volatile because the calling thread sets it while pool threads clear it in both network
     * callbacks.
     */
    private volatile boolean isRequesting = false;
    // 每次激活只让展示一个广告
    private boolean mIsShowInAppLifecycle = false;
    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that construction happen once across threads.
     */
    private static class SingletonHolder {
        private static final ADBannerManager INSTANCE = new ADBannerManager();
    }

    public static ADBannerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * In-memory copy, set only after a successful save in this process. addBannerView clears it
     * after one show, and getBannerContent then falls back to the file.
     */
    private BannerContent mBannerContent;

    /**
     * Update time of the check in progress; written to preferences only when the request succeeds.
     */
    private  String mUpdateTime ;
    /**
     * Runs once, on the first getInstance call. If the SDK context is not available then, both
     * paths stay null for the rest of the process because the singleton is never rebuilt.
     */
    private ADBannerManager() {

        Context applicationContext = PAAnydoorInternal.getInstance().getContext();
        if(applicationContext==null){
            return;
        }
        try {

            bannerInfoFile = applicationContext.getFilesDir().getAbsolutePath() + "/" + BANNER_INFO_FILE_NAME;

            // External app storage is used when mounted, otherwise internal storage. If
            // getExternalFilesDir returns null, the dereference throws, the catch logs it, and
            // path stays null.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                File files = applicationContext.getExternalFilesDir(null);
                path = files.getAbsolutePath() + BANNER_PIC_NAME;

            } else {
                File files = applicationContext.getFilesDir();
                path = files.getAbsolutePath() + BANNER_PIC_NAME;

            }
        } catch (Exception e) {
            Logger.i(TAG, e.toString());
        }

    }

    /**
     * Together with isRequesting, a call made while a response is still pending returns at once
     * without touching mUpdateTime.
     */
    public synchronized void checkAndUpdateBannerInfo(String updateTime) {
        if (isRequesting) {
            return;
        }

        Logger.i(TAG, "checkAndUpdateBannerInfo");
        // Returns while offline before mUpdateTime is replaced, so the stored time and the next
        // comparison are unaffected.
        if ("INVALID".equals(NetworkUtil.getNetWorkStr(PAAnydoorInternal.getInstance().getContext()))) {
            Logger.d(TAG, "网络不可用－－");
            return;
        }
        mUpdateTime = updateTime;
        String rymSdkDownLoadTime = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "rymBannerRequest_Time",
                "");

        // A request goes out when no time is stored or the stored one differs. For example, stored
        // "A" with server "B" requests, while stored "B" with server "B" does nothing.
        if (TextUtils.isEmpty(rymSdkDownLoadTime) || !rymSdkDownLoadTime.equals(mUpdateTime)) {
            updataBannerInfo();
            Logger.i(TAG, "对比服务器时间，不一致需要重新请求");

        } else {
            Logger.i(TAG, "对比服务器时间一致，需要重新请求");
        }

    }

    private void updataBannerInfo() {
        // Returns before isRequesting is set, so a missing parameter never leaves later checks
        // blocked.
        if (!HttpConstants.hasRequiredAnydoorInfo()) {
            Logger.d(TAG, "参数是否为空" + !HttpConstants.hasRequiredAnydoorInfo());
            return;
        }
        Map<String, String> map = HttpConstants.getAnydoorInfoRequestParams();
        // Set before sending so overlapping checks are dropped; each callback clears it on the
        // pool.
        isRequesting = true;
        NetAPI.getInstance().sendRequest(NetAPI.getInstance()
                .create(UINetApi.class)
                .getBannerInfo(getURL(), map), new INetCallback<BannerContent>() {
            @Override
            public void onSuccess(final BannerContent bannerContent) {
                Logger.i(TAG, "成功请求到广告元数据:" + bannerContent);

                RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        isRequesting = false;
                        // The time is stored before the body is examined. A response with a
                        // non-zero code or no body therefore still counts as handled for this
                        // update time, and the next request waits for the server time to change. A
                        // failed request stores nothing and is retried on the next check.
                        PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(),
                                "rymBannerRequest_Time", mUpdateTime);
                        saveBannerInfo(bannerContent);

                    }
                });

            }

            @Override
            public void onFailed(int errorCode, final String errorMsg) {
                Logger.i(TAG, " request failed = " + errorMsg);
                RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Failure only clears the flag; cached metadata and image are left as they
                        // were.
                        isRequesting = false;
                    }
                });

            }
        });
    }

    /**
     * Runs on a pool thread. A null response, any code other than "0", or a missing body deletes
     * only the cached metadata file; the image file and mBannerContent are untouched.
     */
    private void saveBannerInfo(final BannerContent bannerContent) {

        try {
            Logger.i(TAG, bannerContent + "");
            if (bannerContent == null) {
                clearOldBannerContent();
                return;
            }
            if (!"0".equals(bannerContent.getCode())) {
                clearOldBannerContent();
                return;
            }
            if (bannerContent.getBody() == null) {
                clearOldBannerContent();
                return;
            }

            Boolean needToUpdate = false;

            // needToUpdate is false only when the cached body has a non-empty dataVersion equal to
            // the new one, ignoring case. Cached "v2" with new "V2" keeps the image. A missing
            // cache or cached "v1" forces a new download.
            BannerContent tempContent = (BannerContent) SaveObjUtil.restoreFromFile(bannerInfoFile);
            if (tempContent != null && tempContent.getBody() != null
                    && !TextUtils.isEmpty(tempContent.getBody().getDataVersion())
                    && tempContent.getBody().getDataVersion()
                    .equalsIgnoreCase(bannerContent.getBody().getDataVersion())) {
                needToUpdate = false;
            } else {
                needToUpdate = true;
            }

            //缓存banner中数据到文件
            if (!needToUpdate) {
                // With the same version the image is kept, and the metadata is rewritten so the
                // new response's other fields, such as the time window, take effect.
                SaveObjUtil.saveObjectToFile(bannerContent, bannerInfoFile);
                mBannerContent = bannerContent;
            }

            ///检测本地的数据版本是否需要更新
            if (needToUpdate) {

                Logger.i(TAG, "需要更新广告");
                // The download goes to a sibling .tmp file so a partial download never overwrites
                // the shown image; a leftover .tmp from an earlier attempt is removed first.
                final File tmpBannerFile = new File(path + ".tmp");
                tmpBannerFile.delete();
                // Without an image URL it returns without saving, so the previous metadata and
                // image stay. A null data object throws here and is caught by the outer Throwable
                // handler.
                if (TextUtils.isEmpty(bannerContent.getBody().getData().getImgUrl())) {
                    Logger.i(TAG, "广告url为空，不与下载广告");
                    return;
                }
                DownloadNetManager.syncDownload(bannerContent.getBody().getData().getImgUrl(), tmpBannerFile,new DownloadProgressListener() {
                    @Override
                    public void onProgress(long hasRead, long count, boolean done) {

                    }

                    @Override
                    public void onSuccess(Object obj) {

                        File file = new File(path);
                        file.delete();
                        // Metadata and mBannerContent change only if the rename succeeds, keeping
                        // the cached description tied to the file at path. Event 62 then tells
                        // listeners a new banner is ready.
                        if (tmpBannerFile.renameTo(file)) {

                            Logger.i(TAG, "广告下载成功");
                            SaveObjUtil.saveObjectToFile(bannerContent, bannerInfoFile);
                            mBannerContent = bannerContent;
                            EventBus.getDefault().post(new PluginBusEvent(62, null));
                            Logger.d(TAG, "通知banner下载完毕");
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Only logs; the .tmp file is left for the next attempt to delete.
                        Logger.i(TAG, "广告下载失败errorCode：" + errorCode);
                    }
                });
            }

        } catch (Throwable e) {
            Logger.e(TAG, "saveBannerInfo error : " + e.toString());
        }
    }

    /**
     * Deletes only the metadata file, and does nothing when bannerInfoFile is unset or absent.
     * mBannerContent is not cleared, so getBannerContent can still return it.
     */
    private void clearOldBannerContent() {
        Logger.e(TAG, "delete old banner");

        if (TextUtils.isEmpty(bannerInfoFile)) {
            return;
        }
        File content = new File(bannerInfoFile);
        if (content.exists()) {
            boolean delete = content.delete();
        }
    }

    /**
     * Opens the current banner's link with its login type through the plugin opener and returns
     * that result. An empty link returns false, as does any null along the content chain, which is
     * caught.
     */
    public boolean openWebView() {

        try {
            String linkUrl = getBannerContent().getBody().getData().getLinkUrl();
            if (TextUtils.isEmpty(linkUrl)) {
                return  false;
            }
            PluginInfo clickInfo = new PluginInfo();
            clickInfo.setUrl(linkUrl);
            clickInfo.setNeedLogin(getBannerContent().getBody().getData().getLoginType());

            boolean openPluginResult = ADOpenPluginManager.getInstance().openPlugin(clickInfo);
            return openPluginResult;
        } catch (Throwable throwable) {
            Logger.e(TAG, "openWebView : "+throwable.toString());
        }
        return false;
    }


    /**
     * Every failing check also deletes the cached metadata, so a rejected banner is not
     * reconsidered until a new response is saved. Null content throws into the catch and ends the
     * same way.
     */
    private boolean isValueTime() {
        try {
            if (getBannerContent().getBody() == null) {
                clearOldBannerContent();
                return false;
            }
            Logger.i(TAG, "是否有效" + getBannerContent().getBody().getData().getIsEffective());
            // Only "Y", in any case, counts as effective.
            if (!"Y".equalsIgnoreCase(getBannerContent().getBody().getData().getIsEffective())) {
                clearOldBannerContent();
                return false;
            }
            String startTime = getBannerContent().getBody().getData().getStartTime();
            String endTime = getBannerContent().getBody().getData().getEndTime();
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                Logger.i(TAG, "起始时间或者结束时间为空");
                clearOldBannerContent();
                return false;
            }
            Logger.i(TAG, "启始时间:" + startTime + "   结束时间: " + endTime);

            // Both times must match this pattern; an unparsable value throws ParseException, which
            // is caught and clears the cache.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = format.parse(startTime);
            Date endDate = format.parse(endTime);
            if (startDate == null || endDate == null) {
                clearOldBannerContent();
                return false;
            }
            Date currentDate = new Date(System.currentTimeMillis());
            // The window is strict: a current time equal to either bound fails. A banner whose
            // start is still ahead fails too, and its metadata is deleted like an expired one.
            if (startDate.getTime() < currentDate.getTime() && currentDate.getTime() < endDate.getTime()) {
                return true;
            } else {
                clearOldBannerContent();
            }

        } catch (Exception e) {
            Logger.e(TAG, "isValueTime : " + e.toString());
            clearOldBannerContent();
        }
        return false;
    }

    private boolean isValueEffectiveScene(BannerContent bannerContent){

        // The preference holds "bannerCode,,lastShownMillis", as the split shows; when absent, the
        // check passes.
        String s = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), BANNER_LAST_SHOW_DATE, null);
        if (s != null) {
            String[] split = s.split(",,");
            String bannerId = split[0];
            String lastShowDay = split[1];
            // The repeat rule applies only when the stored code matches the current banner; a
            // different banner passes at once.
            if (bannerId.equals(bannerContent.getBody().getData().getBannerCode())) {

                try {
                    //effectiveScene防骚扰时间
                    if (bannerContent.getBody().getData().getEffectiveScene().equalsIgnoreCase("s")) {
                        return true;
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                    // Formatting then parsing truncates both instants to local midnight, so the
                    // difference below counts whole calendar days.
                    Date todayDate = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
                    Date lastDisplayDate = simpleDateFormat.parse(simpleDateFormat.format(new Date(Long.parseLong(lastShowDay))));

                    // Last shown two days ago gives about -2 × 86,400,000 ms, divided by
                    // 86,400,000, so -2; integer division drops any remainder.
                    int i = (int)((lastDisplayDate.getTime() - todayDate.getTime())/(1000 * 3600 * 24));

                    int scene = Integer.parseInt(bannerContent.getBody().getData().getEffectiveScene());
                    Logger.d(TAG, "DIFFDAY = " + i +",scene="+scene);
                    // Blocked while fewer than scene days have passed: with 2 days elapsed, scene
                    // "3" blocks and scene "2" passes. A non-numeric scene or a bad stored time
                    // throws, is caught, and returns false.
                    if (Math.abs(i) < scene) {
                        return  false;
                    }
                } catch (Exception e) {
                    Logger.e(e);
                    return false;
                }

            }
        }
        Logger.d(TAG,"场景验证通过");
        return true;
    }


    /**
     * Returns the in-memory copy if set; otherwise reads the file on every call without storing
     * the result in the field. A read or cast failure returns mBannerContent, which is null at
     * that point.
     */
    public BannerContent getBannerContent() {

        try {

            if (mBannerContent == null) {
                BannerContent bannerContent = (BannerContent) SaveObjUtil.restoreFromFile(bannerInfoFile);
                return bannerContent;
            }
        } catch (Exception e) {
            return mBannerContent;
        }
        return mBannerContent;
    }

    /**
     * 获取【防骚扰时间设置】保存Banner时间
     */
    public final static String BANNER_LAST_SHOW_DATE = "BANNER_LAST_SHOW_DATE";

    /**
     * Returns "" when content, body or data is missing; otherwise returns the bannerCode as
     * stored, which may itself be null.
     */
    public String getBannerId() {
        if (getBannerContent() == null) {
            return "";
        }

        BannerBody body = getBannerContent().getBody();
        if (body == null) {
            return "";
        }
        BannerItem bannerItem = body.getData();
        if (bannerItem == null) {
            return "";
        }
        return bannerItem.getBannerCode();
    }


    /**
     * Picks the decoder by imgType: "gif" in any case is decoded as animated from path and yields
     * null on an IOException; anything else is decoded as a bitmap. It needs content with body and
     * data, or it throws to the caller.
     */
    public Drawable getBannerDrawable() {

        if ("gif".equalsIgnoreCase(getBannerContent().getBody().getData().getImgType())) {
            try {

                GifDrawable gifFromFile = new GifDrawable(path);
                return gifFromFile;
            } catch (IOException e) {
                Logger.e(e);
                Logger.e(TAG, "解析gif图片失败");
                return null;
            }

        } else {
            return getDrawableBanner();
        }
    }

    /**
     * Returns null when path is unset or the file cannot be decoded as a bitmap.
     */
    private Drawable getDrawableBanner() {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        Bitmap decodeFile = BitmapFactoryInstrumentation.decodeFile(path);
        if (decodeFile == null) {
            return null;
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(decodeFile);
        return bitmapDrawable;
    }

    public synchronized boolean addBannerView(final ViewGroup parent) {

        try {
            if (!Tools.isNetworkAvailable(parent.getContext())){
                return false;
            }

            if (mIsShowInAppLifecycle) {
                Logger.i(TAG, "当前应用生命周期内已经展示过一次banner, 该次不与展示");
                return false;
            }

            File file = new File(path);
            Logger.i(TAG, "file exist = " + file.exists() + " isValueTime = " + isValueTime() + "  " + getDrawableBanner());
            // && short-circuits, so isValueTime, which may delete metadata, runs only when the
            // image file exists and content is available.
            if (file.exists() && getBannerContent() != null && isValueTime() && isValueEffectiveScene(getBannerContent())) {
                final Drawable bannerDrawable = getBannerDrawable();
                if (bannerDrawable == null) {
                    return false;
                }


                final BannerMaskView bannerView = new BannerMaskView(parent.getContext());

                // A non-null in-memory copy means the content was saved in this process, so the
                // view is marked as not from cache. Clearing it makes later calls read the file
                // and count as cached.
                if(mBannerContent != null){
                    bannerView.setIsFromCache(false);
                    mBannerContent = null;
                }
                bannerView.setImageDrawable(bannerDrawable);
                // The view is added on the main looper so callers may be on any thread. The flag
                // is set there, so only a banner that was actually attached counts for this
                // lifecycle.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mIsShowInAppLifecycle = true;
                            parent.addView(bannerView);
                        } catch (Exception e) {
                            Logger.e(e);
                        }
                    }
                });

                bannerView.show();
                Logger.i(TAG, "可以显示");
                // true means the add was scheduled; the view may not be attached yet.
                return true;
            }

        } catch (Exception e) {
            Logger.e(TAG, "shouldShowBanner : " + e.toString());
            // Any exception also marks the banner as not shown.
            isShow = false;
        }
        Logger.i(TAG, "不显示广告");
        return false;
    }

    /**
     * Calls onDestroy on each direct child that is a BannerMaskView; errors are logged and stop
     * the loop.
     */
    public void onDestoryEndTD(ViewGroup parentView) {
        try {
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View childAt = parentView.getChildAt(i);
                if (childAt instanceof BannerMaskView) {
                    ((BannerMaskView) childAt).onDestroy();
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public boolean isBannerShow() {
        return isShow;
    }

    public void bannerShow() {
        isShow = true;
    }

    public void bannerHide() {
        isShow = false;
    }

    private String getURL() {

        String url = "https://api.example/maam/banneropr/getSdkOperateBanner.do";
        // Only an environment equal to "prd" keeps the production host; any other value, including
        // null, selects the staging host.
        if (!"prd".equals(AnydoorInfoInternal.getInstance().environment)) {

            url = "https://api-stg.example:9041/maam/banneropr/getSdkOperateBanner.do";
        }
        return url;
    }

    public void exit() {
        // Lets the next addBannerView call show a banner again.
        mIsShowInAppLifecycle = false;
    }
}
