/*
 * A loading overlay that inflates its content into itself and swallows every touch.
 * showDefaultLoading shows only an animated icon on a transparent background. showMessage with
 * text adds the message, a panel background and a different icon animation, and it falls back to
 * the default look for null or empty text.
 */
package com.ixrovo.support.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.support.ui.R;

public class LoadingView extends RelativeLayout {

  private RelativeLayout backgroundView;
  private TextView messageView;
  private ImageView iconView;

  private LayoutInflater inflater;

  AnimationDrawable animationDrawable;

  public LoadingView(Context context) {
    this(context, null);
  }

  public LoadingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With attachToRoot set to true, inflate returns this view, so the touch listener set below
    // sits on the loading view itself.
    View root = inflater.inflate(R.layout.loading_text_view, this, true);

    // We won't distribute touch events to its sibling views.
    root.setOnTouchListener((v, event) -> true);

    backgroundView = root.findViewById(R.id.loading_bg);
    messageView = root.findViewById(R.id.tv_loading_message);
    iconView = root.findViewById(R.id.iv_loading_icon);
  }

  private void startIconAnimation() {
    // The icon background must be an AnimationDrawable. That is why this method runs only after
    // setBackgroundResource has set an animation drawable; any other drawable type would throw a
    // ClassCastException here.
    animationDrawable = (AnimationDrawable) iconView.getBackground();
    animationDrawable.start();
  }

  public void showDefaultLoading() {
    backgroundView.setBackgroundColor(Color.TRANSPARENT);
    iconView.setBackgroundResource(R.drawable.dialog_loading);
    messageView.setVisibility(GONE);
    startIconAnimation();
  }

  public void showMessage(String message) {
    if (TextUtils.isEmpty(message)) {
      showDefaultLoading();
    } else {
      messageView.setText(message);
      backgroundView.setBackgroundResource(R.drawable.shape_loading_bg);
      iconView.setBackgroundResource(R.drawable.dialog_loading_text);
      messageView.setVisibility(VISIBLE);
      startIconAnimation();
    }
  }

}
