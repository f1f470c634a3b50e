/*
 * A vertical wheel that draws each adapter item as a row of text. Rows are spaced itemSpan apart
 * and shifted by scrollOffset, so an offset of -(index × itemSpan) centres that index between the
 * divider lines. A drag changes scrollOffset directly. On release the view either snaps to the
 * nearest item or starts a fling through the inherited scroller. The scroller's positions return
 * through setScrollOffset, which clamps them. onDraw paints the rows three times under different
 * clips, so the selected band, the rows next to it and the rest of the rows get separate colours.
 */
package com.ixrovo.pedometer.view.timepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.ixrovo.pedometer.R;
import com.ixrovo.pedometer.view.timepicker.adapter.WheelAdapter;
import com.ixrovo.pedometer.view.timepicker.util.ViewUtils;
import com.ixrovo.pedometer.view.timepicker.scroll.ScrollAction;
import com.ixrovo.pedometer.view.timepicker.scroll.ScrollableView;

import java.util.LinkedList;

public class WheelView extends ScrollableView implements View.OnClickListener {

    /**
     * 选择器滚动条目的大小
     */
    private float itemSize;

    /**
     * 选择器滚动条目的间距
     */
    private float itemSpacing;

    /**
     * 两条Item之间的间隔
     */
    private float itemSpan;

    /**
     * 普通字体画笔
     */
    private Paint normalPaint;

    /**
     * 外层字体画笔
     */
    private Paint outerPaint;

    /**
     * 选中的字体画笔
     */
    private Paint selectedPaint;

    /**
     * 分割线画笔
     */
    private Paint dividerPaint;

    /**
     * 顶边线的y位置
     */
    private float topLineY;

    /**
     * 底边线的y位置
     */
    private float bottomLineY;

    /**
     * 最上方文本的y位置
     */
    private float textBaseline;

    /**
     * 文本绘制的区间顶端
     */
    private float clipTop;

    /**
     * Item内容的对齐方式，0 为居中，其他值按最宽文本右对齐
     */
    private int alignment;

    /**
     * 文本绘制的区间底端
     */
    private float clipBottom;

    /**
     * 显示内容的长度
     */
    private float contentLength;

    /**
     * 滚动器的Y轴偏移量
     */
    private float scrollOffset;

    /**
     * 滑轮块的适配器
     */
    private WheelAdapter adapter;

    /**
     * 判断速度的辅助类
     */
    private VelocityTracker velocityTracker;

