/*
 * Shows a bottom share panel that slides in, fills up to six icon slots for the share channels
 * registered in PAAnydoor's share info, and then slides out and hides itself after a choice.
 * onAttachedToWindow runs init, which binds the slots and click handlers. Each onLayout reads the
 * container's height, plays the slide-in once per showing and refreshes the icons through the
 * per-channel ShareIconState objects. A click either hands the share to the host's ShareListener
 * through ShareThroughHost or to a ShareToOther built by ShareImplFactory, reports the event to
 * ShareTalkingDataSet and withdraws the panel. Callers must set the entity and activity before the
 * user taps an icon.
 */
package com.pingan.anydoor.nativeui.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.model.ShareCallback;
import com.pingan.anydoor.common.model.ShareEntity;
import com.pingan.anydoor.common.model.ShareIdentity;
import com.pingan.anydoor.common.model.ShareIdentityInfo;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.module.share.ShareImplFactory;
import com.pingan.anydoor.module.share.ShareTalkingDataSet;
import com.pingan.anydoor.module.share.ShareThroughHost;
import com.pingan.anydoor.module.share.ShareToOther;

import java.util.HashMap;
import java.util.Map;

public class AnydoorShareView extends LinearLayout {
    private static final String TAG = "AnydoorShareView";
    private static final int DEFAULT_PLAYBACK_DISTANCE = 710;
    /**
     * Duration in milliseconds for both the slide-in and slide-out animations.
     */
    private static int ANIMATION_PLAYBACK_TIME = 300;
    /**
     * These values are stored in mButtonMap to tell which action a clicked slot performs. A view
     * with no mapping reads as key 0, which matches none of them.
     */
    private static int SHARE_ICON_WX_USER = 1; // Wechat friends
    private static int SHARE_ICON_WX_CICLE = 2; // Wechat moments
    private static int SHARE_ICON_QQ_USER = 3; // QQ friends
    private static int SHARE_ICON_QQ_ZONE = 4; // Qzone
    private static int SHARE_ICON_SINA_WEIBO = 5; // Sina weibo
    private static int SHARE_COPY = 6; // Copy

    private ImageView mShareWeixin;
    private ImageView mShareWeixinCircle;
    private ImageView mShareQQ;
    private ImageView mShareQQZone;
    private ImageView mShareSinaWeibo;
    private ImageView mShareCopy;

    private ImageView mCancelShare;
    private ShareEntity mShareEntity;

    /**
     * Slot view ids filled in order by init: registered channels first, then copy. The most that
     * can be filled is WeChat 2 + QQ 2 + Weibo 1 + copy 1 = 6, which is exactly the array length.
     */
    private static int[] mImageIds = { R.id.share_image_1, R.id.share_image_2, R.id.share_image_3,
            R.id.share_image_4, R.id.share_image_5, R.id.share_image_6 };
    private static int[] mTextIds = { R.id.share_text_1, R.id.share_text_2, R.id.share_text_3,
            R.id.share_text_4, R.id.share_text_5, R.id.share_text_6 };
    /**
     * Maps a slot's view id to the action constant assigned to it in init.
     */
    private Map<Integer, Integer> mButtonMap;

    private ViewGroup mShareViewContainer;
    private Activity mActivity;
    /**
     * Overwritten in each onLayout with the container's measured height and used as the off-screen
     * translationY offset.
     */
    private int mDistancePlayback = 710;
    /**
     * Set on the first layout of a showing and cleared when the slide-out ends, so the next layout
     * after re-showing plays the slide-in again.
     */
    private boolean mShareViewDisplayed = false;

    // UI state of share icon
    private ShareIconState mQQShareIconState = null;
    /**
     * Created lazily on the first setShareIcons call and reused after that, so install-state
     * changes can be detected across layout passes.
     */
    private ShareIconState mWXShareIconState = null;
    private ShareIconState mWBShareIconState = null;

    /**
     * Stays null when there is no share info or no host ShareListener; every share path then falls
     * back to ShareToOther.
     */
    private ShareThroughHost mShareThroughHost = null;


