/*
 * Lets an edit text take its cursor drawable from a custom layout attribute by writing the
 * resource id into a private TextView field through reflection.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pingan.papd.search.R;

import java.lang.reflect.Field;

public class HWEditText extends AppCompatEditText {
    public HWEditText(Context paramContext) {
        // With null attributes, applyCursorDrawable finds no resource and changes nothing.
        this(paramContext, null);
    }

    public HWEditText(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext,paramAttributeSet);

        applyCursorDrawable(paramContext, paramAttributeSet);
    }

    private void applyCursorDrawable(Context paramContext, AttributeSet paramAttributeSet) {
        TypedArray a = paramContext.obtainStyledAttributes(paramAttributeSet,
                R.styleable.HwEditTextView);

        int drawableRes = a.getResourceId(R.styleable.HwEditTextView_textCursorDrawable, 0);
        // 0 is the default when the attribute is absent, and in that case the cursor is left as
        // the theme sets it.
        if (0 != drawableRes) {
            try {
                // TextView keeps the cursor drawable in a private field
                Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                cursorDrawableRes.setAccessible(true);
                cursorDrawableRes.set(this, drawableRes);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        // Recycled after both the success path and the caught failures.
        a.recycle();
    }

    public HWEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);

        applyCursorDrawable(paramContext, paramAttributeSet);
    }

}
