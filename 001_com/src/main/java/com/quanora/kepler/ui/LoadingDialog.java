/*
 * Builds, entirely in code, a full-screen dialog with a transparent window that shows an animated
 * ball view above a text label. The constructor builds the views and blocks cancelling from the
 * back key and from touches outside. startAnim and stopAnim drive the ball's animation, and they
 * return the dialog, as setMessage does, so calls can chain into show or dismiss.
 */
package com.quanora.kepler.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

@SuppressLint("NewApi")
public class LoadingDialog extends Dialog {
    private LVPlayBall mLVPlayBall;

    private TextView tv_text;

    LinearLayout linearLayout=null;

    public LoadingDialog(Context context) {
		super(context, android.R.style.Theme);
		// The context must be an Activity, because the cast throws otherwise.
		setOwnerActivity((Activity) context);

		// The window background is transparent, so only the ball and label appear over the screen
		// behind.
		getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

        linearLayout = new  LinearLayout(context);
        // This is pixels per dp, so the ball is 50 dp square. For example, at density 2.0 that is
        // 100 px.
        final float scale = context.getResources().getDisplayMetrics().density;

        LayoutParams p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(p);
        linearLayout.setGravity(Gravity.CENTER);
        // This must run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Alpha 00 makes the layout background fully transparent.
        linearLayout.setBackgroundColor(Color.parseColor("#00ffffff"));

        mLVPlayBall =new LVPlayBall(context);
        mLVPlayBall.setBallColor(Color.parseColor("#ff6000"));
        mLVPlayBall.setViewColor(Color.parseColor("#ff6000"));
        linearLayout.addView(mLVPlayBall, new LinearLayout.LayoutParams((int) (50 * scale), (int) (50 * scale)));
        tv_text =new TextView(context);
        tv_text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(tv_text);
        tv_text.setText("加载中...");
        tv_text.setTextColor(Color.parseColor("#ff6000"));
        tv_text.setTop(8);
        setContentView(linearLayout, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setCanceledOnTouchOutside(false);
        // The dialog is not cancelable by default. KeplerDialog's three-argument show overrides
        // this with its cancelable argument.
        setCancelable(false);
	}

	public LoadingDialog startAnim() {
		if (mLVPlayBall != null) {
			mLVPlayBall.startAnim();
		}
		return this;
	}

	public LoadingDialog stopAnim() {
		if (mLVPlayBall != null) {
			mLVPlayBall.stopAnim();
		}
		return this;
	}

    // 设置提示文字
    public LoadingDialog setMessage(String message) {
        if (tv_text != null) {
            tv_text.setText(message);
        }
        return this;
    }

}
