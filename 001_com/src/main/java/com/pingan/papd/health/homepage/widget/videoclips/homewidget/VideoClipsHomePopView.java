/*
 * Shows a vertical promotional label and, on list loads, launches a burst of eight floating
 * reaction images that rise along random curves. onBoothsLoaded passes the matching showcase to
 * setContent and may call startHeartAnimation, which refills and shuffles the index list and posts
 * message 1. handleMessage then calls floatHeart every 250 ms, each call consuming one index, and
 * clears isAnimating two seconds after the burst ends. Sizes cached in onSizeChanged bound each
 * heart's random coordinates.
 */
package com.pingan.papd.health.homepage.widget.videoclips.homewidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class VideoClipsHomePopView extends RelativeLayout implements NoLeakHandler.HandlerCallback {
    private NoLeakHandler handler;
    TextViewVertical popTextView;
    private NoDoubleClick clickGuard = new NoDoubleClick(300);
    RelativeLayout animatorLayout;
    /**
     * Counts hearts launched in the current burst, from 1 up to 8; reaching 8 ends the burst.
     */
    private int heartIndex = 0;//动画播放index
    int viewWidth = 0;//popView 总宽度
    int containerHeight = 0;//动画整体layout高度
    /**
     * Set after the first slide-up load, so later slide-up loads neither animate nor log an event.
     */
    private boolean upSlideReported = false;
    //动画播放时，不能上报
    private boolean isAnimating = false;
    Context context;

    /**
     * Eight images addressed by the shuffled indexes 0 to 7; floatHeart grows the first four from
     * a small scale, while the last four appear at full size.
     */
    int[] heartDrawables = new int[]{R.drawable.vc_blue_heart, R.drawable.vc_zan, R.drawable.vc_smile, R.drawable.vc_red_heart,
            R.drawable.vc_small_blue_heart, R.drawable.vc_small_red_heart, R.drawable.vc_point, R.drawable.vc_blue_zan};

    //点赞动画优先级
    private List<Integer> heartIndexes = new ArrayList<>();
    private List<Integer> shuffleIndexes = new ArrayList<>();

    public VideoClipsHomePopView(Context context) {
        this(context, null);
    }

    public VideoClipsHomePopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoClipsHomePopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Message 1 launches the first heart, and each message 2 launches one more 250 ms later until
     * eight are out. Trace: hearts leave at 0, 250, … 1750 ms; the check at 2000 ms schedules
     * message 3, which clears isAnimating near 4000 ms, after the last 2000 ms flight ends near
     * 3750 ms.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                heartIndex = 1;
                floatHeart(heartIndexes);
                handler.sendEmptyMessageDelayed(2, 250);
                break;
            case 2:
                if (heartIndex < 8) {
                    heartIndex++;
                    floatHeart(heartIndexes);
                    handler.sendEmptyMessageDelayed(2, 250);
                } else {
                    handler.sendEmptyMessageDelayed(3, 2000);
                }
                break;
            case 3:
                isAnimating = false;
                break;
        }
    }

    /**
     * Inflates the layout into this view and finds the animation container and label that
     * floatHeart and setContent use.
     */
    private void init(Context context, AttributeSet attrs, int def) {
        this.context = context;
        handler = new NoLeakHandler(this);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.widget_video_clips_pop_view, this, true);
        animatorLayout = (RelativeLayout) this.findViewById(R.id.rl_video_clips_animator);
        popTextView = (TextViewVertical) findViewById(R.id.tv_video_clips_pop_view);
    }

    /**
     * Caches the sizes that bound floatHeart's random coordinates; both stay 0 until the first
     * layout pass.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = this.getMeasuredWidth();
        if (animatorLayout != null) {
            containerHeight = animatorLayout.getMeasuredHeight();
        }
    }

    //贝尔曲线计算
    private class HeartEvaluator implements TypeEvaluator {
        private PointF controlPoint1;
        private PointF controlPoint2;

        @Override

        public Object evaluate(float t, Object startValue, Object endValue) {
            return bezierPoint(t, (PointF) startValue, (PointF) endValue);
        }

        public HeartEvaluator(PointF controlPoint1, PointF controlPoint2) {
            super();
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
        }

        /**
         * Blends four points with weights tr³, 2tr²t, 2trt² and t³: t = 0 gives the start point
         * and t = 1 the end point, while t = 0.5 gives weights 0.125, 0.25, 0.25 and 0.125.
         */
        public PointF bezierPoint(float t, PointF startValue, PointF endValue) {
            float tr = 1 - t;
            PointF point = new PointF();
            point.x = tr * tr * tr * (startValue.x) + 2 * tr * tr * t * (controlPoint1.x) + 2 * tr * t * t * (controlPoint2.x) + t * t * t * (endValue.x);
            point.y = tr * tr * tr * (startValue.y) + 2 * tr * tr * t * (controlPoint1.y) + 2 * tr * t * t * (controlPoint2.y) + t * t * t * (endValue.y);
            return point;
        }

    }

    /**
     * Adds one heart to the container and, once it is laid out, flies it from the bottom to a
     * random point near the top of the left half over 2000 ms, then removes it.
     */
    public void floatHeart(List<Integer> index) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        final VideoClipsItemView heartView = new VideoClipsItemView(context);
        // Takes the head of the shared list and removes it; startHeartAnimation adds eight indexes
        // for the eight calls in one burst.
        final int drawableIndex = index.get(0);
        heartView.setImage(heartDrawables[drawableIndex]);
        // Hidden until the fade-in set starts, so the heart is never seen at its default position.
        heartView.setVisibility(View.INVISIBLE);
        if (index.size() > 0) {
            index.remove(0);//remove index
        }
        animatorLayout.addView(heartView, params);
        // Posted so the heart has been measured; its width and height feed the start point.
        heartView.post(() -> {
            try {
                int[] heightRange = {0, 1};
                int[] widthRanges = {5, 6};

                // Example: a 600 px container and a 90 px heart give 600 − 60 = 540, leaving the
                // heart's lower third below the bottom edge.
                int startY = containerHeight - heartView.getHeight() / 3 * 2;
                int cp1x;
                int startX;
                // Each branch has an equal chance; nextInt needs a positive bound, so a bound of 0
                // throws and the catch below skips this heart's animation.
                if (heightRange[new Random().nextInt(2)] == 0) {
                    // Example with width 1080 px and density 3: 60 dp is 180 px, so this branch
                    // picks cp1x in [0, 360) and the other branch picks it in [0, 1080).
                    cp1x = new Random().nextInt(Math.abs(viewWidth / 2 - dp2px(context, 60)));
                    startX = heartView.getWidth() / widthRanges[new Random().nextInt(2)];
                } else {
                    cp1x = new Random().nextInt(Math.abs(viewWidth / 2 - dp2px(context, 60)) + (viewWidth / 2 + dp2px(context, 60)));
                    startX = heartView.getWidth() / widthRanges[new Random().nextInt(2)];
                }
                int cp2x;
                if (heightRange[new Random().nextInt(2)] == 0) {
                    cp2x = new Random().nextInt(Math.abs(viewWidth / 2 - dp2px(context, 60)));
                } else {
                    cp2x = new Random().nextInt(Math.abs(viewWidth / 2 - dp2px(context, 60)) + (viewWidth / 2 + dp2px(context, 60)));
                }
                int cp1y = new Random().nextInt(Math.abs(containerHeight / 2 - dp2px(context, 30)));
                // cp2y, like endY, lies between 1 px and 30 dp, so the path ends near the top
                // edge.
                int cp2y = -new Random().nextInt(dp2px(context, 30)) + dp2px(context, 30);

                int endY = -new Random().nextInt(dp2px(context, 30)) + dp2px(context, 30);
                // The 100 dp terms cancel, so endX lies in [0, viewWidth/2) and the heart ends in
                // the left half.
                int endX = new Random().nextInt(Math.abs(dp2px(context, 100)) + (viewWidth / 2 - dp2px(context, 100)));

                ValueAnimator valueAnimator;
                HeartEvaluator evaluator = new HeartEvaluator(new PointF(cp1x, cp1y), new PointF(cp2x, cp2y));
                valueAnimator = ValueAnimator.ofObject(evaluator, new PointF(startX, startY), new PointF(endX, endY));
                valueAnimator.addUpdateListener(animation -> {
                    PointF p = (PointF) animation.getAnimatedValue();
                    heartView.setX(p.x);
                    heartView.setY(p.y);
                });

                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animatorLayout.removeView(heartView);
                    }
                });

                TimeInterpolator[] interpolators = new TimeInterpolator[]{new AccelerateInterpolator()};
                // The array has one entry, so AccelerateInterpolator is always chosen.
                valueAnimator.setInterpolator(interpolators[new Random().nextInt(interpolators.length)]);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(valueAnimator);
                animatorSet.setDuration(2000);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }
                });

                // Images 0 to 3 grow from 0.1 to full size during the 500 ms fade-in; images 4 to
                // 7 only fade in.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(heartView, "scaleX", drawableIndex < 4 ? 0.1f : 1f, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(heartView, "scaleY", drawableIndex < 4 ? 0.1f : 1f, 1f);

                ObjectAnimator alpha = ObjectAnimator.ofFloat(heartView, "alpha", 0.2f, 1f);
                AnimatorSet alphaSet = new AnimatorSet();
                alphaSet.playTogether(scaleX, scaleY, alpha);
                alphaSet.setDuration(500);
                alphaSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        heartView.setVisibility(View.VISIBLE);
                    }
                });

                // An alpha of 1 to 1 keeps the heart fully opaque for 1000 ms between fade-in and
                // fade-out.
                ObjectAnimator defaultAlpha = ObjectAnimator.ofFloat(heartView, "alpha", 1f, 1f);
                defaultAlpha.setInterpolator(new DecelerateInterpolator());
                defaultAlpha.setDuration(1000);

                ObjectAnimator alphaGone = ObjectAnimator.ofFloat(heartView, "alpha", 1f, 0f);
                alphaGone.setInterpolator(new DecelerateInterpolator());
                alphaGone.setDuration(500);

                AnimatorSet animatorSetAlpha = new AnimatorSet();
                // Fade-in 500 ms, hold 1000 ms and fade-out 500 ms add up to the 2000 ms flight,
                // so the heart turns transparent as it reaches its end point.
                animatorSetAlpha.playSequentially(alphaSet, defaultAlpha, alphaGone);

                //并行
                AnimatorSet set = new AnimatorSet();
                set.playTogether(animatorSetAlpha, animatorSet);
                set.start();
            } catch (Exception ignored) {
            }

        });

    }

    /**
     * Converts dp to px, rounding to the nearest pixel: 60 dp at density 2.75 gives 165 + 0.5,
     * truncated to 165.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    //isSlidingUp：1 代表下拉加载；2 代表上划加载
    public void onBoothsLoaded(List<RCBooth> rcBooths, int isSlidingUp) {
        // Only the first booth whose code matches, ignoring case, is used; if none matches, the
        // label is left as it is.
        if (rcBooths != null && rcBooths.size() > 0) {
            for (RCBooth rcBooth : rcBooths) {
                if (rcBooth != null && "HEALTH_INDEX_COMMUNITY_FAST_TAB".equalsIgnoreCase(rcBooth.code)) {
                    List<RCShowcase> showcases = rcBooth.showcases;
                    setContent(showcases);
                    break;
                }
            }
        }

        // A pull-down load (1) logs an event and animates every time no burst is running.
        if (1 == isSlidingUp && !isAnimating) {
            EventHelper.onEvent(getContext(), "pajk_community_downslide_onload");
            startHeartAnimation();
        }

        // A slide-up load (2) is handled once: the flag is set even when a running burst prevented
        // both the animation and the event.
        if (2 == isSlidingUp && !upSlideReported) {
            if (!isAnimating) {
                startHeartAnimation();
                EventHelper.onEvent(getContext(), "pajk_community_upslide_onload");
            }
            upSlideReported = true;
        }
    }

    public void setContent(List<RCShowcase> showcases) {
        if (showcases != null && showcases.size() > 0) {
            final RCShowcase showcase = showcases.get(0);
            if (!TextUtils.isEmpty(showcase.title)) {
                // Keeps at most six characters, which TextViewVertical then stacks one per line;
                // an eight-character title shows only its first six.
                String title = showcase.title.length() > 6 ? showcase.title.substring(0, 6) : showcase.title;
                popTextView.setText(title);
            }
            // Without operation content, any earlier click listener stays in place.
            if (!TextUtils.isEmpty(showcase.operationContent)) {
                popTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,this.getClass());
                        onShowcaseClick(showcase, v);
                    }
                });
            }
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the showcase's target and logs a jump event unless the guard reports a repeated click.
     */
    final void onShowcaseClick(RCShowcase showcase, View v) {
        if (!clickGuard.isDoubleClick()) {
            OperationClickManager.handleShowcaseClick(getContext(), showcase);
            EventHelper.onEvent(getContext(), "pajk_community_jump_click");
        }
    }

    public void startHeartAnimation() {
        // The flag is set before anything is posted, so further calls are ignored until message 3
        // clears it.
        if (handler != null && !isAnimating) {
            isAnimating = true;

            if (heartIndexes == null || shuffleIndexes == null) {
                heartIndexes = new ArrayList<>();
                shuffleIndexes = new ArrayList<>();
            }
            // The eight floatHeart calls of the previous burst empty heartIndexes, so after this
            // loop it again holds exactly eight indexes.
            for (int i = 0; i < 8; i++) {
                heartIndexes.add(i);
                shuffleIndexes.add(i);
            }

            // Each burst shows every image once, in a random order.
            Collections.shuffle(heartIndexes);
            Collections.shuffle(shuffleIndexes);
            handler.sendEmptyMessage(1);
        }
    }
}