    /**
     * 上次滑动手指的Y轴位置
     */
    private float lastTouchY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 读取自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.wheelpedometer);
        // Attributes are read by raw index into the styleable array: 0 spacing, 1 normal colour, 2
        // outer colour, 3 selected colour, 4 divider colour, 5 text size, 6 alignment. Each colour
        // defaults to opaque white.
        int normalColor = typedArray.getColor(1, 0xffffffff);
        int outerColor = typedArray.getColor(2, 0xffffffff);
        int selectedColor = typedArray.getColor(3, 0xffffffff);
        itemSize = typedArray.getDimension(5, -1f);

        itemSize = ViewUtils.scaleSize(getContext(), itemSize);

        int dividerColor = typedArray.getColor(4, 0xffffffff);
        itemSpacing = typedArray.getDimension(0, -1f);
        itemSpacing = ViewUtils.scaleSize(getContext(), itemSpacing);

        // The distance between the baselines of neighbouring rows, for example size 40 plus
        // spacing 20 gives 60.
        itemSpan = itemSize + itemSpacing;

        // The default of -1 is non-zero, so an unset attribute gives right alignment.
        alignment = typedArray.getInt(6, -1);

        typedArray.recycle();

        // 初始化画笔
        normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(itemSize);
        normalPaint.setColor(normalColor);

        // Copies share the normal paint's size and antialiasing and differ only in colour.
        outerPaint = new TextPaint(normalPaint);
        selectedPaint = new TextPaint(normalPaint);

        outerPaint.setColor(outerColor);
        selectedPaint.setColor(selectedColor);

        dividerPaint = new Paint();

        dividerPaint.setColor(dividerColor);
    }

    @Override
    protected final void init() {
        super.init();
        setInterpolator(new DecelerateInterpolator());

        setOnClickListener(this);
        velocityTracker = VelocityTracker.obtain();
    }

    /**
     * 设置滚轮适配器
     * @param adapter 滚轮适配器
     */
    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        postInvalidate();
        this.adapter.bindWheel(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(adapter == null || adapter.getItemCount() <= 0) {
            return;
        }

        // 绘制顶部直线
        canvas.drawLine(0, topLineY, getMeasuredWidth(), topLineY, dividerPaint);

        // 绘制底部直线
        canvas.drawLine(0, bottomLineY, getMeasuredWidth(), bottomLineY, dividerPaint);

        // 绘制第一层字体
        canvas.save();
        drawItems(canvas, normalPaint);
        canvas.restore();

        // 绘制第二层字体
        canvas.save();
        // The outer band runs from one itemSpan above the top line to one itemSpan below the
        // bottom line.
        canvas.clipRect(new Rect(0, (int) clipTop, getMeasuredWidth(), (int) clipBottom));
        drawItems(canvas, outerPaint);
        canvas.restore();

        // 绘置第三层字体
        canvas.save();
        canvas.clipRect(new Rect(0, (int) topLineY, getMeasuredWidth(), (int) bottomLineY));
        drawItems(canvas, selectedPaint);
        canvas.restore();
    }

    /**
     * 画出选择器的选项
     * @param canvas 画布
     * @param paint 字体画笔
     */
    private void drawItems(Canvas canvas, Paint paint) {
        String firstItem = adapter.getItemText(0);
        String lastItem = adapter.getItemText(adapter.getItemCount() - 1);

        float firstTextLength = paint.measureText(firstItem);
        float lastTextLength = paint.measureText(lastItem);

        float maxLength = Math.max(firstTextLength, lastTextLength);

        int itemCount = adapter.getItemCount();
        int viewWidth = getMeasuredWidth();

        for (int i = 0; i < itemCount; i++) {
            String itemText = adapter.getItemText(i);
            float textLength = paint.measureText(itemText);

            float startLeft;

            if(alignment == 0) {
                // Centred: with width 300 and a text 60 wide, startLeft is 150 - 30 = 120, shifted
                // by left padding minus right padding.
                startLeft = viewWidth / 2 - textLength / 2 + getPaddingLeft() - getPaddingRight();
            } else {
                // Right edges line up at the centre plus half of maxLength: width 300, max 80 and
                // text 50 give 150 - 40 + 80 - 50 = 140, ending at 190.
                startLeft = viewWidth / 2 - maxLength / 2 + maxLength - textLength + getPaddingLeft() - getPaddingRight();
            }

            canvas.drawText(itemText, startLeft, textBaseline + scrollOffset, paint);
            canvas.translate(0, itemSpan);
        }
    }

    /**
     * 计算内容长度与首个文本的基线位置
     */
    public final void measureContent() {
        if(adapter == null || adapter.getItemCount() <= 0) {
            return;
        }

        int itemCount = adapter.getItemCount();

        contentLength = itemCount * itemSize + (itemCount - 1) * itemSpacing;

        Paint.FontMetrics metrics = normalPaint.getFontMetrics();
        textBaseline = - metrics.top + getMeasuredHeight() / 2 - itemSize / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureContent();

        if(adapter == null || adapter.getItemCount() <= 0) {
            return;
        }

        topLineY = getMeasuredHeight() / 2 - itemSize / 2;
        bottomLineY = (topLineY + itemSize) + itemSpacing / 2;

        clipTop = topLineY - itemSpan;
        clipBottom = bottomLineY + itemSpan;
    }

    @Override
    public void onClick(View v) {
        LinkedList<ScrollAction> actionList = new LinkedList<>();

        ScrollAction scrollAction0 = new ScrollAction();

        scrollAction0.resetX();
        scrollAction0.resetY();
        ScrollAction scrollAction1 = ScrollAction.ofDelta(-200, -200);
        ScrollAction scrollAction2 = ScrollAction.ofDelta(200, -200);
        ScrollAction scrollAction3 = ScrollAction.ofDelta(0, 0);

        actionList.add(scrollAction0);
        actionList.add(scrollAction1);
        actionList.add(scrollAction2);
        actionList.add(scrollAction3);

        setItems(actionList);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        int action = event.getAction();

        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from lastTouchY, which every event updates at the end,
                // DOWN included, so the first MOVE is measured from the touch-down point.
                float moveDistanceY = (int) (event.getY() - lastTouchY);

                scrollOffset += moveDistanceY;

                clampScroll();

                postInvalidate();

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:

                // Velocity is in pixels per second, capped at the platform's maximum fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity());

                float yVelocity = velocityTracker.getYVelocity();

                int startX = (int) - scrollOffset;
                // The distance covered in 250 ms at the release speed: 2000 px/s gives 500.
                int vX = (int) (yVelocity / 1000 * 250);

                int signed = yVelocity > 0 ? -1 : 1;
                // Limits the fling to the content still available in that direction. With an
                // offset of -300 and a downward velocity of 2000, vX becomes -min(500, 300) =
                // -300.
                int max = yVelocity > 0 ? (int) Math.abs(scrollOffset) : (int) (contentLength - Math.abs(scrollOffset));

                vX = signed * Math.min(Math.abs(vX), max);

                if(Math.abs(yVelocity) < ViewConfiguration.getMinimumFlingVelocity()) {
                    snapToNearest();
                } else {
                    fling(startX, vX);
                    // The delay matches the 250 ms used to size vX.
                    postDelayed(new SnapRunnable(this), 250);
                }

                break;
        }

        lastTouchY = event.getY();

        return true;
    }

    /**
     * With offset -130 and span 60: startX is 130, the index is 2 (remainder 10), endX is 120 and
     * vX is -10.
     */
    final void snapToNearest() {

        int startX = (int) - scrollOffset;

        int endX = (int) (getCurrentIndex() * itemSpan);

        int vX = endX - startX;

        fling(startX, vX);

    }

    @Override
    public final void setScrollOffset(int i, int i2) {
        scrollOffset = i2;
        clampScroll();
    }

    /**
     * 保证滚动在区间范围内
     */
    private void clampScroll() {
        if(scrollOffset > itemSpacing) {
            scrollOffset = itemSpacing;
        } else if(scrollOffset < - contentLength) {
            scrollOffset = - contentLength;
        }
    }

    /**
     * @return 当前滚动条焦点所在的索引
     */
    private int getCurrentIndex() {
        int currentIndex;

        if(scrollOffset > 0) {
            currentIndex = 0;
        }  else {
            currentIndex = (int) (Math.abs(scrollOffset) / itemSpan);
            int remain = (int) (Math.abs(scrollOffset) % itemSpan);

            if(remain > itemSpan / 2) {
                currentIndex += 1;
            }

            if(currentIndex > adapter.getItemCount() - 1) {
                currentIndex = adapter.getItemCount() - 1;
            }
        }

        return currentIndex;
    }

    /**
     * @return 当前滚动焦点所的值
     */
    public final int getCurrentItem() {
        return adapter.getValue(getCurrentIndex());
    }

    /**
     * 设置当前滚动焦点
     * @param itemValue 要选中条目的值
     */
    public final void setCurrentItem(int itemValue) {
        scrollOffset = -(adapter.indexOf(itemValue) * itemSpan);
        postInvalidate();
    }
}
