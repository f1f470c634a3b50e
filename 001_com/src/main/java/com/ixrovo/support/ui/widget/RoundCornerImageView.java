/*
 * Clips the normal ImageView drawing to a rectangle with its own radius at each corner. The radii
 * are stored as x/y pairs in cornerRadii. On every draw, onDraw rebuilds a rounded-rect path at
 * the current size and clips the canvas to it before the superclass draws the image.
 */
package com.ixrovo.support.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ixrovo.support.ui.R;

public class RoundCornerImageView extends AppCompatImageView {

  /**
   * Eight values: an x radius and a y radius for each corner, in pixels.
   */
  private float[] cornerRadii = new float[8];
  private Context context;
  private Path clipPath;
  private RectF rect;

  public RoundCornerImageView(Context context) {
    this(context, null);
  }

  public RoundCornerImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.context = context;
    clipPath = new Path();
    rect = new RectF(0, 0, 0, 0);

    initAttributes(context, attrs);
  }

  /**
   * The parameter order differs from the array order, since bottomRight is stored before
   * bottomLeft. The array is replaced but no redraw is requested, so a change shows on the next
   * draw.
   */
  public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
    // Path.addRoundRect expects the order top-left, top-right, bottom-right, bottom-left
    cornerRadii = new float[8];
    cornerRadii[0] = topLeft;
    cornerRadii[1] = topLeft;
    cornerRadii[2] = topRight;
    cornerRadii[3] = topRight;
    cornerRadii[4] = bottomRight;
    cornerRadii[5] = bottomRight;
    cornerRadii[6] = bottomLeft;
    cornerRadii[7] = bottomLeft;
  }

  public void setTopLeftRadius(float radius) {
    // Each single-corner setter sets the other three corners to zero. For example,
    // setTopLeftRadius(16) leaves cornerRadii as 16, 16 and six zeros.
    setCornerRadii(radius, 0, 0, 0);
  }

  public void setTopRightRadius(float radius) {
    setCornerRadii(0, radius, 0, 0);
  }

  public void setBottomLeftRadius(float radius) {
    setCornerRadii(0, 0, radius, 0);
  }

  public void setBottomRightRadius(float radius) {
    setCornerRadii(0, 0, 0, radius);
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    rect.left = 0;
    rect.top = 0;
    rect.right = getWidth();
    rect.bottom = getHeight();
    clipPath.reset();
    clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
    // The clip must be set before super.onDraw so that the image, and anything else ImageView
    // draws, stays inside the rounded shape.
    canvas.clipPath(clipPath);
    super.onDraw(canvas);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);

    // Radii are read as whole pixels and default to 0, which leaves that corner square.
    float topLeft = a.getDimensionPixelSize(R.styleable.RoundCornerImageView_topLeftRadius, 0);
    float topRight = a.getDimensionPixelSize(R.styleable.RoundCornerImageView_topRightRadius, 0);
    float bottomLeft = a.getDimensionPixelSize(R.styleable.RoundCornerImageView_bottomLeftRadius, 0);
    float bottomRight = a.getDimensionPixelSize(R.styleable.RoundCornerImageView_bottomRightRadius, 0);

    setCornerRadii(topLeft, topRight, bottomLeft, bottomRight);

    a.recycle();
  }

}
