/*
 * A frame stacks a promotion panel over an ad container and, after a delay taken from the page's
 * title info, collapses the panel with a short animation so the ad banner beneath shows through.
 * updateTitle turns info.summary into delayMillis, then updateLayout restores the panel to full
 * size and picks one of three paths: drop the ad (delay zero or less), post a delayed handler
 * message (under 99000 ms), or hide the ad (otherwise). The delayed message reaches handleMessage,
 * which runs startHideAnimation; that shrinks the panel's height with its scaleY, marks it GONE
 * and restarts the banner. disableAutoHide and resumeAutoHide gate the message, and setAdData
 * installs the banner that the lifecycle and hide methods then pause, resume, show or restart.
 */
package com.pingan.papd.health.homepage.widget.healthpromotiontopbanner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.health.advertisement.HealthHomeAdRequests;
import com.pingan.papd.health.advertisement.JigTopBannerView;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.health.homepage.widget.healthpromotion.HealthPromotionView;

import java.util.List;

public class HealthCombineView extends FrameLayout implements NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface, HealthWidgetTitleInterface {
    /**
     * Created only when widgetType is 27; every method that touches it first checks for null or
     * uses instanceof.
     */
    private View promotionView;
    /**
     * Flag from the last setAdData call; scheduleHide makes the banner visible again only while it
     * is true.
     */
    private boolean adExisted;
    private int widgetType;
    private NoLeakHandler handler;
    /**
     * Built on the first hide and reused for every later hide, together with its listeners.
     */
    private AnimatorSet hideAnimator;
    private FrameLayout adContainer;
    private JigTopBannerView jigTopBannerView;
    /**
     * Auto-hide delay in milliseconds, set by updateTitle. Zero or less drops the ad, 1 to 98999
     * schedules a hide, and 99000 or more hides the ad instead.
     */
    private int delayMillis;
    /**
     * Panel height captured when the animator is first built. It is the base for the per-frame
     * height and the height restored after a hide and in updateLayout.
     */
    private int measuredHeight;
    /**
     * Wall-clock time of the last scheduleHide, compared against the delay in resumeAutoHide.
     */
    private long lastScheduleTime;
    /**
     * Cleared by disableAutoHide; while false, a delivered hide message is dropped.
     */
    private boolean hideEnabled = true;

