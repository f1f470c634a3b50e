/*
 * Fills itself with text labels from a list until the width budget runs out or the label limit is
 * reached. Styling comes from XML attributes read once in the constructor. setMaxWidth has to be
 * called before setLabels, because the width budget is read while the labels are added. Each
 * setLabels call removes the existing children and rebuilds them.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hm;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.R;

import java.util.List;

public class LabelLayout extends LinearLayout {
    // 控件对其他 view 的 排版表现
    private int marginTop, marginRight, marginBottom, marginLeft;
    // 控件内部 内容 排版表现
    private int textSize, textColor;
    private int paddingTop, paddingLeft, paddingRight, paddingBottom;

    //父容器最大宽度
    private int maxWidth;
    /**
     * Caps how many labels addLabels adds, whatever their width.
     */
    private int maxLines;

    public LabelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LabelLayout);
        // Defaults: a limit of 3 labels, text size 12 (setTextSize treats it as sp), and the tag
        // color resource. Paddings and margins default to 0 and are read as pixel dimensions.
        maxLines = array.getInteger(R.styleable.LabelLayout_lM_maxLines, 3);
        textSize = array.getInteger(R.styleable.LabelLayout_lM_textSize, 12);
        textColor = array.getColor(R.styleable.LabelLayout_lM_textColor, getResources().getColor(R.color.color_health_manager_tag));
        paddingTop = (int) array.getDimension(R.styleable.LabelLayout_lM_paddingTop, 0);
        paddingBottom = (int) array.getDimension(R.styleable.LabelLayout_lM_paddingBottom, 0);
        paddingLeft = (int) array.getDimension(R.styleable.LabelLayout_lM_paddingLeft, 0);
        paddingRight = (int) array.getDimension(R.styleable.LabelLayout_lM_paddingRight, 0);
        marginTop = (int) array.getDimension(R.styleable.LabelLayout_lM_marginTop, 0);
        marginBottom = (int) array.getDimension(R.styleable.LabelLayout_lM_marginBottom, 0);
        marginLeft = (int) array.getDimension(R.styleable.LabelLayout_lM_marginLeft, 0);
        marginRight = (int) array.getDimension(R.styleable.LabelLayout_lM_marginRight, 0);
    }

    /**
     * 设置最大宽度
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * 绑定标签集合
     */
    public void setLabels(List<String> labels) {
        addLabels(labels);
    }

    /**
     * 遍历添加标签View
     */
    private void addLabels(List<String> labels) {
        // Rebuilds from scratch so repeated calls do not append to the old labels.
        if (getChildCount() != 0) {
            removeAllViews();
        }
        int labelCount = labels == null ? 0 : labels.size();
        if (labelCount == 0) return;

        // 依次添加 TextView，添加到宽度超出时 停止
        int remainWidth = maxWidth;
        for (int i = 0; i < labelCount; i++) {
            String label = labels.get(i);
            TextView textView = new TextView(getContext());
            textView.setTextSize(textSize);
            textView.setTextColor(textColor);
            textView.setText(label);
            textView.setBackgroundResource(R.drawable.bg_health_manage_label);
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            textView.setLayoutParams(layoutParams);

            // 测量 标签的 理想排版宽度
            textView.measure(
                    MeasureSpec.makeMeasureSpec(textView.getMeasuredWidth(), MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(textView.getMeasuredHeight(), MeasureSpec.UNSPECIFIED));
            // UNSPECIFIED mode lets the label report its natural content width, padding included.
            int currentWidth = textView.getMeasuredWidth();
            Log.d("LabelLayout", "bindTagView: " + label + ", w=" + textView.getMeasuredWidth() + ", h=" + textView.getMeasuredHeight());
            // Example: measured 120 with marginRight 8 and paddingLeft 10 gives 120+8+10+8=146.
            currentWidth = currentWidth + marginRight + paddingLeft + marginRight;
            // 期望宽度综合了 margin，但画面排版宽度是TextView内容宽度 所以 期望宽度>=画面排版宽度
            Log.d("LabelLayout", "bindTagView: " + label + " 期望宽度:" + currentWidth + ", 实际可用宽度:" + remainWidth);
            // The first label that would fill or exceed the remaining width ends the loop, so
            // shorter labels after it are not tried.
            if (currentWidth >= remainWidth) {
                // 宽度不够，不再添加
                break;
            }
            addView(textView);
            // Example: maxWidth 400 with widths 146 and 150 leaves 104, so a third label of width
            // 146 stops the loop.
            remainWidth -= currentWidth;

            // With maxLines 3 the loop stops after adding index 2; a maxLines of 0 or less never
            // matches, so only the width limits the count.
            if (i == maxLines - 1) {
                // 最多允许 maxLines 个标签1行内显示
                break;
            }
        }

    }
}
