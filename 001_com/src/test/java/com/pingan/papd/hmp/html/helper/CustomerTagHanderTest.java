package com.pingan.papd.hmp.html.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The titles of the medical home's horizontal template cards (DynamicHorizontalTemplateViewAdapter):
 * HTML with font sizes in sp and struck-out prices, read by HtmlParser with CustomerTagHander.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerTagHanderTest {

    @Test
    public void fontSizeInSpAndDelAreSpansOverTheirText() {
        Context context = RuntimeEnvironment.getApplication();
        Spanned title = HtmlParser.parse("体检<font sp=\"20\">99元</font><del>199元</del>", new CustomerTagHander(context));

        assertEquals("体检99元199元", title.toString());
        AbsoluteSizeSpan[] sizes = title.getSpans(0, title.length(), AbsoluteSizeSpan.class);
        assertEquals(1, sizes.length);
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());
        assertEquals(px, sizes[0].getSize());
        assertEquals(2, title.getSpanStart(sizes[0]));
        assertEquals(5, title.getSpanEnd(sizes[0]));
        StrikethroughSpan[] dels = title.getSpans(0, title.length(), StrikethroughSpan.class);
        assertEquals(1, dels.length);
        assertEquals(5, title.getSpanStart(dels[0]));
        assertEquals(9, title.getSpanEnd(dels[0]));
    }

    @Test
    public void fontWithoutANumericSizeKeepsItsTextUnsized() {
        Context context = RuntimeEnvironment.getApplication();
        Spanned title = HtmlParser.parse("<font sp=\"big\">义诊</font>", new CustomerTagHander(context));

        assertEquals("义诊", title.toString());
        assertEquals(0, title.getSpans(0, title.length(), AbsoluteSizeSpan.class).length);
    }
}
