/*
 * Renders one small tile for an app that is not installed, and switches its look and click
 * handling among five display states kept in mState: waiting to download (0), downloading (1),
 * downloaded (2), original (3) and installed (4). Each changeTo method reads the AppInfo held in
 * the view tag, fills in the name and size text, picks which of the labels, icon, progress bar and
 * mask are shown, and replaces the click listener. In the original state, playImgAnim toggles
 * between a large-name look and a shrunken-name look with a description, animating the
 * AppNameMarginTop property. In every other state it only posts the bus event. The layout can fail
 * to inflate, so each method that touches the child views first checks mCanRun.
 */
package com.pingan.anydoor.nativeui.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.base.imageloader.core.ImageLoader;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.module.app.model.AppInfo;

import de.greenrobot.event.EventBus;

public class UninstallSmallItem extends UninstallItem {

    /**
     * Overlay shown only in the original state when mType is 0; it is hidden by every other state
     * and at the rotation midpoint.
     */
    private ImageView mMaskImgView;
    /**
     * Target view for loadImage.
     */
    private ImageView mBackImgView;
    /**
     * Large name label, visible only in the original state; the two animations change its scale
     * and top margin.
     */
    private TextView mBigAppnameTextView;
    /**
     * Name label shown in every state except the original one.
     */
    private TextView mSmallAppnameTextView;
    /**
     * Holds the icon and the progress bar; it is clickable only while waiting to download, where a
     * tap goes to onWaitDownloadClicked.
     */
    private LinearLayout mDownloadArea;
    /**
     * Shows the download drawable while waiting, and the open drawable once downloaded or
     * installed; it is hidden while downloading and in the original state.
     */
    private ImageView mDownloadIcon;
    /**
     * Visible only while downloading, and fed by updateProgress.
     */
    private RoundProgressBar mProgressBar;

    /**
     * Holds the package size in the download states, and the app description while the name is
     * shrunk in the original state.
     */
    TextView mAppdetailTextView;

    /**
     * Set to false when inflation returns null; the child fields then stay null, and the guarded
     * methods return before reaching them.
     */
    private boolean mCanRun = true;

    /**
     * mType is read only by changeToOriginal: 0 shows the mask and passes true to changeTextAlpha,
     * and any other value does neither.
     */
    public UninstallSmallItem(Context context, int type) {
        super(context);
        mType = type;
        init();
    }

    private void init() {
        // Inflates against the host activity of the PAAnydoor singleton, not the context passed to
        // the constructor.
        View root = JarUtils.inflate(PAAnydoor.getInstance().getActivity(), R.layout.rym_left_view_uninstalled_small_item, null);
        if (root == null) {
            mCanRun = false;
            return;
        }

        
        mCanRun = true;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(root, layoutParams);

        mMaskImgView = (ImageView) root.findViewById(R.id.anydoor_smallitem_mask_imgview);
        mBackImgView = (ImageView) root.findViewById(R.id.anydoor_bigitem_back_imgview);
        mBigAppnameTextView = (TextView) root.findViewById(R.id.anydoor_smallitem_appbigname_tv);
        mSmallAppnameTextView = (TextView) root.findViewById(R.id.anydoor_smallitem_appsmallname_tv);

        mDownloadArea = (LinearLayout) root.findViewById(R.id.anydoor_smallitem_download_ll);
        // The icon and the progress bar are looked up inside the download area rather than the
        // whole root.
        mDownloadIcon = (ImageView) mDownloadArea.findViewById(R.id.anydoor_smallitem_download_text_iv);

        mProgressBar = (RoundProgressBar) mDownloadArea.findViewById(R.id.smallitem_progressBar);
        mAppdetailTextView = (TextView) root.findViewById(R.id.anydoor_smallitem_appdetailtv);
}

    @Override
    public void setAppName(String name) {
        if (!mCanRun) {
            return;
        }
        // Both labels get the same text, and the current state decides which one is visible.
        mBigAppnameTextView.setText(name);
        mSmallAppnameTextView.setText(name);
    }

    @Override
    public void setPackgeSize(String size) {
        if (!mCanRun) {
            return;
        }
        // The detail view doubles as the size label; fromBigToSmall later overwrites it with the
        // description.
        mAppdetailTextView.setText(size);
    }

    /**
     * Setter that ObjectAnimator calls for the "AppNameMarginTop" property; it reassigns the
     * layout params so the new top margin takes effect, and it expects RelativeLayout params on
     * the big label.
     */
    public void setAppNameMarginTop(int top) {
        if (!mCanRun) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mBigAppnameTextView.getLayoutParams();
        lp.topMargin = top;
        mBigAppnameTextView.setLayoutParams(lp);
    }

