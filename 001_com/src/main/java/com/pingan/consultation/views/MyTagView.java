/*
 * Vertical LinearLayout that lays tag strings out as Buttons in horizontal rows and keeps one
 * selected tag. A new row starts when the running width reaches the available width. Each button's
 * plain tag is its index, which clicks pass to the listener and which setButtonSelected stores on
 * this view under selectedTagKey. isLastButtonSelected finds the selected button again by that
 * index. A keyed marker on the last button, when requested, gives it a dashed background and a
 * different text color.
 */
package com.pingan.consultation.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pingan.consultation.R;

import java.util.ArrayList;

public class MyTagView extends LinearLayout {

    Context context;
    ArrayList<String> tags;
    boolean mustChecked = false;

    public interface TagClickListener {
        public void onTagClick(Button tag, int position);

        public void onTagLongClick(Button tag, int position);

    }

    // 防止key 值重叠，每个tag 元素的除文字外元信息
    private final int lastButtonTagKey = "isLastButton".hashCode();
    /**
     * Key under which this view stores the selected button's index, or the string "null" after an
     * unselect.
     */
    private final int selectedTagKey = "isSelected".hashCode();

    TagClickListener listener;

    public MyTagView(Context context) {
        super(context);
        tags = new ArrayList<String>();
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    public MyTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tags = new ArrayList<String>();
        this.context = context;
        this.setOrientation(VERTICAL);

    }

    /**
     * Appends rows for allTags but does not remove rows added by an earlier call, while tags is
     * replaced with the new list. checkingPos selects that index while building; a value outside
     * the list selects nothing.
     */
    public void renderTags(int checkingPos, int allowWidth, ArrayList<String> allTags, boolean lastNeedSpecialHandle) {
        tags.clear();
        tags.addAll(allTags);
        // Padding is subtracted so the wrap test compares against the space inside the view.
        allowWidth -= getPaddingLeft() + getPaddingRight();
        int sumW = 0;
        LinearLayout line = new LinearLayout(context);
        LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        line.setLayoutParams(lpLine);
        line.setGravity(Gravity.LEFT);
        line.setOrientation(LinearLayout.HORIZONTAL);
        // The first row is added before the loop, so an empty list still leaves one empty row.
        this.addView(line);
        for (int i = 0; i < tags.size(); i++) {
            String tagTxt = tags.get(i);
            Button tagButton = new Button(context);
            // 最后一个标签按钮需要特殊处理
            if (i == tags.size() - 1 && lastNeedSpecialHandle) {
                // 为最后一个元素挂上 "最后标签" 标志
                tagButton.setTag(lastButtonTagKey, true);
                tagButton.setBackgroundResource(R.drawable.selector_submit_btn_bg_dashed);
                tagButton.setTextColor(getResources().getColor(R.color.titleColor));
            } else {
                tagButton.setBackgroundResource(R.drawable.selector_submit_btn_bg);
                tagButton.setTextColor(getResources().getColor(R.color.txt_light_black));
            }
            // The index as the plain tag lets the click handler and findViewWithTag map a button
            // back to its position.
            tagButton.setTag(i);
            tagButton.setText(tagTxt);
            tagButton.setTextSize(16);
            // Selecting here first unselects any earlier button found through the stored index.
            if (i == checkingPos) {
                setButtonSelected(tagButton, true);
            }
            tagButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onTagClick((Button) view, (Integer) view.getTag());
                    }
                }
            });

            // Size is the text bounds plus 20dp each way. For example, 100px of text at density 2
            // gives 100 + 40 = 140px.
            int tagW = measureTextWidth(tagButton) + dpToPx(20), tagH = measureTextHeight(tagButton)
                    + dpToPx(20);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    tagW, tagH);

            if (i > 0) {
                lp.setMargins(dpToPx(10), 0, 0, 0);
            }
            // sumW adds each width plus a 10dp gap after the first tag. With allowWidth 300,
            // density 2 and tags of 140px, the first tag gives 140 and the second gives 140 + 140
            // + 20 = 300, which reaches 300 and wraps.
            sumW += tagW;
            sumW += i > 0 ? dpToPx(10) : 0;
            // The wrapped tag starts the new row, so its left margin is cleared and sumW restarts
            // at its width. A tag wider than the row gets a row to itself, and if the first tag is
            // that wide, the initial row stays empty.
            if (sumW >= allowWidth) {
                sumW = tagW;
                lp.setMargins(0, 0, 0, 0);
                line = new LinearLayout(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                line.setLayoutParams(lp2);
                line.setOrientation(LinearLayout.HORIZONTAL);
                // Rows after the first get 10dp top padding as the vertical gap.
                line.setPadding(0, dpToPx(10), 0, 0);
                line.setGravity(Gravity.LEFT);
                this.addView(line);
            }
            line.addView(tagButton, lp);
        }
    }

    /**
     * With nothing selected, the stored value is "null" or unset, so no button is found and the
     * result is false. Otherwise the result is true only when the found button carries the
     * last-tag marker.
     */
    public boolean isLastButtonSelected() {
        Button tagBtn = ((Button) findViewWithTag(this.getTag(selectedTagKey)));
        return tagBtn != null && tagBtn.getTag(lastButtonTagKey) != null;
    }

    /**
     * 设置按钮的选中状态，选中时取消之前选中的按钮
     *
     * @param button
     * @param isChecked
     */
    final void setButtonSelected(Button button, boolean isChecked) {
        // A null button is ignored, which lets the unselect call below pass a previous button that
        // does not exist.
        if (button != null) {
            // The last-tag marker decides which text color is restored on unselect.
            Object lastButtonTag = button.getTag(lastButtonTagKey);
            if (isChecked) {
                button.setTextColor(Color.WHITE);
                // 取消旧的选择
                Button seldBtn = ((Button) findViewWithTag(this.getTag(selectedTagKey)));
                setButtonSelected(seldBtn, false);
                // 设置当前选择
                setTag(selectedTagKey, button.getTag());

            } else {
                // 取消选择，移除已选 tag
                setTag(selectedTagKey, "null");
                // 针对部分 tag 有用到划线背景，字体颜色灰暗点
                button.setTextColor(getResources().getColor(
                        lastButtonTag == null ? R.color.txt_light_black
                                : R.color.titleColor));

            }
            // 重置外框，立即刷新
            button.setSelected(isChecked);
        }

    }

    public void setMustChecked(boolean mustChecked) {
        this.mustChecked = mustChecked;
    }

    /**
     * Convert Dp to Pixel
     */
    private int dpToPx(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * Uses a Paint set to the button's typeface and text size, so the text and size must be set
     * before measuring. The result is the tight glyph box, without the button's padding.
     */
    private int measureTextWidth(Button btn) {
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTypeface(btn.getTypeface());
        paint.setTextSize(btn.getTextSize());
        String text = btn.getText().toString();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /**
     * Same as measureTextWidth but returns the glyph box height, which depends on the characters,
     * so tags with descenders can come out taller.
     */
    private int measureTextHeight(Button btn) {
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTypeface(btn.getTypeface());
        paint.setTextSize(btn.getTextSize());
        String text = btn.getText().toString();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * With no listener set, taps do nothing.
     */
    public void setListener(TagClickListener listener) {
        this.listener = listener;
    }

}
