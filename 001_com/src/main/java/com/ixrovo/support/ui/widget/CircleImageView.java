/*
 * Draws the image as a circle, with an optional ring border and a translucent mask over it. Each
 * image setter turns the new content into a Bitmap. updateShader then rebuilds a BitmapShader and
 * the image and ring radii from the view size and border width, and updateShaderMatrix scales and
 * centres the bitmap so it is cropped the way CENTER_CROP would crop it. onDraw paints three
 * circles from that state: image, border, then mask. Calls to updateShader that arrive before
 * initAttributes finishes are recorded in pendingShaderUpdate and replayed once setup is complete.
 */
package com.ixrovo.support.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ixrovo.support.ui.R;

/**
 * <p>
 * 圆形头像控件
 * </p>
 */

public class CircleImageView extends AppCompatImageView {

  /**
   * This is the only scale type accepted. The cropping itself is done by the shader matrix, not by
   * ImageView.
   */
  private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
  private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

  // 默认的遮罩颜色，一般不会改变
  private static final int DEFAULT_MASK_COLOR = Color.parseColor("#4A000000");

  /**
   * imageRadius is the radius of the image disc, and borderRadius is the radius of the centre line
   * of the border stroke. Both are set only in updateShader.
   */
  protected float imageRadius;
  protected float borderRadius;

  private final RectF imageRect = new RectF();
  private final RectF viewRect = new RectF();
  private final Matrix shaderMatrix = new Matrix();
  private final Paint imagePaint = new Paint();
  private final Paint borderPaint = new Paint();
  private final Paint maskPaint = new Paint();

  /**
   * These two fields have no initializer, so they keep any value written while the superclass
   * constructor runs. Fields that do have initializers are reassigned after that constructor
   * returns.
   */
  private boolean setupComplete;
  private boolean pendingShaderUpdate;
  private BitmapShader shader;
  private Bitmap bitmap;
  protected int bitmapWidth;
  protected int bitmapHeight;

  private boolean showMask = false;
  private int maskColor = DEFAULT_MASK_COLOR;
  private int borderColor = Color.BLACK;
  private int[] borderGradient;
  protected int borderWidth = 0;

