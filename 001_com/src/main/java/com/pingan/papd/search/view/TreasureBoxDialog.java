/*
 * A dialog that shows a title, a body text and an image that fades and spins while the dialog is
 * open. Clicks on the box and on the close button go to a listener. setContent must be called
 * before the first show, because initViews copies titleText and bodyText into the views only once,
 * from onCreate. show starts the animation set built in initViews, and cancel stops it.
 */
package com.pingan.papd.search.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.search.R;

@Instrumented
public class TreasureBoxDialog extends Dialog implements View.OnClickListener{

    private FrameLayout boxLayout;
    private ImageView closeButton;
    private TextView titleView;
    private TextView bodyView;
    private ImageView boxImage;

    private String titleText;
    private String bodyText;
    /**
     * Built in initViews, so it stays null until onCreate runs on the first show.
     */
    AnimationSet animationSet;
    OnBindTreasureBoxListener listener;

    public TreasureBoxDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which initViews calls
        // next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
    }

    /**
     * Only stores the strings; the views read them in initViews, so calls made after the first
     * show don't change the text.
     */
    public void setContent(String title, String body) {
        titleText = title;
        bodyText = body;
    }
    private void initViews() {
        setContentView(R.layout.search_result_treasurebox_dialog);
        boxLayout = (FrameLayout) findViewById(R.id.fl_treasure_box);
        boxImage = (ImageView) findViewById(R.id.iv_treasurebox_anim);
        closeButton = (ImageView) findViewById(R.id.iv_treasure_close);
        titleView = (TextView) findViewById(R.id.tv_treasure_box_title);
        bodyView = (TextView) findViewById(R.id.tv_treasure_box_text);

        titleView.setText(titleText);
        bodyView.setText(bodyText);


        closeButton.setOnClickListener(this);

        boxLayout.setOnClickListener(this);
        // The window wraps its content, sits centered, dims the screen behind by 0.7 and has a
        // transparent background, so only the layout's own shapes show.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        getWindow().setDimAmount(0.7f);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // false keeps each child's own interpolator: linear for the rotation and the default for
        // the fade.
        animationSet = new AnimationSet(false);


        // One full turn around the image's center every 6 s, repeating without end.
        Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(6000);
        rotateAnimation.setRepeatMode(Animation.INFINITE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Opacity goes from 1 down to 0.4 over 1.5 s and back up, repeating without end.
        Animation alphaAnimation = new AlphaAnimation(1, 0.4f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setRepeatMode(Animation.REVERSE); // 渐显渐现效果
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(rotateAnimation);

    }

    @Override
    public void show() {
        // On the first show, super.show runs onCreate, so animationSet and boxImage are set by the
        // time they are checked here.
        super.show();
        if (animationSet != null && boxImage != null) {
            boxImage.startAnimation(animationSet);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (animationSet!= null) animationSet.cancel();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, TreasureBoxDialog.class);
        // A box click is only reported and the dialog stays open; the close button reports first
        // and then cancels, which also stops the animation.
        if (v.getId() == R.id.fl_treasure_box) {
            if (listener != null) listener.onBoxClick();
        } else if (v.getId() == R.id.iv_treasure_close) {
            if (listener != null) listener.onCloseClick();
            cancel();
        }
    }

    public void setListener(@Nullable OnBindTreasureBoxListener listener) {
        this.listener = listener;
    }

    public interface OnBindTreasureBoxListener {
        public void onBoxClick();
        public void onCloseClick();
    }
}
