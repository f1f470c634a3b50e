/*
 * Draws two concentric filled circles that grow and shrink with a level, used as a voice input
 * wave. setValue maps a level to a target outer radius. Each onDraw moves the current outer radius
 * toward that target by moveSpeed and requests another frame until it gets there, and the inner
 * radius follows at a fixed ratio. Turning animating off makes the frames shrink both circles to
 * zero. Frames continue only while the window has focus.
 */
package com.ixrovo.support.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ixrovo.support.ui.R;

/**
 * 用于输入语音时的动画效果显示
 */
public class WaveAnimationView extends View {

  private float outerBeginRadius;
  private float outerEndRadius;
  private float innerBeginRadius;
  private float innerEndRadius;
  /**
   * The ratio of inner to outer radius, taken from the two end radii, so the circles keep the
   * proportion they have at full size.
   */
  private float innerRatio;
  private float minValue;
  private float maxValue;
  private int circleColor;
  private float moveSpeed;
  private Paint paint;
  private boolean animating;
  /**
   * The radius the outer circle moves toward, whereas outerRadius is the radius drawn in the
   * current frame.
   */
  private float targetOuterRadius;
  private float outerRadius;

  private Context context;

  public WaveAnimationView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public WaveAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initAttributes(attrs, defStyleAttr);
    initPaint();
  }

  @Override
  public void invalidate() {
    // Without window focus the redraw request is dropped, which pauses the frame loop in onDraw.
    // onWindowFocusChanged restarts the loop when focus comes back.
    if (hasWindowFocus()) {
      super.invalidate();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    if (hasWindowFocus) {
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float cx = getWidth() >> 1;
    float cy = getHeight() >> 1;
    float innerRadius = 0;
    boolean redraw = false;

    // Currently, I consider two situations:
    // the first one is the animation is running, and the other is it is ending.
    if (animating) {
      // Example: an outerRadius of 40, a target of 70 and a moveSpeed of 8 give 48, 56, 64 and
      // then 70 after clamping, so four more frames are requested.
      if (outerRadius != targetOuterRadius) {
        if (outerRadius < targetOuterRadius) {
          outerRadius += moveSpeed;
          if (outerRadius > targetOuterRadius) {
            outerRadius = targetOuterRadius;
          }
        } else if (outerRadius > targetOuterRadius) {
          outerRadius -= moveSpeed;
          if (outerRadius < targetOuterRadius) {
            outerRadius = targetOuterRadius;
          }
        }
        redraw = true;
      }

      innerRadius = outerRadius * innerRatio;
    } else {
      // Once animating is off, each frame shrinks the outer radius by moveSpeed until it reaches
      // 0. At 0 no further frame is requested and both circles have zero radius.
      if (outerRadius > 0) {
        redraw = true;
      }

      if (outerRadius > 0) {
        outerRadius -= moveSpeed;
        if (outerRadius < 0) {
          outerRadius = 0;
        }
        innerRadius = outerRadius * innerRatio;
      }
    }

    Log.d("InputAnimation", String.format("innerRadius: %f, outerRadius: %f", innerRadius, outerRadius));

    // Both circles use the same paint, so the inner one stands out only when the colour is
    // translucent, where the overlap is painted twice.
    canvas.drawCircle(cx, cy, outerRadius, paint);
    canvas.drawCircle(cx, cy, innerRadius, paint);

    if (redraw) {
      invalidate();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  private void initAttributes(AttributeSet attrs, int defStyleAttr) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveAnimationView, defStyleAttr, 0);
    innerBeginRadius = typedArray.getDimensionPixelSize(R.styleable.WaveAnimationView_innerBeginRadius, 0);
    innerEndRadius = typedArray.getDimensionPixelSize(R.styleable.WaveAnimationView_innerEndRadius, 0);
    outerBeginRadius = typedArray.getDimensionPixelSize(R.styleable.WaveAnimationView_outerBeginRadius, 0);
    outerEndRadius = typedArray.getDimensionPixelSize(R.styleable.WaveAnimationView_outerEndRadius, 0);
    circleColor = typedArray.getColor(R.styleable.WaveAnimationView_circleColor, getResources().getColor(R.color.default_wave_circle_color));
    moveSpeed = typedArray.getDimensionPixelSize(R.styleable.WaveAnimationView_moveSpeed, 0);
    // Computed from the pixel sizes read above; the ratio stays fixed for the life of the view.
    innerRatio = innerEndRadius / outerEndRadius;
    minValue = typedArray.getFloat(R.styleable.WaveAnimationView_minValue, 10f);
    maxValue = typedArray.getFloat(R.styleable.WaveAnimationView_maxValue, 100f);
    typedArray.recycle();
  }

  private void initPaint() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(circleColor);
    paint.setStyle(Paint.Style.FILL);
  }

  /**
   * Starts the wave, or ends it so the circles shrink away.
   */
  public void setAnimating(boolean animating) {
    this.animating = animating;
    invalidate();
  }

  public void setValue(float value) {
    //如果动画没有开始，直接返回
    if (!animating) {
      // Levels are ignored while the view is not animating, so the target keeps its last value.
      return;
    }

    //如果设置的值比最小值还小，直接返回
    if (value < minValue) {
      return;
    }

    //如果设置的值比安全值还大，就按安全值来处理
    if (value > maxValue) {
      value = maxValue;
    }

    // Example: with minValue 10, maxValue 100 and outer radii from 40 to 100, a level of 55 gives
    // percent 0.5 and a target of 70. A level of 150 is clamped to 100 and gives a target of 100,
    // and a level below 10 is ignored.
    float percent = (value - minValue) / (maxValue - minValue);
    targetOuterRadius = outerBeginRadius + (outerEndRadius - outerBeginRadius) * percent;
    Log.d("InputAnimation", String.format("The voice value is: %f, percent: %.2f", value, percent));
    invalidate();
  }

}