  public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs, defStyle);
  }

  public CircleImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleImageView(Context context) {
    this(context, null, 0);
  }

  private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
    // super.setScaleType is needed here because this class's setScaleType only validates its
    // argument and never forwards it to ImageView.
    super.setScaleType(SCALE_TYPE);

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
      borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
      borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
      showMask = a.getBoolean(R.styleable.CircleImageView_show_mask, false);
      maskColor = a.getColor(R.styleable.CircleImageView_mask_color, DEFAULT_MASK_COLOR);
      maskPaint.setColor(maskColor);
      a.recycle();
    }
    // Replays a shader update that was requested during the superclass constructor, such as one
    // for an image set there. The final paints were still null at that point, so running
    // updateShader earlier would fail.
    setupComplete = true;
    if (pendingShaderUpdate) {
      updateShader();
      pendingShaderUpdate = false;
    }
  }

  @Override
  public ScaleType getScaleType() {
    return SCALE_TYPE;
  }

  @Override
  public void setScaleType(ScaleType scaleType) {
    // Any other scale type is rejected. Passing CENTER_CROP is accepted but changes nothing.
    if (scaleType != SCALE_TYPE) {
      throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
    }
  }

  public void setMaskColor(int maskColor) {
    this.maskColor = maskColor;
    maskPaint.setColor(this.maskColor);
    invalidate();
  }

  /** Shows the mask over the image in the default mask colour. */
  public void showMaskDefaultColor() {
    // setMaskColor resets maskColor too, so a colour set earlier through setMaskColor is replaced.
    showMask = true;
    setMaskColor(DEFAULT_MASK_COLOR);
  }

  public void hideMask() {
    showMask = false;
    invalidate();
  }

  public int getBorderColor() {
    return borderColor;
  }

  public void setBorderColor(int color) {
    setBorderColorGradient(color, null);

  }

  public void setBorderColorGradient(int color, int[] gradient) {
    // When the colour is unchanged the method returns here, and the gradient argument is not
    // stored either.
    if (color == borderColor) {
      return;
    }

    borderColor = color;
    borderPaint.setColor(this.borderColor);
    borderGradient = gradient;
    updateBorderGradient();
    invalidate();
  }

  private void updateBorderGradient() {
    // A null gradient removes the shader, so the ring is drawn in the solid borderColor.
    if (borderGradient == null) {
      borderPaint.setShader(null);
      return;
    }
    // The gradient runs vertically from the top to the current height. updateShader also calls
    // this method, so the gradient is rebuilt after each size change.
    LinearGradient linearGradient =
        new LinearGradient(0, 0, 0, getHeight(), borderGradient, null, Shader.TileMode.MIRROR);
    borderPaint.setShader(linearGradient);
  }


  public int getBorderWidth() {
    return borderWidth;
  }

  public void setBorderWidth(int borderWidth) {
    if (borderWidth == this.borderWidth) {
      return;
    }

    this.borderWidth = borderWidth;
    // updateShader sets the new stroke width, recomputes both radii and invalidates. With no
    // bitmap yet it does nothing until an image arrives.
    updateShader();
  }

  @Override
  public void setBackgroundResource(int resId) {
    // A background resource is shown as the circular image instead of as the view background.
    setImageResource(resId);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // While there is no drawable nothing is drawn, not even the border or the mask.
    if (getDrawable() == null) {
      return;
    }

    // The drawing order matters: image first, then the border ring, then the mask over the image
    // area. The centre is computed with integer division.
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);

    if (borderWidth != 0) {
      canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
    }
    if (showMask) {
      canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, maskPaint);
    }

  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    updateShader();
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    super.setImageBitmap(bm);
    bitmap = bm;
    updateShader();
  }


  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    bitmap = drawableToBitmap(drawable);
    updateShader();
  }

  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    bitmap = drawableToBitmap(getDrawable());
    updateShader();
  }

  /**
   * A BitmapDrawable's own bitmap is reused. A ColorDrawable becomes a 1x1 bitmap of its colour,
   * which the shader matrix scales up. Other drawables are rendered at their intrinsic size. The
   * result is null for a null drawable, for a drawable with no intrinsic size, or when the bitmap
   * cannot be allocated.
   */
  protected Bitmap drawableToBitmap(Drawable drawable) {
    if (drawable == null) {
      return null;
    } else if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    }

    try {
      Bitmap bitmap;

      if (drawable instanceof ColorDrawable) {
        bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
      } else {
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
          return null;
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        bitmap = Bitmap.createBitmap(w, h, BITMAP_CONFIG);
      }

      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);

      return bitmap;
    } catch (OutOfMemoryError e) {
      return null;
    }
  }

  protected void updateShader() {
    if (!setupComplete) {
      pendingShaderUpdate = true;
      return;
    }

    // With no bitmap, the paints, radii and matrix keep their previous values.
    if (bitmap == null) {
      return;
    }

    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    imagePaint.setAntiAlias(true);
    imagePaint.setShader(shader);

    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setAntiAlias(true);
    borderPaint.setColor(borderColor);
    borderPaint.setStrokeWidth(borderWidth);
    updateBorderGradient();

    bitmapHeight = bitmap.getHeight();
    bitmapWidth = bitmap.getWidth();

    viewRect.set(0, 0, getWidth(), getHeight());
    // The stroke is centred on borderRadius, so subtracting the full border width keeps the
    // stroke's outer edge inside the view. Example: a 100x100 view with borderWidth 4 gives
    // borderRadius 48, so the stroke spans 46 to 50.
    borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

    // The image area is inset by borderWidth on each side. For the same view imageRect runs from 4
    // to 96, so imageRadius is 46 and the image disc meets the inner edge of the stroke.
    imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
    imageRadius = Math.min((imageRect.height() / 2), (imageRect.width() / 2));

    updateShaderMatrix();
    invalidate();
  }

  private void updateShaderMatrix() {
    float scale;
    float dx = 0;
    float dy = 0;
    shaderMatrix.set(null);

    // Compares aspect ratios without dividing. A bitmap that is relatively wider than imageRect is
    // fitted to the height and shifted left by half its overflow; otherwise it is fitted to the
    // width and shifted up. Example: a 200x100 bitmap in a 92x92 rect gives scale 0.92 and dx -46.
    if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
      scale = imageRect.height() / bitmapHeight;
      dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
    } else {
      scale = imageRect.width() / bitmapWidth;
      dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
    }

    shaderMatrix.setScale(scale, scale);
    // The offset is converted to whole pixels and moved by borderWidth, because imageRect starts
    // at the border inset rather than at the view origin.
    shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
    shader.setLocalMatrix(shaderMatrix);
  }
}
