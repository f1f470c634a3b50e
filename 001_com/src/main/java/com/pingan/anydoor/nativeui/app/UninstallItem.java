/*
 * Base view for one app tile that flips around its Y axis between an original face and a face
 * chosen by mType (not downloaded, downloaded, installed). Click handlers send work to AppOperator
 * to download, open or uninstall, and send tracking events with the app id and display index.
 * While attached to a window, the tile listens on EventBus for progress, success, failure and
 * reverse-flip events, and matches each one to itself by frontDisplayIndex. AppStateManager's
 * operating flag is shared by every tile: a flip sets it when it starts and clears it when it
 * ends, and most click handlers do nothing while it is set. Subclasses supply the faces and image
 * animations, and the AppInfo is expected as the view tag.
 */
package com.pingan.anydoor.nativeui.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.module.app.ADAppManager;
import com.pingan.anydoor.module.app.AppOperator;
import com.pingan.anydoor.module.app.AppStateManager;
import com.pingan.anydoor.module.app.model.AppInfo;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 未安装应用UI,处理动作
 */
public abstract class UninstallItem  extends RelativeLayout {

    /**
     * Values for mState. Nothing in this class assigns mState after it starts at STATE_ORIGINAL,
     * so getState() reports whatever the subclasses set.
     */
    public static final int STATE_WAIT_DOWNLOAD = 0;//未下载，未安装
    public static final int STATE_DOWNLOADING = 1;//正在下载
    public static final int STATE_DOWNLOADED = 2;//下载完成，未安装
    public static final int STATE_ORIGINAL = 3;
    public static final int STATE_INSTALLED = 4;

    /**
     * Values for mType, a separate numbering from the states. TYPE_INSTALLED and STATE_DOWNLOADED
     * are both 2, so the two sets must not be compared with each other.
     */
    public static final int TYPE_NO_DOWNLOAD_NO_INSTALL = 0;//未下载，未安装
    public static final int TYPE_HAS_DOWNLOAD_NO_INSTALL = 1;//下载完成，未安装
    public static final int TYPE_INSTALLED = 2;//已安装

    /**
     * Public and set from outside, and also rewritten by the click handlers below when the package
     * check disagrees with the current type.
     */
    public int mType;
    public int mState = STATE_ORIGINAL;

    public UninstallItem(Context context) {
        super(context);
    }