    public AnydoorShareView(Context context) {
        super(context);
        mButtonMap = new HashMap<Integer, Integer>();
    }

    public AnydoorShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mButtonMap = new HashMap<Integer, Integer>();
    }

    //------------------------------------------------------------------------------------------
    // Public APIs
    //------------------------------------------------------------------------------------------
    public void updateShareEntity(Bundle data) {
        LogUtils.d(TAG, "updateShareEntity()");
        mShareEntity = new ShareEntity(data);
    }

    public void updatePluginUid(String data) {
        ShareTalkingDataSet.getInstance().setPluginUid(data);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }


    /**
     * The host listener takes precedence when it claims the channel. Otherwise a temporary
     * ShareToOther is asked whether it supports app share and is destroyed straight away; an
     * unresolvable channel counts as not installed.
     */
    private boolean isAppInstalled(String channelName, int subChannel) {
        boolean result = false;
        if (mShareThroughHost != null && mShareThroughHost.isHostShare(channelName)) {
            result = mShareThroughHost.isAppInstalled(getContext(), channelName);
        } else {
            ShareToOther shareToOther = getShareImpl(channelName, subChannel);
            if (shareToOther != null) {
                result = shareToOther.isSupportAppShare();
                shareToOther.destroy();
            }
        }
        return result;
    }

    /**
     * Relies on init having set mShareViewContainer during onAttachedToWindow. With a 400px-tall
     * container the slide-in runs from translationY 400 to 0.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        mDistancePlayback = mShareViewContainer.getMeasuredHeight();
        LogUtils.d(TAG, "enter into onLayout(). mDistancePlayback = " + mDistancePlayback);

        // The slide-in animation runs once per showing. The icon refresh runs on each layout pass.
        if (!mShareViewDisplayed) {
            mShareViewDisplayed = true;
            displayShareView();
        }

        setShareIcons();
    }

    /**
     * Icons are redrawn only when their state asks for it, so repeated layout passes don't reload
     * drawables. Install state is checked again on every pass, so an app installed while the panel
     * is up turns its icon on at the next layout.
     */
    private void setShareIcons() {
        if (mWXShareIconState == null) {
            // Registration is read once here and then fixed; later registration changes are not
            // picked up by this view.
            mWXShareIconState = new ShareIconState(isShareRegistered("share_channel_weixin"));
            mQQShareIconState = new ShareIconState(isShareRegistered("share_channel_qq"));
            mWBShareIconState = new ShareIconState(isShareRegistered("share_channel_sina_weibo"));

            // The copy icon has no enabled or disabled state, so it is drawn only once, when the
            // states are first created.
            mShareCopy.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.copy_share_icon));
        }

        // For an unregistered channel the install check is skipped, so its state stays disabled.
        if (mWXShareIconState.mIsShareRegistered) {
            mWXShareIconState.updateInstallState(isAppInstalled("share_channel_weixin", 1));
        }

        if (mQQShareIconState.mIsShareRegistered) {
            mQQShareIconState.updateInstallState(isAppInstalled("share_channel_qq", 3));
        }

        if (mWBShareIconState.mIsShareRegistered) {
            mWBShareIconState.updateInstallState(isAppInstalled("share_channel_sina_weibo", 6));
        }

        LogUtils.d(TAG, "Before update share icons.");
        LogUtils.d(TAG, "mWXShareIconState = " + mWXShareIconState.toString());
        LogUtils.d(TAG, "mQQShareIconState = " + mQQShareIconState.toString());
        LogUtils.d(TAG, "mWBShareIconState = " + mWBShareIconState.toString());

        // The first pass always draws, because the constructor sets mNeedUpdateView to true. After
        // that, only an install change sets it again, for example WeChat going from not installed
        // to installed.
        if (mWXShareIconState.mNeedUpdateView && mWXShareIconState.mIsShareRegistered) {
            if (mWXShareIconState.mIsEnabled) {
                mShareWeixin.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.weixin_friend_share_icon));
                mShareWeixinCircle.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.weixin_circle_share_icon));
            } else {
                mShareWeixin.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.weixin_friend_share_disable));
                mShareWeixinCircle.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.weixin_circle_share_disable));
            }
            // Clearing the flag stops the same drawable from being set on every layout.
            mWXShareIconState.updateIconViewComplete();
        }

        if (mQQShareIconState.mNeedUpdateView && mQQShareIconState.mIsShareRegistered) {
            if (mQQShareIconState.mIsEnabled) {
                mShareQQ.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.qq_share_icon));
                mShareQQZone.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.qq_zone_share_icon));
            } else {
                mShareQQ.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.qq_share_disable));
                mShareQQZone.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.qq_zone_share_disable));
            }
            mQQShareIconState.updateIconViewComplete();
        }

        if (mWBShareIconState.mNeedUpdateView && mWBShareIconState.mIsShareRegistered) {
            if (mWBShareIconState.mIsEnabled) {
                mShareSinaWeibo.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.sina_weibo_share_icon));
            } else {
                mShareSinaWeibo.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.sina_weibo_share_disable));
            }
            mWBShareIconState.updateIconViewComplete();
        }

        LogUtils.d(TAG, "After update share icons.");
        LogUtils.d(TAG, "mWXShareIconState = " + mWXShareIconState.toString());
        LogUtils.d(TAG, "mQQShareIconState = " + mQQShareIconState.toString());
        LogUtils.d(TAG, "mWBShareIconState = " + mWBShareIconState.toString());
    }

    /**
     * init runs on each attach; mButtonMap.put overwrites the same slot ids, so a re-attach does
     * not add duplicate entries.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        init();
    }

    /**
     * Leaves mShareThroughHost as it was (null at first) when share info or its listener is
     * missing.
     */
    private void createShareThoughHost() {
        ShareIdentityInfo shareIdentityInfo = PAAnydoor.getInstance().getShareInfo();
        if (shareIdentityInfo == null) {
            LogUtils.e(TAG, "This app do not support share!");
            return;
        }
        PAAnydoor.ShareListener shareListener = shareIdentityInfo.getShareListener();
        if (shareListener != null) {
            mShareThroughHost = new ShareThroughHost(shareListener);
        }
    }

    /**
     * Fills the slots left to right. For example, with WeChat and Weibo registered but not QQ:
     * WeChat friends goes to slot 1, moments to slot 2, Weibo to slot 3 and copy to slot 4. That
     * gives a count of 4, so the second row is hidden.
     */
    private void init() {
        int shareIconCount = 0;
        MyClickListener listener = new MyClickListener();

        createShareThoughHost();

        if (isShareRegistered("share_channel_weixin")) {
            mShareWeixin = (ImageView)findViewById(mImageIds[shareIconCount]);
            mButtonMap.put(mImageIds[shareIconCount], SHARE_ICON_WX_USER);;
            ((TextView) findViewById(mTextIds[shareIconCount])).setText(JarUtils.getResources().getString(R.string.share_weixin));
            mShareWeixin.setOnClickListener(listener);
            shareIconCount++;

            mShareWeixinCircle = (ImageView)findViewById(mImageIds[shareIconCount]);
            mButtonMap.put(mImageIds[shareIconCount], SHARE_ICON_WX_CICLE);
            ((TextView) findViewById(mTextIds[shareIconCount])).setText(JarUtils.getResources().getString(R.string.share_weixin_circle));
            mShareWeixinCircle.setOnClickListener(listener);
            shareIconCount++;
        }

        if (isShareRegistered("share_channel_qq")) {
            mShareQQ = (ImageView)findViewById(mImageIds[shareIconCount]);
            mButtonMap.put(mImageIds[shareIconCount], SHARE_ICON_QQ_USER);
            ((TextView) findViewById(mTextIds[shareIconCount])).setText(JarUtils.getResources().getString(R.string.share_qq));
            mShareQQ.setOnClickListener(listener);
            shareIconCount++;

            mShareQQZone = (ImageView)findViewById(mImageIds[shareIconCount]);
            mButtonMap.put(mImageIds[shareIconCount], SHARE_ICON_QQ_ZONE);
            ((TextView) findViewById(mTextIds[shareIconCount])).setText(JarUtils.getResources().getString(R.string.share_qq_zone));
            mShareQQZone.setOnClickListener(listener);
            shareIconCount++;
        }

        if (isShareRegistered("share_channel_sina_weibo")) {
            mShareSinaWeibo = (ImageView)findViewById(mImageIds[shareIconCount]);
            mButtonMap.put(mImageIds[shareIconCount], SHARE_ICON_SINA_WEIBO);
            ((TextView) findViewById(mTextIds[shareIconCount])).setText(JarUtils.getResources().getString(R.string.share_sina_weibo));
            mShareSinaWeibo.setOnClickListener(listener);
            shareIconCount++;
        }

        mShareCopy = (ImageView)findViewById(mImageIds[shareIconCount]);
        mButtonMap.put(mImageIds[shareIconCount], SHARE_COPY);
        ((TextView) findViewById(mTextIds[shareIconCount])).setText(JarUtils.getResources().getString(R.string.share_copy));
        mShareCopy.setOnClickListener(listener);
        shareIconCount ++;

        LogUtils.d(TAG, "The number of share icons = " + shareIconCount);
        // Four or fewer icons fit in the first row, so share_line2 is removed from layout. With
        // five or six, both rows stay.
        if (shareIconCount <= 4) {
            View view = (View)findViewById(R.id.share_line2);
            view.setVisibility(View.GONE); // Only keep one line ImageView
        }

        mShareViewContainer = (ViewGroup)findViewById(R.id.share_view_container);
        // A no-op listener makes the container consume its own taps, so tapping inside the panel
        // does not reach the outer view's dismiss handler.
        mShareViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "Do not cancel the AnydoorShareView");
            }
        });

        mCancelShare = (ImageView) findViewById(R.id.share_view_cancel);
        mCancelShare.setOnClickListener(listener);

        // A tap on the outer area, outside the container, dismisses the panel and reports a
        // cancel.
        findViewById(R.id.anydoor_share_view).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.d(TAG, "AnydoorShareView, exit");
                        withdrawShareView();
                        ShareTalkingDataSet.getInstance().sendCancelReq(getContext());
                    }
                });
    }

    /**
     * Resolves the clicked slot through mButtonMap. An enabled channel shares and then withdraws
     * the panel. A disabled channel shows a toast giving the reason (not registered takes priority
     * over not installed) and returns, so the panel stays open. Copy always withdraws, and ids
     * that are not mapped are ignored.
     */
    class MyClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            int resId = view.getId();
            LogUtils.d(TAG, "View " + resId + " is clicked!");
            Integer value = mButtonMap.get(resId);
            int key = 0;
            if (value != null) {
                key = (Integer) value;
            }

            // The cancel button has no mButtonMap entry, so it is matched by id. It reports the
            // cancel and then falls through to the withdraw at the end.
            if (resId == R.id.share_view_cancel) {
                ShareTalkingDataSet.getInstance().sendCancelReq(getContext());
            } else if (key == SHARE_ICON_WX_USER) {
                if (mWXShareIconState.mIsEnabled) {
                    onShareWeixinFriend();
                } else {
                    if (!mWXShareIconState.mIsShareRegistered) {
                        String hints = JarUtils.getResources().getString(R.string.wx_share_no_support);
                        Toast.makeText(getContext(), hints, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!mWXShareIconState.mIsAppInstalled) {
                        String hints = JarUtils.getResources().getString(R.string.wx_share_no_app);
                        Toast.makeText(getContext(), hints, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            } else if (key == SHARE_ICON_WX_CICLE) {
                if (mWXShareIconState.mIsEnabled) {
                    onShareWeixinCircle();
                } else {
                    if (!mWXShareIconState.mIsShareRegistered) {
                        String hints = JarUtils.getResources().getString(R.string.wx_share_no_support);
                        Toast.makeText(getContext(), hints, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!mWXShareIconState.mIsAppInstalled) {
                        String hints = JarUtils.getResources().getString(R.string.wx_share_no_app);
                        Toast.makeText(getContext(), hints, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            } else if (key == SHARE_ICON_QQ_USER) {
                if (mQQShareIconState.mIsEnabled) {
                    onShareQQUser();
                } else {
                    if (!mQQShareIconState.mIsShareRegistered) {
                        String hints = JarUtils.getResources().getString(R.string.qq_share_no_support);
                        Toast.makeText(getContext(), hints, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!mQQShareIconState.mIsAppInstalled) {
                        String hints = JarUtils.getResources().getString(R.string.qq_share_no_app);
                        Toast.makeText(getContext(), hints, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            } else if (key == SHARE_ICON_QQ_ZONE) {
                if (mQQShareIconState.mIsEnabled) {
                    onShareQQzone();
                } else {
                    if (!mQQShareIconState.mIsShareRegistered) {
                        String hints = JarUtils.getResources().getString(R.string.qq_share_no_support);
                        Toast.makeText(getContext(), hints, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!mQQShareIconState.mIsAppInstalled) {
                        String hints = JarUtils.getResources().getString(R.string.qq_share_no_app);
                        Toast.makeText(getContext(), hints, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            } else if (key == SHARE_ICON_SINA_WEIBO) {
                if (mWBShareIconState.mIsEnabled) {
                    onShareSinaWeibo();
                } else {
                    if (!mWBShareIconState.mIsShareRegistered) {
                        String hints = JarUtils.getResources().getString(R.string.weibo_share_no_support);
                        Toast.makeText(getContext(), hints, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!mWBShareIconState.mIsAppInstalled) {
                        String hints = JarUtils.getResources().getString(R.string.weibo_share_no_app);
                        Toast.makeText(getContext(), hints, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            } else if (key == SHARE_COPY) {
                onShareCopy();

            } else {
                return;
            }

            // Reached by the cancel button, by copy and by enabled share actions; every early
            // return above skips it.
            withdrawShareView();
        }
    }

    /**
     * The host path hands off the share with subchannel 6 and sends no analytics here. Only the
     * direct ShareToOther path reports the "WEIBO" event.
     */
    private void onShareSinaWeibo() {
        if (mShareThroughHost != null && mShareThroughHost.isHostShare("share_channel_sina_weibo")) {
            mShareThroughHost.share(mActivity, mShareEntity, 6, new ShareCallback());
        } else {
            ShareToOther shareToOther = getShareImpl("share_channel_sina_weibo", 6);
            if (shareToOther != null) {
                shareToOther.shareContent(mShareEntity);
                ShareTalkingDataSet.getInstance().sendShareReq(getContext(), "WEIBO");
            }
        }
    }

    /**
     * Same routing as the other channels, with subchannel 1. On the direct path the impl is
     * destroyed right after sharing, and then "WX_USER" is reported.
     */
    private void onShareWeixinFriend() {
        if (mShareThroughHost != null && mShareThroughHost.isHostShare("share_channel_weixin")) {
            mShareThroughHost.share(mActivity, mShareEntity, 1, new ShareCallback());
        } else {
            ShareToOther shareToOther = getShareImpl("share_channel_weixin", 1);
            if (shareToOther != null) {
                shareToOther.shareContent(mShareEntity);
                shareToOther.destroy();
                ShareTalkingDataSet.getInstance().sendShareReq(getContext(), "WX_USER");
            }
        }
    }

    /**
     * Shares to WeChat moments with subchannel 2, using the same WeChat channel registration as
     * the friends action.
     */
    private void onShareWeixinCircle() {
        if (mShareThroughHost != null && mShareThroughHost.isHostShare("share_channel_weixin")) {
            mShareThroughHost.share(mActivity, mShareEntity, 2, new ShareCallback());
        } else {
            ShareToOther shareToOther = getShareImpl("share_channel_weixin", 2);
            if (shareToOther != null) {
                shareToOther.shareContent(mShareEntity);
                shareToOther.destroy();
                ShareTalkingDataSet.getInstance().sendShareReq(getContext(), "WX_CIRCLE");
            }
        }
    }

    /**
     * Shares to QQ zone with subchannel 4, using the shared QQ channel registration.
     */
    private void onShareQQzone() {
        if (mShareThroughHost != null && mShareThroughHost.isHostShare("share_channel_qq")) {
            mShareThroughHost.share(mActivity, mShareEntity, 4, new ShareCallback());
        } else {
            ShareToOther shareToOther = getShareImpl("share_channel_qq", 4);
            if (shareToOther != null) {
                shareToOther.shareContent(mShareEntity);
                shareToOther.destroy();
                ShareTalkingDataSet.getInstance().sendShareReq(getContext(), "QQ_ZONE");
            }
        }
    }

    /**
     * Shares to a QQ friend with subchannel 3; the direct path reports "QQ_USER".
     */
    private void onShareQQUser() {
        if (mShareThroughHost != null && mShareThroughHost.isHostShare("share_channel_qq")) {
            mShareThroughHost.share(mActivity, mShareEntity, 3, new ShareCallback());
        } else {
            ShareToOther shareToOther = getShareImpl("share_channel_qq", 3);
            if (shareToOther != null) {
                shareToOther.shareContent(mShareEntity);
                shareToOther.destroy();
                ShareTalkingDataSet.getInstance().sendShareReq(getContext(), "QQ_USER");
            }
        }
    }

    /**
     * Copies the entity's URL to the clipboard and confirms with a toast, or shows a "no url"
     * toast when there is nothing to copy. The copy event is reported in both cases.
     */
    private void onShareCopy() {
        if (!isShareEntityUrlEmpty()) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            LogUtils.d(TAG, "API version = " + Build.VERSION.SDK_INT);
            // Below API 11 the plain-text setText call is used; from API 11 on, a ClipData with
            // the label "data" is set as the primary clip.
            if (Build.VERSION.SDK_INT < 11) {
                clipboardManager.setText(mShareEntity.mUrl);
            } else {
                ClipData clipData = ClipData.newPlainText("data", mShareEntity.mUrl);
                clipboardManager.setPrimaryClip(clipData);
            }
            String succesCopy = JarUtils.getResources().getString(R.string.share_copy_success);
            Toast.makeText(getContext(), succesCopy, Toast.LENGTH_SHORT).show();
        } else {
            String failedCopy = JarUtils.getResources().getString(R.string.share_copy_no_url);
            Toast.makeText(getContext(), failedCopy, Toast.LENGTH_SHORT).show();
            LogUtils.e(TAG, "There is no data to share!");
        }
        ShareTalkingDataSet.getInstance().sendCopyReq(getContext());
    }

    /**
     * Counts as empty when no entity has been set yet, or when its URL equals "".
     */
    private boolean isShareEntityUrlEmpty() {
        if (mShareEntity == null || mShareEntity.mUrl.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the channel's app id in the share info and asks the factory for a matching
     * implementation. Returns null when there is no share info or the channel is not registered.
     * The caller owns the returned object.
     */
    private ShareToOther getShareImpl(String channelName, int subChannel) {
        ShareToOther shareToOther = null;

        ShareIdentityInfo shareIdentityInfo = PAAnydoor.getInstance().getShareInfo();
        if (shareIdentityInfo == null) {
            LogUtils.e(TAG, "This app do not support share!");
            return null;
        }

        ShareIdentity shareIdentity = shareIdentityInfo.getShareIdByName(channelName);
        if (shareIdentity != null) {
            shareToOther = ShareImplFactory.getShareImpl(mActivity, shareIdentity.mAppId, subChannel);
        } else {
            LogUtils.e(TAG, "No support " + channelName);
        }

        return shareToOther;
    }


    /**
     * Clears the icon drawables and drops the view and entity references. The icon states,
     * mButtonMap and the host share are kept.
     */
    public void recycle() {
        mCancelShare = null;
        if (mShareWeixin != null) {
            mShareWeixin.setImageDrawable(null);
            mShareWeixin = null;
        }
        if (mShareWeixinCircle != null) {
            mShareWeixinCircle.setImageDrawable(null);
            mShareWeixinCircle = null;
        }

        if (mShareQQ != null) {
            mShareQQ.setImageDrawable(null);
            mShareQQ = null;
        }
        if (mShareQQZone != null) {
            mShareQQZone.setImageDrawable(null);
            mShareQQZone = null;
        }

        if (mShareSinaWeibo != null) {
            mShareSinaWeibo.setImageDrawable(null);
            mShareSinaWeibo = null;
        }

        if (mShareCopy != null) {
            mShareCopy.setImageDrawable(null);
            mShareCopy = null;
        }

        mShareViewContainer = null;
        mShareEntity = null;
    }

    /**
     * A channel counts as registered when the share info holds an identity under that name. With
     * no share info, every channel is unregistered.
     */
    private boolean isShareRegistered(String channel) {
        boolean result = false;
        LogUtils.d(TAG, "Check whether " + channel + " is registered.");
        ShareIdentityInfo shareIdentityInfo = PAAnydoor.getInstance().getShareInfo();
        if (shareIdentityInfo != null) {
            ShareIdentity shareIdentity = shareIdentityInfo.getShareIdByName(channel);
            if (shareIdentity != null) {
                result = true;
            }
        } else {
            LogUtils.e(TAG, "ShareIdentityInfo is null");
        }
        return result;
    }

    /**
     * Tracks one channel's icon: enabled only when it is both registered and installed, plus a
     * flag marking that the drawn icon no longer matches the state.
     */
    class ShareIconState {
        boolean mIsEnabled;
        boolean mIsShareRegistered;
        boolean mIsAppInstalled;
        boolean mNeedUpdateView;

        /**
         * Starts with everything false except the redraw flag, so the first refresh always draws.
         */
        ShareIconState() {
            mIsEnabled = false;
            mIsShareRegistered = false;
            mIsAppInstalled = false;
            mNeedUpdateView = true;
        }

        ShareIconState(boolean isShareRegistered) {
            mIsShareRegistered = isShareRegistered;
            mIsAppInstalled = false;
            mIsEnabled = false;
            mNeedUpdateView = true;
        }

        /**
         * The redraw flag is raised only when the installed value actually changes. For example,
         * registered with false then true: the flag is set and the state becomes enabled. Passing
         * true again leaves the flag alone.
         */
        void updateInstallState(boolean installed) {
            if (installed != mIsAppInstalled) {
                mNeedUpdateView = true;
            }
            mIsAppInstalled = installed;

            if (mIsShareRegistered && mIsAppInstalled) {
                mIsEnabled = true;
            } else {
                mIsEnabled = false;
            }
        }

        void updateIconViewComplete() {
            mNeedUpdateView = false;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("Enabled = " + mIsEnabled)
                    .append(", mIsShareRegistered = " + mIsShareRegistered)
                    .append(", mIsAppInstalled = " + mIsAppInstalled)
                    .append(", mNeedUpdateView = " + mNeedUpdateView);
            return builder.toString();
        }
    }

    /**
     * Slides the container up from mDistancePlayback to 0 on the nineoldandroids ObjectAnimator,
     * which animates translationY.
     */
    public void displayShareView() {
        LogUtils.d(TAG, "new displayShareView()");
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(mShareViewContainer, "translationY", new float[] { mDistancePlayback, 0 });
        animator.setDuration(ANIMATION_PLAYBACK_TIME);
        animator.start();
    }

    /**
     * Slides the container down by its height. Only a normal end hides the whole view and clears
     * mShareViewDisplayed; a cancelled animation leaves both as they are.
     */
    public void withdrawShareView() {
        LogUtils.d(TAG, "new exitShareView()");
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(mShareViewContainer, "translationY", new float[] { 0, mDistancePlayback });
        animator.setDuration(ANIMATION_PLAYBACK_TIME);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.d(TAG, "onAnimationStart()");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                LogUtils.d(TAG, "onAnimationRepeat()");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.d(TAG, "onAnimationEnd()");
                // Hiding the outer view, not just the container, also removes the dimmed area that
                // dismisses on tap.
                AnydoorShareView.this.setVisibility(View.GONE);
                mShareViewDisplayed = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                LogUtils.d(TAG, "onAnimationCancel()");
            }
        });
        animator.start();
    }
}
