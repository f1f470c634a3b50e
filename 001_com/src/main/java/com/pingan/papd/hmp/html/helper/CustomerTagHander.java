/*
 * Turns custom font and del tags into spans on the text HtmlParser is building. An opening tag
 * records the current text length, and for font also its sp attribute, on stacks. The matching
 * closing tag pops them and spans from that start to the current end. Both tag kinds share
 * positionStack, so tags must nest properly for each start to pair with its own end. The stacks
 * are created lazily on first use.
 */
package com.pingan.papd.hmp.html.helper;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * 自定义
 *
 */

public class CustomerTagHander implements HtmlParser.TagHandler {

    /**
     * Start offsets of open font and del tags, popped last-in-first-out by the closing handlers.
     */
    private Stack<Integer> positionStack;
    private Stack<String> sizeStack;
    private Context context;

    public CustomerTagHander(Context context) {
        this.context = context;
    }

    @Override
    public boolean handleTag(boolean opening, String tag, Editable output, Attributes attibutes) {
        if (opening) {
            dispatchStartTag(tag, output, attibutes);
        } else {
            dispatchEndTag(tag, output, attibutes);
        }
        // Returns true only for del, on both its opening and closing call; font and any other tag
        // give false.
        return isDelTag(tag);
    }

    private void dispatchStartTag(String tag, Editable output, Attributes attibutes) {
        if (tag.equalsIgnoreCase("font")) {
            pushFontSize(output, attibutes);
        } else if (tag.equalsIgnoreCase("del")) {
            pushStrikeStart(output);
        }
    }

    private void dispatchEndTag(String tag, Editable output, Attributes attibutes) {
        if (tag.equalsIgnoreCase("font")) {
            applyFontSize(output);
        } else if (tag.equalsIgnoreCase("del")) {
            applyStrikethrough(output);
        }
    }

    /**
     * font 标签处理：
     * 1. push(文字开始的位置)
     * 2. push(字体的大小)
     */
    private void pushFontSize(Editable output, Attributes attributes) {
        if (positionStack == null) {
            positionStack = new Stack<Integer>();
        }
        positionStack.push(output.length());

        if (sizeStack == null) {
            sizeStack = new Stack<String>();
        }
        // Kept as raw text; it is parsed to int only at the closing tag, so a bad value fails
        // there.
        sizeStack.push(HtmlParser.getAttributeValue(attributes, "sp"));
    }

    /**
     * font 标签处理：
     * 1. pop(字体的大小)
     * 2. pop(文字开始的位置)
     * 3. 设置style
     */
    private void applyFontSize(Editable output) {
        // A closing font with no recorded size is ignored and positionStack is left as it is.
        if (sizeStack == null || sizeStack.empty()) {
            return;
        }

        try {
            // If the size is not a number, parseInt throws before positionStack is popped, so that
            // start offset stays on the stack and no span is set. Example: sp="14" opened at
            // length 3 and closed at length 10 sizes characters 3 to 10 at 14sp converted to
            // pixels.
            int size = Integer.parseInt(sizeStack.pop());
            output.setSpan(new AbsoluteSizeSpan(spToPx(context, size)), positionStack.pop(), output.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Uses the display metrics of the given context, and the int cast drops any fraction; for
     * example, 14sp at a scaled density of 2.0 gives 28.
     */
    public int spToPx(Context context, int spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources()
                .getDisplayMetrics());
    }


    /**
     * del records only a start offset and pushes nothing onto sizeStack.
     */
    private void pushStrikeStart(Editable output) {
        if (positionStack == null) {
            positionStack = new Stack<Integer>();
        }
        positionStack.push(output.length());
    }

    private boolean isDelTag(String tag) {
        if (tag.equalsIgnoreCase("del")) {
            return true;
        }
        return false;
    }

    private void applyStrikethrough(Editable output) {
        // Needs a start offset pushed by an opening tag; it pops whatever is on top, which is the
        // innermost open font or del.
        output.setSpan(new StrikethroughSpan(), positionStack.pop(), output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
