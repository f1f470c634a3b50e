/*
 * Shows a count badge built from an inflated layout that holds a red dot view and two count
 * bubbles, one small and one large. readAttributes must run first, because initView applies the
 * backgrounds, text colour, font size and sizes it stores to those children. setCount picks which
 * bubble shows the number and hides the other views, while clearCount hides all three.
 */
package com.ixrovo.support.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.support.ui.R;

public class CountImageView extends RelativeLayout {

  private Context context;

  private int tipsBackground; //显示红色x位信息
  private int tipsSize;

  private int countFontColor; //显示消息数
  private int countFontSize;
  private int countSize;

  private int countBackground; //背景比较小
  private int bigCountBackground; //背景比较大
  private int bigCountWidth;
  private int bigCountHeight;
  private boolean showBigStyle;

  private int maxCount; //默认最大值99
  private String maxString; //默认99+

  private TextView countView;
  private TextView smallCountView;
  private View redTipsView;

  public CountImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CountImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    this.context = context;
    // The layout is inflated without a parent and then added with addView, so it becomes the
    // single child of this RelativeLayout.
    View view = LayoutInflater.from(context).inflate(R.layout.widget_count_image, null);
    redTipsView = view.findViewById(R.id.redTips);
    countView = view.findViewById(R.id.tipCount);
    smallCountView = view.findViewById(R.id.tipCountSmall);

    redTipsView.setBackgroundResource(tipsBackground);

    countView.setBackgroundResource(bigCountBackground);
    countView.setTextColor(countFontColor);
    // The font size was already converted to pixels in readAttributes, so it is applied in pixels
    // to avoid scaling it twice.
    countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, countFontSize);

    smallCountView.setBackgroundResource(countBackground);
    smallCountView.setTextColor(countFontColor);
    smallCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, countFontSize);

    // 更新TextView的长和宽
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) redTipsView.getLayoutParams();
    // These casts require each child's parent in the inflated layout to be a RelativeLayout. A
    // size attribute left unset is 0 here and becomes a zero-pixel width and height.
    params.width = tipsSize;
    params.height = tipsSize;
    redTipsView.setLayoutParams(params);

    params = (RelativeLayout.LayoutParams) smallCountView.getLayoutParams();
    params.width = countSize;
    params.height = countSize;
    smallCountView.setLayoutParams(params);

    params = (RelativeLayout.LayoutParams) countView.getLayoutParams();
    params.width = bigCountWidth;
    params.height = bigCountHeight;
    countView.setLayoutParams(params);

    addView(view);
  }

  /**
   * Shows count in a bubble: above maxCount as maxString, with two or more characters in the large
   * bubble when the big style is on. Zero or less clears the badge.
   */
  public void setCount(int count) {
    if (count <= 0) {
      clearCount();
      return;
    }
    // Examples with the defaults: 150 exceeds maxCount 99 and shows "99+", 7 shows "7", and 99
    // shows "99".
    String text = count > maxCount ? maxString : String.valueOf(count);
    // Only the text length decides which bubble is used. "7" uses the small one, while "12" or
    // "99+" use the large one when showBigStyle is true.
    boolean big = showBigStyle && text.length() > 1;
    // The red dot is hidden whenever a number is shown.
    redTipsView.setVisibility(GONE);
    countView.setVisibility(big ? VISIBLE : GONE);
    smallCountView.setVisibility(big ? GONE : VISIBLE);
    (big ? countView : smallCountView).setText(text);
  }

  public void clearCount() {
    redTipsView.setVisibility(GONE);
    countView.setVisibility(GONE);
    smallCountView.setVisibility(GONE);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountImageView);
    tipsBackground = a.getResourceId(R.styleable.CountImageView_tips_background, R.drawable.shape_msg_tip);
    countBackground = a.getResourceId(R.styleable.CountImageView_count_background, R.drawable.shape_msg_count_small);
    bigCountBackground = a.getResourceId(R.styleable.CountImageView_big_count_background, R.drawable.shape_msg_count);
    // The default is 13sp converted to pixels for the current display, then truncated to an int.
    countFontSize = (int) a.getDimension(R.styleable.CountImageView_count_font_size,
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    countFontColor = a.getColor(R.styleable.CountImageView_count_font_color, Color.WHITE);
    tipsSize = a.getDimensionPixelOffset(R.styleable.CountImageView_tips_size, 0);
    countSize = a.getDimensionPixelOffset(R.styleable.CountImageView_count_size, 0);
    bigCountWidth = a.getDimensionPixelOffset(R.styleable.CountImageView_big_count_width, 0);
    bigCountHeight = a.getDimensionPixelOffset(R.styleable.CountImageView_big_count_height, 0);
    // maxCount and maxString are read independently. Changing count_max alone still shows "99+"
    // once the limit is passed, because the text falls back to "99+" whenever count_max_string is
    // missing or empty.
    maxCount = a.getInt(R.styleable.CountImageView_count_max, 99);
    maxString = a.getString(R.styleable.CountImageView_count_max_string);
    if (TextUtils.isEmpty(maxString)) {
      maxString = "99+";
    }

    showBigStyle = a.getBoolean(R.styleable.CountImageView_count_show_big_style, true);

    a.recycle();
  }
}