    public UninstallItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UninstallItem(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * These setters do nothing here; subclasses override the ones they display.
     */
    public void setAppName(String appName){
    }

    public void setAppDescribetion(String desc){
    }

    public void setPackgeSize(String packgeSize){
    }

    protected abstract void loadImage(String frontDisplayIndex);

    public void setAppIcon(AppInfo appInfo){
    }


    /**
     * Picks the face to show after the flip from mType. For example, mType 2 (TYPE_INSTALLED)
     * calls changeToInstalled(). A value outside 0..2 matches no case and leaves the view
     * unchanged.
     */
    public void changeRotatedState(){
        switch (mType) {
            case TYPE_HAS_DOWNLOAD_NO_INSTALL: {
                changeToDownloaded();
                break;
            }
            case TYPE_INSTALLED:{
                changeToInstalled();
                break;
            }
            case TYPE_NO_DOWNLOAD_NO_INSTALL:{
                changeToWaitDownload();
                break;
            }
        }
    }

    protected abstract void changeToDownloading();
    protected abstract void changeToDownloaded();
    protected abstract void changeToOriginal();
    protected abstract void changeToWaitDownload();
    protected abstract void changeToInstalled();

    public int getState(){
        return mState;
    }

    //旋转动画阶段（上半场）
    public abstract void onRotateHalf();

    //旋转动画结束（下半场）
    public abstract void onRotateEnd();

    //原始状态下点击，开始翻转
    protected void onOriginalClicked() {
        LogUtils.i("wuming", "onOriginalClicked");

        // Another tile's flip may be running, since the flag is shared; the click is then ignored
        // with no feedback.
        if (AppStateManager.getInstance().isOperating()) {
            return;
        }
        startRotateAnimate();
    }


    //点击开始下载
    protected void onWaitDownloadClicked(View v) {
        LogUtils.i("wuming", "onWaitDownloadClicked");
        if (AppStateManager.getInstance().isOperating()) {
            return;
        }

        // Reads the tag of the clicked view v, which may be a child view rather than this tile, so
        // the tag must be set on whichever view carries the listener.
        AppInfo app = (AppInfo) v.getTag();

        if (app != null) {
            // Any URL that contains "http" anywhere, https included, goes to the downloader.
            // Otherwise a toast is shown and event type 60 is posted with this tile's own AppInfo,
            // which onEventMainThread matches back to this tile and turns into a reverse flip.
            if (app.androidUrl.contains("http")) {
                AppOperator.getInstance().download(app);
            } else {

                Toast.makeText(getContext(), JarUtils.getResources().getString(R.string.rym_unInvilid_url), Toast.LENGTH_SHORT).show();

                EventBus.getDefault().post(new BusEvent(60, getAppinfoByTag()));
            }

            // Runs after either branch.
            changeToDownloading();

            if (app != null) {
                // The same Appid/Loc map is built in every tracking call; only the second resource
                // string, the action name, differs.
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("Appid", app.appId);
                eventMap.put("Loc", app.displayIndex);
                CommonUtils.trackEvent(getContext(), JarUtils.getResources().getString(R.string.rym_TalkingData_App_download_Center), JarUtils.getResources().getString(R.string.rym_TalkingData_Not_click_download), eventMap);
            }

        }
    }
    protected abstract void changeTextAlpha(boolean isShowOriginalImg);

    public abstract void updateProgress(int progress);

    protected abstract void playImgAnim(boolean isShowOriginalImg);


    //已安装状态下点击
    protected void onInstalledClicked(View v) {
        // No operating check here, unlike the original and wait-download handlers.
        AppInfo info = (AppInfo) v.getTag();
        if (info != null) {
            if (ADAppManager.getInstance().isAppInstalled(info.androidPkg)) {
                // If the package is no longer installed, mType is recomputed from the downloaded
                // file. For example, if the app was removed elsewhere but a valid package file
                // remains, mType becomes TYPE_HAS_DOWNLOAD_NO_INSTALL, so the next flip shows the
                // downloaded face.
                AppOperator.getInstance().uninstall(info.androidPkg);
            } else {
                Toast.makeText(getContext(),JarUtils.getResources().getString(R.string.rym_packge_is_not_uninstall), Toast.LENGTH_LONG).show();
                if (AppOperator.getInstance().isPackageValid(AppOperator.getInstance().queryPackage(info.androidPkg))) {
                    mType = TYPE_HAS_DOWNLOAD_NO_INSTALL;
                } else {
                    mType = TYPE_NO_DOWNLOAD_NO_INSTALL;

                }
                changeToOriginal();
            }

            if (info != null) {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("Appid", info.appId);
                eventMap.put("Loc", info.displayIndex);
                CommonUtils.trackEvent(getContext(), JarUtils.getResources().getString(R.string.rym_TalkingData_App_download_Center), JarUtils.getResources().getString(R.string.rym_TalkingData_Have_to_installed_Click), eventMap);
            }

        }
    }

    //已下载状态下点击
    protected void onDownloadedClicked(View v) {
        AppInfo info = (AppInfo) v.getTag();
        if (info != null) {
            // Opens the package only when queryPackage finds a valid one. Otherwise the tile falls
            // back to not downloaded and returns to its original face.
            if (AppOperator.getInstance().isPackageValid(AppOperator.getInstance().queryPackage(info.androidPkg))) {
                AppOperator.getInstance().open(info.androidPkg);
            } else {
                mType = TYPE_NO_DOWNLOAD_NO_INSTALL;
                changeToOriginal();
                Toast.makeText(getContext(), JarUtils.getResources().getString(R.string.rym_packge_is_not_found), Toast.LENGTH_LONG).show();
            }

            if (info != null) {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("Appid", info.appId);
                eventMap.put("Loc", info.displayIndex);
                CommonUtils.trackEvent(getContext(), JarUtils.getResources().getString(R.string.rym_TalkingData_App_download_Center), JarUtils.getResources().getString(R.string.rym_TalkingData_Have_to_download_Click), eventMap);

            }

        }
    }


    //点击后翻转回原始状态
    protected void onWaitDownloadSelfClicked(UninstallItem v) {

        if(AppStateManager.getInstance().isOperating()){
            return;
        }

        // isForce is false, so the reverse flip skips the STATE_WAIT_DOWNLOAD check and always
        // runs.
        startRotateReverse(false,false);
    }


    /**
     * Reached from event type 60 for this tile. It flips back to the original face without the
     * forced state check.
     */
    private void onDownloadFailed() {

        startRotateReverse(false,false);
    }

    private void onDownloadSuccess() {
        changeToDownloaded();
    }

    /**
     * The tag must be an AppInfo or null; any other type fails the cast.
     */
    public AppInfo getAppinfoByTag(){
        return (AppInfo)getTag();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means only tiles on screen get
        // download events. A detached tile misses any progress sent meanwhile.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    protected void onReverseRotateEnd(){

    }

    /**
     * Called at the 90° point, when the tile is edge-on, so swapping to the original face is not
     * seen.
     */
    public void onReverseRotateHalf() {
        changeToOriginal();
    }

    public void startRotateAnimate(){
        // Captured once at click time, for use in the end listener.
        final AppInfo app  = (AppInfo) getTag();
        if (app != null) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("Appid", app.appId);
            eventMap.put("Loc", app.displayIndex);
            CommonUtils.trackEvent(getContext(), JarUtils.getResources().getString(R.string.rym_TalkingData_App_download_Center), JarUtils.getResources().getString(R.string.rym_TalkingData_App_download_rotate_click), eventMap);
        }
        // Tracking has already been sent, so a click is recorded even when the tile is not in
        // STATE_ORIGINAL and no flip happens.
        if(getState() != UninstallItem.STATE_ORIGINAL){
            return;
        }
        final AnimatorSet animatorSet = new AnimatorSet();
        // First half, 0° to 90° in 300 ms. The face changes in onRotateHalf, and the second half
        // runs from -90° back to 0°, so the whole flip takes 600 ms.
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(UninstallItem.this, "rotationY", 0, 90f);
        animator0.setDuration(300);
        animator0.setInterpolator(new LinearInterpolator());
        animator0.addListener(new AnimationAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Set when the first half starts, so clicks on any tile are ignored until the
                // second half ends.
                AppStateManager.getInstance().setOperating(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                UninstallItem.this.onRotateHalf();
            }

        });

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(UninstallItem.this, "rotationY", -90f, 0);
        animator1.setDuration(300);
        animator1.setInterpolator(new LinearInterpolator());
        animator1.addListener(new AnimationAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                UninstallItem.this.onRotateEnd();
                // Order here is save, then add this item's frontDisplayIndex, then clear the
                // operating flag. app is captured at click time and, as in the tracking block
                // above, is checked for null before use.
                AppStateManager.getInstance().save();
                if (app != null) {
                    AppStateManager.getInstance().add(app.frontDisplayIndex);
                }
                AppStateManager.getInstance().setOperating(false);
            }

        });
        // Makes the second half start only after the first half ends.
        animatorSet.play(animator1).after(animator0);
        animatorSet.start();
    }

    public void startRotateReverse(boolean isForce,boolean isOnAttach){
        // The guard applies only to forced calls: a forced reverse runs only while mState is
        // STATE_WAIT_DOWNLOAD. For example, isForce true with mState 1 (downloading) returns at
        // once. A non-forced call always flips.
        if(getState() != STATE_WAIT_DOWNLOAD && isForce){
            return;
        }
        final AnimatorSet animatorSet = new AnimatorSet();
        // Turns the opposite way from startRotateAnimate, 0° to -90° and then 90° to 0°, at 500 ms
        // per half.
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(UninstallItem.this, "rotationY", 0,  -90f);
        animator0.setDuration(500);
        animator0.setInterpolator(new LinearInterpolator());
        animator0.addListener(new AnimationAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                AppInfo appinfoByTag = getAppinfoByTag();
                // With no tag, neither the remove nor setOperating(true) runs, yet the second half
                // still clears the flag at its end.
                if(appinfoByTag == null){
                    return;
                }
                AppStateManager.getInstance().remove(appinfoByTag.frontDisplayIndex);
                AppStateManager.getInstance().setOperating(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                UninstallItem.this.onReverseRotateHalf();
            }

        });
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(UninstallItem.this, "rotationY", 90f, 0);
        animator1.setDuration(500);
        animator1.setInterpolator(new LinearInterpolator());
        animator1.addListener(new AnimationAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                AppStateManager.getInstance().setOperating(false);
            }

        });

        animatorSet.play(animator1).after(animator0);
        animatorSet.start();


    }


    /**
     * Called by EventBus on the main thread. Each case acts only when the event's index matches
     * this tile's frontDisplayIndex, so one post reaches every registered tile but changes only
     * one.
     */
    public void onEventMainThread(BusEvent event) {
        switch (event.getType()) {
            case 57: {
                // Type 57 carries an Integer index. frontDisplayIndex is parsed as a number and
                // unboxed for the comparison, so "3" matches 3; it must be a numeric string.
                int appIndex = (Integer) event.getParam();

                AppInfo appinfoByTag = getAppinfoByTag();

                if(appinfoByTag == null){
                    return;
                }
                if( Integer.valueOf(appinfoByTag.frontDisplayIndex) == appIndex){
                    LogUtils.i("wuming ","播放"+appIndex+"动画");
                    playImgAnim(true);
                }
                break;
            }

            case 58: {
                // Type 58 carries the AppInfo in the object param and the progress in the int
                // param.
                AppInfo info = (AppInfo)event.getParam();
                int progress = event.getIntParam();
                AppInfo appinfoByTag = getAppinfoByTag();

                if(appinfoByTag == null || info == null){
                    return;
                }

                if(appinfoByTag.frontDisplayIndex.equals(info.frontDisplayIndex)){

                LogUtils.i("wuming ",appinfoByTag.frontDisplayIndex+"正在下载");
                LogUtils.i("wuming ",appinfoByTag.frontDisplayIndex+"下载进度:"+progress);
                updateProgress(progress);
                }
                break;
            }

            case 59: {
                AppInfo info = (AppInfo)event.getParam();
                AppInfo appinfoByTag = getAppinfoByTag();
                if(appinfoByTag == null || info == null){
                    return;
                }

                if(appinfoByTag.frontDisplayIndex.equals(info.frontDisplayIndex)){

                    // Type 59 switches a matching tile to its downloaded face.
                    onDownloadSuccess();
                }
                break;
            }

            case 60: {
                AppInfo info = (AppInfo)event.getParam();
                AppInfo appinfoByTag = getAppinfoByTag();
                if(appinfoByTag == null || info == null){
                    return;
                }
                if(appinfoByTag.frontDisplayIndex.equals(info.frontDisplayIndex)){
                    // Type 60 is also what onWaitDownloadClicked posts for a URL without "http".
                    onDownloadFailed();
                }

                break;
            }
            case 61: {
                // Type 61 carries a plain String index and asks for a forced reverse, which
                // startRotateReverse drops unless the tile is waiting to download.
                String displayIndex = (String)event.getParam();
                AppInfo appinfoByTag = getAppinfoByTag();
                if(appinfoByTag == null){
                    return;
                }
                if(appinfoByTag.frontDisplayIndex.equals(displayIndex)){

                    startRotateReverse(true,false);
                }

                break;
            }
        }
    }

    /**
     * A listener whose callbacks all do nothing, so the anonymous listeners above override only
     * the callbacks they need.
     */
    public static class AnimationAdapter implements Animator.AnimatorListener{

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }


}
