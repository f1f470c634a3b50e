/*
 * Shows a message banner inside an Activity's content view. The constructor inflates a toast
 * layout, adds it to android.R.id.content and keeps it hidden. showMessage makes the banner
 * visible, plays a slide-in animation and posts a delayed hide. The hide plays a slide-out
 * animation, and the end listener of that animation sets the layout back to GONE. The static show
 * builds a new instance each time, so each call adds another toast view to the Activity.
 */
package com.ixrovo.usercenter.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.usercenter.R;

/**
 * 用户本地设定的信息提示
 */
public class CustomToast {

    private Context context;
    private Handler handler;
    private Animation inAnimation;
    private Animation outAnimation;
    private TextView messageText;
    private LinearLayout toastLayout;
    private int duration = 5 * 1000;


    /**
     * The context must be an Activity, because addToast casts it, and it is stored first because
     * addToast and initViews both read it. The duration is in milliseconds, since it goes straight
     * to postDelayed.
     */
    public CustomToast(Context context, int duration) {
        this.context = context;
        View toastRoot = addToast();
        this.duration = duration;
        initViews(toastRoot);
    }

    private View addToast() {
        Activity activity = (Activity) context;
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        // The layout is inflated without attaching and then added, so the returned view is this
        // instance's own copy and initViews looks up the toast views by id inside that copy.
        View toastRoot = activity.getLayoutInflater().inflate(R.layout.custom_toast, rootView, false);
        rootView.addView(toastRoot);
        return toastRoot;
    }

    private void initViews(View toastRoot) {
        toastLayout = (LinearLayout) toastRoot.findViewById(R.id.rl_toast);
        messageText = (TextView) toastRoot.findViewById(R.id.toast_text);
        // Starts hidden so the added layout takes no space until showMessage runs.
        toastLayout.setVisibility(View.GONE);
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.top_in);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.top_out);
        // Both durations are fixed at 600 ms here, which overrides any duration the animation
        // resources declare.
        inAnimation.setDuration(600);
        outAnimation.setDuration(600);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An animation only moves what is drawn, so without this the banner would be drawn
                // in place again once the slide-out ends.
                toastLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The handler is bound to the looper of the thread that builds the toast, and hideRunnable
        // runs on that thread.
        handler = new Handler();
    }

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            toastLayout.startAnimation(outAnimation);
        }
    };

    public void showMessage(String msg) {
        toastLayout.setVisibility(View.VISIBLE);
        messageText.setText(msg);
        toastLayout.startAnimation(inAnimation);
        // For example, with a duration of 3000 the slide-out starts 3 seconds after this call,
        // counted from when the slide-in starts.
        handler.postDelayed(hideRunnable, duration);
    }

    public static void show(Context context, int duration, String msg) {
        CustomToast toast = new CustomToast(context, duration);
        toast.showMessage(msg);
    }

}