    public HealthCombineView(Context context, int widgetType) {
        super(context);
        try {
            this.widgetType = widgetType;
            // The handler calls back into this view's handleMessage, so hide messages run on the
            // handler's thread.
            this.handler = new NoLeakHandler(this);
            if (widgetType == 27) {
                promotionView = new HealthPromotionView(context);
            }
            adContainer = new FrameLayout(context);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The panel is added before the ad container, so bringToFront is needed to draw it on
            // top and cover the ad.
            addView(promotionView);
            addView(adContainer);
            promotionView.bringToFront();
            setLayoutParams(layoutParams);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void startLoading(boolean isCache) {
    }

    @Override
    public void setBoothData(List<RCBooth> datas, boolean isCache) {
        try {
            if (promotionView != null && promotionView instanceof HealthPromotionView) {
                ((HealthPromotionView) promotionView).setBoothData(datas, isCache);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onResume() {
        try {
            if (promotionView != null && promotionView instanceof HealthPromotionView) {
                ((HealthPromotionView) promotionView).onResume();
            }
            if (jigTopBannerView != null) {
                jigTopBannerView.onResume();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onPause() {
        try {
            if (promotionView instanceof HealthPromotionView) {
                ((HealthPromotionView) promotionView).onPause();
            }
            if (jigTopBannerView != null) {
                jigTopBannerView.onPause();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void updateTitle(RCMainPageInfo info) {
        try {
            if (promotionView != null && promotionView instanceof HealthPromotionView) {
                ((HealthPromotionView) promotionView).updateTitle(info);
                // summary is read as whole seconds, e.g. "5" gives 5000 ms, while "abc" or an
                // empty value gives 0. Without a panel, delayMillis keeps its previous value.
                if (!TextUtils.isEmpty(info.summary)) {
                    try {
                        delayMillis = Integer.valueOf(info.summary) * 1000;
                    } catch (Exception e) {
                        delayMillis = 0;
                    }
                } else {
                    delayMillis = 0;
                }
            }
            // Runs even without a panel, so the ad path is still chosen from the current delay.
            updateLayout();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // 4112: 延时隐藏消息
            if (msg.what == 4112 && hideEnabled) {
                startHideAnimation();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void startHideAnimation() {
        try {
            // Only a visible panel is animated, so a second hide message after the panel is GONE
            // does nothing.
            if (promotionView != null && promotionView.getVisibility() == View.VISIBLE) {
                if (hideAnimator == null) {
                    hideAnimator = new AnimatorSet();
                    // Height scale falls from 1 to 0.3 over 100 ms while alpha falls to 0.05 over
                    // 20 ms. Both play together under an accelerating curve, so the panel fades
                    // almost at once and then shrinks.
                    ObjectAnimator hideAnim = ObjectAnimator.ofFloat(promotionView, "scaleY", new float[]{1.0F, 0.3F});
                    ObjectAnimator hideAnim1 = ObjectAnimator.ofFloat(promotionView, "alpha", new float[]{1.0F, 0.05F});
                    hideAnim.setDuration(100L);
                    hideAnim1.setDuration(20L);
                    hideAnimator.setInterpolator(new AccelerateInterpolator());
                    hideAnimator.play(hideAnim).with(hideAnim1);
                    hideAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            try {
                                if (promotionView != null) {
                                    // Once GONE, alpha, scale and height are reset so that a later
                                    // updateLayout only has to make the panel visible to show it
                                    // at full size.
                                    promotionView.setVisibility(View.GONE);
                                    promotionView.setAlpha(1.0F);
                                    promotionView.setScaleY(1.0F);
                                    if (measuredHeight > 0) {
                                        promotionView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, measuredHeight));
                                    }
                                }
                                if (jigTopBannerView != null) {
                                    // Restarts the banner once the panel no longer covers it.
                                    jigTopBannerView.restartBanner();
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    // Captured only once, when the animator is built, while the panel is still
                    // full size; later hides reuse this height.
                    measuredHeight = promotionView.getMeasuredHeight();
                    hideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (animation == null) {
                                return;
                            }
                            try {
                                // Per frame, the layout height follows the scale: a 300 px panel
                                // at scale 0.5 gets a 150 px height, uncovering the ad container
                                // underneath.
                                float currScale = (Float) animation.getAnimatedValue("scaleY");
                                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                                        (int) (measuredHeight * currScale));
                                if (promotionView != null) {
                                    promotionView.setLayoutParams(lp);
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    });
                }
                hideAnimator.start();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void scheduleHide() {
        try {
            if (handler != null) {
                // Removing any pending hide first makes each call restart the countdown instead of
                // stacking hides.
                handler.removeMessages(4112);
                Message msg = Message.obtain();
                msg.what = 4112;
                handler.sendMessageDelayed(msg, delayMillis);
                lastScheduleTime = System.currentTimeMillis();
                // Callers reach this only with a non-null panel. The panel is put back on top, and
                // a banner earlier hidden by hideAd is shown again if an ad exists.
                promotionView.bringToFront();
                if (jigTopBannerView != null && adExisted) {
                    jigTopBannerView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void updateLayout() {
        try {
            PajkLogger.debug("updateUI time-" + delayMillis);
            if (promotionView != null) {
                // Undoes any partial or finished hide so that each title update starts from a
                // full-size, opaque, visible panel.
                if (promotionView.getScaleY() < 1.0F) {
                    promotionView.setScaleY(1.0F);
                }
                if (measuredHeight > 0) {
                    promotionView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, measuredHeight));
                }
                if (promotionView.getAlpha() < 1.0F) {
                    promotionView.setAlpha(1.0F);
                }
                promotionView.setVisibility(View.VISIBLE);
                promotionView.bringToFront();
            }
            // A delay of zero or less, which includes a missing or unparseable summary, discards
            // the banner and empties the ad container.
            if (delayMillis <= 0) {
                if (jigTopBannerView != null) {
                    jigTopBannerView.removeAllViews();
                    jigTopBannerView = null;
                    adContainer.removeAllViews();
                }
            } else if (delayMillis < 99000) {
                if (promotionView != null) {
                    scheduleHide();
                } else {
                    PajkLogger.info("No need to hide");
                }
            } else {
                // 延时不小于99秒时不自动隐藏
                hideAd();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void hideAd() {
        try {
            if (jigTopBannerView != null) {
                // Only visibility changes; the banner stays attached, so scheduleHide can show it
                // again.
                jigTopBannerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Pending hide messages stay queued, but they are ignored until resumeAutoHide runs.
     */
    public void disableAutoHide() {
        hideEnabled = false;
    }

    public void resumeAutoHide() {
        try {
            hideEnabled = true;
            // Only delays that actually schedule a hide are considered here.
            if (delayMillis > 0 && delayMillis < 99000) {
                long now = System.currentTimeMillis();
                // If the full delay has already passed since scheduling, the message was dropped
                // while disabled, so the hide runs now. For example, with a 5000 ms delay resumed
                // 7000 ms after scheduling, the panel hides at once. Otherwise the still-pending
                // message hides it when it fires.
                if (now > lastScheduleTime) {
                    long timePass = now - lastScheduleTime;
                    if (timePass >= delayMillis) {
                        startHideAnimation();
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setAdData(JigTopBannerView jigTopBannerView, boolean isAdExisted, HealthHomeAdRequests adRequests) {
        try {
            PajkLogger.debug("isAdExisted = " + isAdExisted);
            this.adExisted = isAdExisted;
            // When isAdExisted is true but the banner is null, the previous banner and container
            // content are kept.
            if (isAdExisted) {
                if (jigTopBannerView != null) {
                    this.jigTopBannerView = jigTopBannerView;
                    if (adRequests != null) {
                        this.jigTopBannerView.setAdRequests(adRequests);
                    }
                    // Builds the banner's inner view on first use with this view's context.
                    if (jigTopBannerView.getJigTopBannerView() == null) {
                        this.jigTopBannerView.setJigTopBannerView(getContext());
                    }
                    // The container is cleared first so it holds at most one banner.
                    adContainer.removeAllViews();
                    adContainer.addView(jigTopBannerView);
                    this.jigTopBannerView.restartBanner();
                }
            } else {
                // With no ad, the reference is dropped so lifecycle and hide calls skip the
                // banner.
                this.jigTopBannerView = null;
                adContainer.removeAllViews();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
