package com.pingan.papd.search.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pingan.papd.search.R;

/**
 * A LinearLayout whose height is capped at a max height read from the xml attr (45dp by default).
 * The cap is chosen by screen orientation; the landscape value is the same as the portrait one.
 */
public class MaxHeightLinearLayout extends LinearLayout {

  private int maxHeight;
  private int maxHeightLandscape;

  /**
   * Constructor for code instantiation.  Sets maxHeight and maxHeightLandscape to the default value.
   *
   * @param context Context to be used.
   */
  public MaxHeightLinearLayout(Context context) {
    super(context);
    // With null attrs, the 45dp default is used.
    readStyledAttributes(context, null);
  }

  /**
   * Constructor to be used when inflating from XML.  Reads the value of maxHeight from the
   * AttributeSet and uses it for maxHeightLandscape too.
   *
   * @param context Context to be used
   * @param attrs AttributeSet to retrieve the maxHeight value from.
   */
  public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    readStyledAttributes(context, attrs);
  }

  public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readStyledAttributes(context, attrs);
  }

  private void readStyledAttributes(Context context, AttributeSet attrs) {
    float dp = context.getResources().getDisplayMetrics().density;
    TypedArray styledAttrs =
        context.obtainStyledAttributes(attrs, R.styleable.ListViewMaxHeight);
    // The default is rounded to px: 45dp at density 3.0 gives 135.5, which becomes 135.
    // getLayoutDimension can also return MATCH_PARENT (-1) or WRAP_CONTENT (-2).
    this.maxHeight = styledAttrs.
        getLayoutDimension(R.styleable.ListViewMaxHeight_maxHeight, (int) (45 * dp + 0.5f));
    this.maxHeightLandscape = this.maxHeight;
    styledAttrs.recycle();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    Configuration config = getContext().getResources().getConfiguration();
    // Math.max turns those negative layout constants into an AT_MOST 0 cap. The height limit
    // applies however the parent measures the view.
    super.onMeasure(widthMeasureSpec,
        (config.orientation == Configuration.ORIENTATION_PORTRAIT) ?
            MeasureSpec.makeMeasureSpec(Math.max(maxHeight, 0), MeasureSpec.AT_MOST)
            :
            MeasureSpec.makeMeasureSpec(Math.max(maxHeightLandscape, 0), MeasureSpec.AT_MOST));
  }
}
