/*
 * Draws a wrapping list of text tags inside a TextView, each tag with an optional rounded or
 * stroked background, after the TextView's own drawing has run. setData measures every tag once to
 * set the shared row height and the total content width. onMeasure turns those into an exact size
 * when the parent does not fix one, and derives a row count from the width while maxLines is still
 * unbounded. onDraw walks the tags left to right. drawTagBackground and drawWrappedText share the
 * cursor fields currentX, baselineY and lineIndex, so each tag's background must be drawn before
 * its text moves the cursor.
 */
package com.pingan.papd.health.homepage.widget.healthmallnewusertask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 自定义文字标签控件<br>
 * 默认标签view有上下、左右Margin，背景颜色，内容文本，文本颜色
 */
public class TagMixedTextView extends TextView {

    private RectF tagRect = new RectF(); // 绘制的标签矩形区域
    private Paint textPaint; // 文字画笔
    private Paint tagPaint; // 矩形画笔
    private ArrayList<TagMixedTvModel> models = new ArrayList<>(); // 数据列表
    /**
     * Cursor state: reset at the start of each onDraw and advanced tag by tag while drawing.
     */
    private float currentX = 0; // x方向现在所在位置坐标
    private float baselineY = 0; // y方向现在所在位置
    private int lineIndex = 1; // 所属于行数
    private int specWidth; // 控件允许的最大pixel宽度
    private int specHeight; // 控制允许的最大pixel高度
    private int widthMode; // 控件宽度测量模式
    private int heightMode; // 控件高度测量模式
    private int screenWidth = 0; // 屏幕宽度
    private int screenHeight = 0; // 屏幕高度

    /**
     * Tallest tag height from setData; together with lineSpacing it is the pitch between rows.
     */
    private int lineHeight = 0; // 每一行矩形的高度
    /**
     * Sum of every non-empty tag's width including margins and any background padding, as if all
     * tags sat on one row.
     */
    private int contentWidth = 0; // 所有标签的宽度
    /**
     * Read from the TextView at construction; replaced once by computeMaxLines while it still
     * holds the unbounded Integer.MAX_VALUE.
     */
    private int maxLines = 0; // 一共有多少行
    private int lineSpacing = 0; // 行离的距离

    private int horizontalMargin = 5; // 每个标签横向Margin
    private int verticalMargin = 10; // 每个标签纵向Margin


    public TagMixedTextView(Context context) {
        this(context, null);
    }

