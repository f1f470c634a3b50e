/*
 * Adds spacing after each row of a RecyclerView and paints a divider strip next to each visible
 * child. The strip's look comes from the theme's list divider drawable, and its thickness is 12 dp
 * converted to pixels. The constructor takes a linear orientation and rejects any other value.
 * getItemOffsets reserves the space below every item, and onDraw uses the orientation to choose
 * one of two loops that paint a strip for each attached child.
 */
package com.pingan.papd.mine.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrovo.support.util.DisplayUtil;

/**
 * Description:我的页面的分割线
 */

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
  private Paint mPaint;
  private Drawable divider;
  /**
   * The initial 2 is always replaced in the constructor by the 12 dp value in pixels, and that
   * value is used both as the reserved offset and as the strip thickness.
   */
  private int dividerSize = 2;
  private int orientation;

  /**
   * Attribute array for obtainStyledAttributes; index 0 of the result is the theme's listDivider
   * drawable.
   */
  private static final int[] ATTRS = new int[] {
      android.R.attr.listDivider
  };

  /**
   * @param orientation 列表方向，横竖
   */
  public RecyclerViewDivider(Context context, int orientation) {
    // Only LinearLayoutManager.VERTICAL and HORIZONTAL are accepted; any other int fails here,
    // before any resource is read.
    if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
      throw new IllegalArgumentException("请输入正确的参数！");
    }
    this.orientation = orientation;
    dividerSize = DisplayUtil.dpToPx(context, 12.0F);
    // The TypedArray is read once for the drawable and then recycled, so it must not be used after
    // the recycle call.
    final TypedArray a = context.obtainStyledAttributes(ATTRS);
    divider = a.getDrawable(0);
    a.recycle();
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
      // Whatever the orientation, each item gets only a bottom offset of dividerSize, with no
      // left, top or right offset.
      outRect.set(0, 0, 0, dividerSize);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    if (orientation == LinearLayoutManager.VERTICAL) {
      drawVertical(c, parent);
    } else {
      drawHorizontal(c, parent);
    }
  }

  /**
   * Paints a strip under each child that spans from the parent's left padding to its measured
   * width minus its right padding; pTop holds the left padding here.
   */
  private void drawHorizontal(Canvas c, RecyclerView parent) {

    int pTop = parent.getPaddingLeft();

    int width = parent.getMeasuredWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();

    for (int i = 0; i < childCount; i++) {

      final View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // The strip starts at the child's bottom edge plus its bottom margin; for example, a bottom
      // of 300 px, a margin of 0 and a dividerSize of 24 px give a strip from 300 to 324.
      int dLeft = child.getBottom() + params.bottomMargin;

      int dRight = dLeft + dividerSize;
      if (divider != null) {
        divider.setBounds(pTop, dLeft, width, dRight);
        divider.draw(c);
      }
      if (mPaint != null) {
        c.drawRect(pTop, dLeft, width, dRight, mPaint);
      }
    }
  }


  /**
   * Paints a strip to the right of each child that runs from the parent's top padding down to its
   * measured height minus its bottom padding.
   */
  private void drawVertical(Canvas c, RecyclerView parent) {
    int pTop = parent.getPaddingTop();
    int height = parent.getMeasuredHeight() - parent.getPaddingBottom();

    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The strip starts at the child's right edge plus its right margin, so a right edge of 500
      // px and a margin of 8 px with a dividerSize of 24 px give a strip from 508 to 532.
      final int dLeft = child.getRight() + params.rightMargin;
      final int dRight = dLeft + dividerSize;
      if (divider != null) {
        divider.setBounds(dLeft, pTop, dRight, height);
        divider.draw(c);
      }
      if (mPaint != null) {
        c.drawRect(dLeft, pTop, dRight, height, mPaint);
      }
    }
  }
}
