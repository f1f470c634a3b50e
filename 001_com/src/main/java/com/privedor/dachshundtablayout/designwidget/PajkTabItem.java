/*
 * Acts only as a holder for tab attributes read from layout XML: the constructor reads the text,
 * icon and layout resource id from the TabItem styleable once and keeps them in final fields.
 */
package com.privedor.dachshundtablayout.designwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovo.baselib.R;

public final class PajkTabItem extends View {
  final CharSequence text;
  final Drawable icon;
  final int layoutResId;

  public PajkTabItem(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabItem);
    this.text = typedArray.getText(R.styleable.TabItem_android_text);
    this.icon = typedArray.getDrawable(R.styleable.TabItem_android_icon);
    // Zero means no layout attribute was given.
    this.layoutResId = typedArray.getResourceId(R.styleable.TabItem_android_layout, 0);
    typedArray.recycle();
  }
}