    public TagMixedTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagMixedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Text size and line spacing are read once here, so later setTextSize or line spacing changes
     * on the view do not reach the tag paint or the row pitch.
     */
    private void init() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getTextSize());
        tagPaint = new Paint();
        tagPaint.setColor(Color.BLACK);
        tagPaint.setAntiAlias(true);
        lineSpacing = (int) getLineSpacingExtra();
        maxLines = getMaxLines();
    }

    /**
     * Null or empty input leaves the previous tags in place. Each non-empty tag is measured and
     * its text width is cached on the model for drawing. For example, text 40px wide with the
     * default margins and a background with padding 10 adds 40 + 5*2 + 10*2 = 70 to contentWidth.
     * With text size 30, the row height is 30 + 10*2 = 50.
     */
    public void setData(ArrayList<TagMixedTvModel> data) {
        if (data == null || data.size() <= 0)
            return;
        this.models.clear();
        this.models.addAll(data);
        if (models.size() <= 0)
            return;
        this.lineHeight = 0;
        this.contentWidth = 0;
        boolean hasShader = false;
        for (int i = 0; i < models.size(); i++) {
            TagMixedTvModel model = models.get(i);
            if (model == null || TextUtils.isEmpty(model.text)) {
                continue;
            }
            model.textWidth = textPaint.measureText(model.text);
            // 标签高度
            float tagHeight = textPaint.getTextSize() + verticalMargin * 2;
            // 标签宽度
            float tagWidth = model.textWidth + horizontalMargin * 2;
            if (model.bgColor != Color.TRANSPARENT) {
                tagWidth += (model.padding * 2);
            }
            if (tagHeight > this.lineHeight) {
                this.lineHeight = (int) tagHeight;
            }
            // 添加的是最后一单，如果设置了渐变，则以最后一单为依据，设定渐变值
            if (i == models.size() - 1) {
                if (!hasShader && model.gradientColors != null && model.gradientColors.length > 0) {
                    hasShader = true;
                    tagPaint.setShader(new LinearGradient(0, 0, 0, lineHeight
                            , model.gradientColors, null, Shader.TileMode.REPEAT));
                } else {
                    tagPaint.setShader(null);
                }
            }
            this.contentWidth += tagWidth;
        }
        requestLayout();
        invalidate();
    }


    /**
     * Width and height specs that are not EXACTLY are replaced with exact ones from getFinalWidth
     * and getFinalHeight, but only once setData has produced content; before that TextView
     * measures normally. computeMaxLines must run first because getFinalHeight multiplies by
     * maxLines.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        specWidth = MeasureSpec.getSize(widthMeasureSpec);
        specHeight = MeasureSpec.getSize(heightMeasureSpec);
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
        computeMaxLines();
        Log.i("TagMixedTextView", "onMeasure" + " wm:" + modeToString(widthMode) + " w:" + specWidth + " hm:" + modeToString(heightMode) + " h:" + specHeight);
        if (widthMode != MeasureSpec.EXACTLY && contentWidth > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getFinalWidth(),
                    MeasureSpec.EXACTLY);
            Log.i("TagMixedTextView", "onMeasure getFinalWidth:" + getFinalWidth());
        }
        if (heightMode != MeasureSpec.EXACTLY && lineHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getFinalHeight(),
                    MeasureSpec.EXACTLY);
            Log.i("TagMixedTextView", "onMeasure getFinalHeight:" + getFinalHeight());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Row count is the ceiling of content width over final width. With contentWidth 250 and width
     * 100 there are 2 full rows and a remainder of 50, so 3 rows. Once maxLines holds this count
     * it is no longer MAX_VALUE, so the count stays fixed for later measures and new data.
     */
    private void computeMaxLines() {
        if (maxLines == Integer.MAX_VALUE && contentWidth > 0) {
            int cWidth = contentWidth;
            int fWidth = getFinalWidth();
            if (fWidth == 0)
                maxLines = 0;
            else {
                int lines = cWidth / fWidth;
                int last = cWidth % fWidth;
                maxLines = last > 0 ? ++lines : lines;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.i("TagMixedTextView", "onLayout");
    }

    /**
     * 获取真实宽度,考虑：
     * 1、父容器设定,match_parent 和 .dp
     */
    private int getFinalWidth() {
        // AT_MOST, the last branch, takes the smallest of parent limit, content width and screen
        // width: 300, 250 and 1080 give 250. UNSPECIFIED ignores the parent size.
        int finalWidth = 0;
        if (widthMode == MeasureSpec.EXACTLY) { // match_parent或者精确到dp
            finalWidth = specWidth;
        } else if (widthMode == MeasureSpec.UNSPECIFIED) { // 不受父容器限制
            finalWidth = Math.min(contentWidth, screenWidth);
        } else {
            finalWidth =  Math.min(Math.min(specWidth, contentWidth), screenWidth);
        }
        return finalWidth;
    }

    /**
     * 获取真实高度
     */
    private int getFinalHeight() {
        // Height is rows times the row pitch, capped by the screen and, in the last branch, by the
        // parent's size. For example, 3 rows of 50 with spacing 4 give 162.
        int finalHeight = 0;
        if (heightMode == MeasureSpec.EXACTLY){ // match_parent或者精确到dp
            finalHeight = specHeight;
        } else if (specHeight == MeasureSpec.UNSPECIFIED){
            finalHeight = Math.min(((lineHeight + lineSpacing) * maxLines), screenHeight);
        } else { // 父容器对其有限制
            finalHeight =  Math.min(Math.min(specHeight, (lineHeight + lineSpacing) * maxLines), screenHeight);
        }
        return finalHeight;
    }

    /**
     * 获取其垂直居中时的Y坐标偏移
     */
    private float getCenterVerticalOffsetY() {
        // Applies only with CENTER_VERTICAL gravity and only when the view is taller than its
        // rows. A final height of 200 over 162 of rows shifts everything down by 19.
        if ((getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            float realContentHeight = (lineHeight + lineSpacing) * maxLines; // 真实内容高度
            float finalHeight = getFinalHeight(); // 最终高度
            if (finalHeight > realContentHeight) {
                return (finalHeight - realContentHeight) * 0.5f;
            }
        }
        return 0;
    }

    /**
     * 获取其水平方向居中时的X坐标偏移
     */
    private float getCenterHorizontalOffsetX() {
        // Uses the one-row contentWidth: a width of 300 with 250 of content shifts the first tag
        // right by 25.
        if ((getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            float realContentWidth = contentWidth; // 当前控件内真实内容宽度
            float finalWidth = getFinalWidth(); // 控件最终的宽度
            if (finalWidth > realContentWidth) {
                return (finalWidth - realContentWidth) * 0.5f;
            }
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (models == null || models.size() <= 0)
            return;
        // 只在getWidth()和getHeight()大于0时进行渲染
        if (getWidth() > 0 && getHeight() > 0) {
            currentX = 0;
            lineIndex = 1; // 第一行
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // 初始基线
            baselineY = (lineHeight / 2.0f) + ((Math.abs(fm.ascent) - fm.descent) / 2);
            currentX += getCenterHorizontalOffsetX();
            baselineY += getCenterVerticalOffsetY();
            for (int i = 0; i < models.size(); i++) {
                TagMixedTvModel tvModel = models.get(i);
                // The background goes first because it reads currentX before drawWrappedText
                // advances it.
                if (tvModel.bgColor !=Color.TRANSPARENT) {
                    drawTagBackground(canvas, tvModel);
                }
                drawTagText(canvas, tvModel);
            }
        }
    }

    /**
     * The row top comes from lineIndex rather than baselineY, plus the vertical centring offset.
     * The rectangle starts one margin after the cursor and is text plus twice the padding wide,
     * for example 40 + 20 = 60. Its fit test repeats drawWrappedText's so that the rectangle lands
     * on the same row as the text.
     */
    private void drawTagBackground(Canvas canvas, TagMixedTvModel tvModel) {
        tagRect.top = (lineIndex - 1) * (lineHeight + lineSpacing) + getCenterVerticalOffsetY();
        tagRect.bottom = tagRect.top + lineHeight;
        tagRect.left = currentX + horizontalMargin;
        tagRect.right = tagRect.left + tvModel.padding * 2 + tvModel.textWidth;
        tagPaint.setColor(tvModel.bgColor);
        // 判断是否超出范围
        float reduce = getFinalWidth() - currentX - tvModel.textWidth - horizontalMargin * 2 - tvModel.padding * 2;
        // A tag that does not fit goes one row down at the left margin; the horizontal centering
        // offset is not reapplied there. At the start of a row it stays, as its text does.
        if (reduce < 0 && currentX != 0) { // 需要另起一行
            tagRect.top += lineHeight + lineSpacing;
            tagRect.bottom = tagRect.top + lineHeight;
            tagRect.left = horizontalMargin;
            tagRect.right = tagRect.left + tvModel.padding * 2 + tvModel.textWidth;
        }
        // STROKE outlines the rounded rectangle; FILL paints it solid.
        tagPaint.setStyle(tvModel.style);
        canvas.drawRoundRect(tagRect, tvModel.cornerRadius, tvModel.cornerRadius, tagPaint);
    }

    private void drawTagText(Canvas canvas, TagMixedTvModel model) {
        if (model == null)
            return;
        // 标签内文字
        String tag = model.text;
        if (TextUtils.isEmpty(tag))
            return;
        textPaint.setColor(model.textColor);
        drawWrappedText(canvas, tag, model);
    }

    // 迭代调用，进行文本换行
    private void drawWrappedText(Canvas canvas, String tag, TagMixedTvModel tvModel) {
        // reduce is the room left on this row after both margins: width 300 with the cursor at 200
        // leaves 90. A background tag also loses twice its padding, and the cursor moves past the
        // left margin and left padding before any text is drawn.
        float reduce = getFinalWidth() - currentX - horizontalMargin * 2;
        // Captured before the cursor moves. It stops the recursion: a tag that does not fit at the
        // start of a fresh row is not pushed down again.
        boolean lineStart = currentX == 0;
        currentX += horizontalMargin;
        if (tvModel.bgColor != Color.TRANSPARENT) {
            reduce -= tvModel.padding * 2;
            currentX += tvModel.padding;
        }
        // With no room at all, a tag at a row start is dropped, and any other tag retries on the
        // next row.
        if (reduce <= 0) {
            if (lineStart)
                return;
            moveToNextLine(canvas, tag, tvModel);
            return;
        }
        // breakText counts how many leading characters fit within reduce.
        int breakIndex = textPaint.breakText(tag, 0, tag.length(), true, reduce, null);
        // Text that fits entirely is drawn, and so is a background tag at a row start even if it
        // overflows, because background tags are not split. The cursor then passes the text, the
        // right margin and the right padding: 5 + 10 + 40 + 5 + 10 = 70, the width setData
        // counted.
        if (breakIndex == tag.length() || (lineStart && tvModel.bgColor != Color.TRANSPARENT)) {
            canvas.drawText(tag, currentX, baselineY, textPaint);
            currentX += textPaint.measureText(tag) + horizontalMargin;
            if (tvModel.bgColor != Color.TRANSPARENT) {
                currentX += tvModel.padding;
            }
        } else if (breakIndex == 0) {
            if (!lineStart)
                moveToNextLine(canvas, tag, tvModel);
        } else {
            // 当 bgColor 不透明时，另起一行
            if (tvModel.bgColor != Color.TRANSPARENT) {
                moveToNextLine(canvas, tag, tvModel);
            } else {
                // Plain text is split at breakIndex. The remainder goes on the next row and may
                // wrap again across several rows.
                String first = tag.substring(0, breakIndex);
                canvas.drawText(first, currentX, baselineY, textPaint);
                currentX += textPaint.measureText(first) + horizontalMargin;
                String second = tag.substring(breakIndex);
                if (!TextUtils.isEmpty(second) && second.length() > 0)
                    moveToNextLine(canvas, second, tvModel);
            }
        }
    }

    /**
     * Advances both lineIndex, which backgrounds use, and baselineY, which text uses, by one row
     * pitch, resets the column, then retries the same text.
     */
    private void moveToNextLine(Canvas canvas, String tag, TagMixedTvModel tvModel) {
        ++lineIndex;
        currentX = 0;
        baselineY += lineHeight + lineSpacing;
        drawWrappedText(canvas, tag, tvModel);
    }

    /**
     * Widths depend on this value through setData, so set it before setData. Drawing picks up the
     * new value at once.
     */
    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    /**
     * Compares the raw MeasureSpec mode values: 1 << 30 is EXACTLY, 1 << 31 is the int bit pattern
     * of AT_MOST, and 0 is UNSPECIFIED. Used only for the log lines.
     */
    private String modeToString(int mode) {
        String result = "";
        if (mode == 1 << 30) {
            result = "EXACTLY";
        } else if (mode == 1 << 31) {
            result = "AT_MOST";
        } else if (mode == 0) {
            result = "UNSPECIFIED";
        } else {
            result = "UN_KNOW";
        }
        return result;
    }
}
