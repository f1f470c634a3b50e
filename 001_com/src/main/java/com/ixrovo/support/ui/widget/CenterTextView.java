package com.ixrovo.support.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

public class CenterTextView extends AppCompatTextView {

  private StaticLayout layout;
  private TextPaint textPaint;

  public CenterTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    updateLayout();
  }

  /**
   * Rebuilds the layout at the current view width, centering each line horizontally. Text, size
   * and color are read at this moment, so it runs on size changes and before each draw.
   */
  private void updateLayout() {
    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize(getTextSize());
    textPaint.setColor(getCurrentTextColor());
    layout = new StaticLayout(getText(), textPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
  }

  /**
   * Rebuilds and draws only the layout and skips the TextView drawing.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    updateLayout();
    layout.draw(canvas);
  }
}