    /**
     * The margin animators are given only an end value, so they read their start value through
     * this getter; it returns 0 when the layout did not inflate.
     */
    public int getAppNameMarginTop() {
        if (!mCanRun) {
            return 0;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mBigAppnameTextView.getLayoutParams();
        return lp.topMargin;
    }

    /**
     * At the rotation midpoint the mask is hidden and the background takes the app's bgColor; with
     * no AppInfo, the current background is kept.
     */
    @Override
    public void onRotateHalf() {
        if (!mCanRun) {
            return;
        }
        mMaskImgView.setVisibility(View.INVISIBLE);
        AppInfo appInfo = getAppinfoByTag();
        if (appInfo != null) {
        	setBackgroundColor(CommonUtils.parseColor(appInfo.bgColor));
        }
        changeRotatedState();
    }

    @Override
    public void onRotateEnd() {
    }

    @Override
    public void playImgAnim(boolean isInverse) {
        if (!mCanRun) {
            return;
        }
        // Below Honeycomb the method does nothing, and the bus event is not posted either.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        //当item状态为初始状态时
        if (mState == 3) {
        	// A visible detail view means the name is currently shrunk, so the tile grows back;
        	// otherwise it shrinks.
        	if (mAppdetailTextView.getVisibility() == View.VISIBLE) {
        		fromSmallToBig();
        	} else {
        		fromBigToSmall();
        	}
        } else {
             // Outside the original state the same event 46 is posted at once; both animations
             // also post it when they finish.
             EventBus.getDefault().post(new BusEvent(46, null));
        }
    }

    protected void fromBigToSmall() {
        if (!mCanRun) {
            return;
        }
		// A pivot of (0,0) makes the name shrink toward its top-left corner rather than its
		// centre.
		ViewHelper.setPivotX(mBigAppnameTextView, 0);
		ViewHelper.setPivotY(mBigAppnameTextView, 0);
        ObjectAnimator backScaleXAnim = ObjectAnimator.ofFloat(mBigAppnameTextView, "scaleX", new float[]{1.0f, 0.7f});
        backScaleXAnim.setDuration(500);
        ObjectAnimator backScaleYAnim = ObjectAnimator.ofFloat(mBigAppnameTextView, "scaleY", new float[]{1.0f, 0.7f});
        backScaleYAnim.setDuration(500);

        // With a single value, the margin moves from its current value, read through
        // getAppNameMarginTop, to the small-top dimension.
        ObjectAnimator btnTopMarginAnim = ObjectAnimator.ofInt(this, "AppNameMarginTop", new int[] { (int)JarUtils.getResources().getDimension(R.dimen.rym_appname_to_top_small)});
        btnTopMarginAnim.setDuration(500);
        //下面的文字
        final ObjectAnimator downAlphaAnim = ObjectAnimator.ofFloat(mAppdetailTextView, "Alpha", new float[]{0.0f, 1.0f});
        downAlphaAnim.setDuration(600);

        final AnimatorSet animatorSet = new AnimatorSet();
        // Timing: the description fades in over 600 ms, then the scale to 0.7 and the margin move
        // run together for 500 ms, so the whole set takes about 1100 ms.
        animatorSet.play(downAlphaAnim).before(backScaleXAnim);
        animatorSet.play(backScaleXAnim).with(backScaleYAnim).with(btnTopMarginAnim);
        animatorSet.start();

        downAlphaAnim.addListener(new AnimationAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The detail view is shown and switched from the size text to the description as
                // the fade begins.
                mAppdetailTextView.setVisibility(View.VISIBLE);
                AppInfo appInfo = getAppinfoByTag();
                mAppdetailTextView.setText(appInfo.description);
            }
        });
        animatorSet.addListener(new AnimationAdapter(){

            @Override
            public void onAnimationEnd(Animator animation) {
                   // Listeners receive event 46 only after the name has finished shrinking.
                   EventBus.getDefault().post(new BusEvent(46, null));
                   animatorSet.end();
                   downAlphaAnim.end();
            }

        });

    }

    protected void fromSmallToBig() {
        if (!mCanRun) {
            return;
        }
    	ViewHelper.setPivotX(mBigAppnameTextView, 0);
		ViewHelper.setPivotY(mBigAppnameTextView, 0);
        // A single end value of 1.0 makes the scale start from whatever it is now, which is 0.7
        // after fromBigToSmall has finished.
        ObjectAnimator backScaleXAnim = ObjectAnimator.ofFloat(mBigAppnameTextView, "scaleX", new float[]{1.0f});
        backScaleXAnim.setDuration(500);
        ObjectAnimator backScaleYAnim = ObjectAnimator.ofFloat(mBigAppnameTextView, "scaleY", new float[]{1.0f});
        backScaleYAnim.setDuration(500);
        ObjectAnimator btnTopMarginAnim = ObjectAnimator.ofInt(this, "AppNameMarginTop", new int[] { (int)JarUtils.getResources().getDimension(R.dimen.rym_appname_to_top)});
        btnTopMarginAnim.setDuration(500);
        //下面的文字
        final ObjectAnimator downAlphaAnim = ObjectAnimator.ofFloat(mAppdetailTextView, "Alpha", new float[]{1.0f, 0.0f});
        downAlphaAnim.setDuration(300);

        final AnimatorSet animatorSet = new AnimatorSet();
        // The order is reversed: the scale and the margin return over 500 ms, then the description
        // fades out over 300 ms, about 800 ms in total.
        animatorSet.play(backScaleXAnim).before(downAlphaAnim);
        animatorSet.play(backScaleXAnim).with(backScaleYAnim).with(btnTopMarginAnim);

        animatorSet.start();

        animatorSet.addListener(new AnimationAdapter(){

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the detail view and resets its alpha to 1, so a later state that shows it
                // does not leave it fully transparent.
                mAppdetailTextView.setVisibility(View.INVISIBLE);
                ViewHelper.setAlpha(mAppdetailTextView, 1.0f);
                EventBus.getDefault().post(new BusEvent(46, null));
                animatorSet.end();
            }

        });

    }
    /**
     * Reads the AppInfo stored as the view tag; it returns null when no tag is set, and the cast
     * throws if the tag has another type.
     */
    @Override
    public AppInfo getAppinfoByTag() {
        return (AppInfo) getTag();
    }

    //改变progressbar
    @Override
    public void updateProgress(int stauts) {
        if (!mCanRun) {
            return;
        }
        // Values outside 0..100, such as -1 or 101, are ignored, and the bar keeps its last value.
        if (stauts >= 0 && stauts <= 100) {
            mProgressBar.setProgress(stauts);;
        }
    }

    @Override
    protected void changeToWaitDownload() {
        if (!mCanRun) {
            return;
        }
        // clean old state
        mState = 0;
        // mState is already updated here, even when no AppInfo is attached and everything below is
        // skipped.
        AppInfo appInfo = getAppinfoByTag();
        if (appInfo != null) {
            setPackgeSize(appInfo.appSize);
            setAppName(appInfo.appName);
            mBigAppnameTextView.setVisibility(View.INVISIBLE);
            mSmallAppnameTextView.setVisibility(View.VISIBLE);
            mAppdetailTextView.setVisibility(View.VISIBLE);
            Drawable drawable = JarUtils.getResources().getDrawable(R.drawable.rym_app_item_icon_download);
            mDownloadIcon.setImageDrawable(drawable);
            mDownloadIcon.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mMaskImgView.setVisibility(View.INVISIBLE);
            changeTextAlpha(false);
            // Two listeners are set: a tap on the tile body calls onWaitDownloadSelfClicked, and a
            // tap on the download area calls onWaitDownloadClicked.
            setOnClickListener(null);
            setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    onWaitDownloadSelfClicked(UninstallSmallItem.this);
                }
            });
            mDownloadArea.setClickable(true);
            mDownloadArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                       LogUtils.i("lanxin", "onWaitDownloadClicked");
                       onWaitDownloadClicked(UninstallSmallItem.this);
                }
            });
        }
    }



    @Override
    protected void changeToInstalled() {
        if (!mCanRun) {
            return;
        }
        // clean old state
        mState = 4;
        AppInfo appInfo = getAppinfoByTag();
        if (appInfo != null) {
            setPackgeSize(appInfo.appSize);
            setAppName(appInfo.appName);
            mBigAppnameTextView.setVisibility(View.INVISIBLE);
            mSmallAppnameTextView.setVisibility(View.VISIBLE);
            mAppdetailTextView.setVisibility(View.INVISIBLE);
            Drawable drawable = JarUtils.getResources().getDrawable(R.drawable.rym_app_item_icon_open);
            mDownloadIcon.setImageDrawable(drawable);
            mDownloadIcon.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mMaskImgView.setVisibility(View.INVISIBLE);
            changeTextAlpha(false);
            setOnClickListener(null);
            // With the download area not clickable, its taps are not consumed there and can reach
            // the tile's listener, which calls onInstalledClicked.
            mDownloadArea.setClickable(false);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   onInstalledClicked(v);
                }
            });
        }
    }

    @Override
    protected void changeToDownloading() {
        if (!mCanRun) {
            return;
        }
        // Unlike the other states, the listener is cleared and the area disabled before the
        // AppInfo check, so this happens even without a tag.
        mState = 1;
        setOnClickListener(null);
        mDownloadArea.setClickable(false);
        AppInfo appInfo = getAppinfoByTag();
        if (appInfo != null) {
            setPackgeSize(appInfo.appSize);
            setAppName(appInfo.appName);
            mBigAppnameTextView.setVisibility(View.INVISIBLE);
            mSmallAppnameTextView.setVisibility(View.VISIBLE);
            mAppdetailTextView.setVisibility(View.VISIBLE);
            // The icon is removed and the progress bar takes its place in the download area.
            mDownloadIcon.setVisibility(View.GONE);
            changeTextAlpha(false);
            mProgressBar.setVisibility(View.VISIBLE);
            mMaskImgView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void changeToDownloaded() {
        if (!mCanRun) {
            return;
        }
        mState = 2;
        AppInfo appInfo = getAppinfoByTag();
        if (appInfo != null) {
            setPackgeSize(appInfo.appSize);
            setAppName(appInfo.appName);
            mDownloadArea.setClickable(false);
            mBigAppnameTextView.setVisibility(View.INVISIBLE);
            mSmallAppnameTextView.setVisibility(View.VISIBLE);
            mAppdetailTextView.setVisibility(View.INVISIBLE);
            Drawable drawable = JarUtils.getResources().getDrawable(R.drawable.rym_app_item_icon_open);
            mDownloadIcon.setImageDrawable(drawable);
            mDownloadIcon.setVisibility(View.VISIBLE);
            mMaskImgView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.GONE);
            changeTextAlpha(false);
            setOnClickListener(null);
            // Same layout as the installed state, but a tap calls onDownloadedClicked.
            setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    onDownloadedClicked(v);
                }
            });
        }
    }

    @Override
    protected void changeToOriginal() {
        if (!mCanRun) {
            return;
        }
        // Scale and margin are reset before the AppInfo check, so the big label returns to full
        // size at the default top margin, which is the starting point fromBigToSmall expects.
        mState = 3;

        ViewHelper.setScaleX(mBigAppnameTextView, 1.0f);
        ViewHelper.setScaleY(mBigAppnameTextView, 1.0f);

        setAppNameMarginTop((int)JarUtils.getResources().getDimension(R.dimen.rym_appname_to_top));
        AppInfo appInfo = getAppinfoByTag();
        if (appInfo != null) {
            setAppName(appInfo.appName);
            setAppDescribetion(appInfo.description);
            mBigAppnameTextView.setVisibility(View.VISIBLE);
            mSmallAppnameTextView.setVisibility(View.INVISIBLE);
            mAppdetailTextView.setVisibility(View.INVISIBLE);
            mDownloadIcon.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            // Type 0 uses the mask together with the colours chosen for true; other types show
            // neither.
            if(mType==0){
                mMaskImgView.setVisibility(View.VISIBLE);
                changeTextAlpha(true);
            }else{
                mMaskImgView.setVisibility(View.INVISIBLE);
                changeTextAlpha(false);
            }
            mDownloadArea.setClickable(false);
            setOnClickListener(null);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOriginalClicked();
                }
            });
        }
    }

    @Override
    protected void loadImage(String url) {
        if (!mCanRun) {
            return;
        }
        // Hands the URL to the ImageLoader singleton, with the back image view as the target.
        ImageLoader.getInstance().displayImage(url, mBackImgView);
    }

    @Override
    protected void changeTextAlpha(boolean clearAlpha) {
        int appNameAlpha;
        int descritionAlpha;

        if (!mCanRun) {
            return;
        }
        if(clearAlpha) {
            // semi-transparent white
            appNameAlpha = -1711276033;
            descritionAlpha = -1711276033;
        } else {
            // opaque white
            appNameAlpha = -1;
            descritionAlpha = -1;
        }

        // The big label takes appNameAlpha, while the small label and the detail text share
        // descritionAlpha, so those two always match.
        mBigAppnameTextView.setTextColor(appNameAlpha);
        mSmallAppnameTextView.setTextColor(descritionAlpha);
        mAppdetailTextView.setTextColor(descritionAlpha);
    }

}
