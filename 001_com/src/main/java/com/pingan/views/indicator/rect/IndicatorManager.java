package com.pingan.views.indicator.rect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the row of rectangles of ViewPage2RectIndicator from its config: the current one in the
 * chosen size and colour, the others in the normal ones, the space between them, the row placed
 * by the config's position inside the padding and centred across it.
 */
public class IndicatorManager {
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint choosePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private IndicatorConfigInfo config;

    public IndicatorManager(IndicatorConfigInfo config) {
        normalPaint.setStyle(Paint.Style.FILL);
        choosePaint.setStyle(Paint.Style.FILL);
        setConfig(config);
    }

    public void setConfig(IndicatorConfigInfo config) {
        this.config = config;
        refresh();
    }

    /** Takes up the config's colours again after it changed. */
    public void refresh() {
        normalPaint.setColor(config.getNormalColor());
        choosePaint.setColor(config.getChooseColor());
    }

    public void draw(Canvas canvas, int count, int currentItem) {
        if (count <= 0) {
            return;
        }
        boolean horizontal = config.getOrientation() == 0;
        float chooseLength = horizontal ? config.getChooseWidth() : config.getChooseHeight();
        float normalLength = horizontal ? config.getNormalWidth() : config.getNormalHeight();
        float rowLength = chooseLength + normalLength * (count - 1) + config.getDividerSpace() * (count - 1);

        float startPadding = horizontal ? config.getPaddingLeft() : config.getPaddingTop();
        float endPadding = horizontal ? config.getPaddingRight() : config.getPaddingBottom();
        float viewLength = horizontal ? config.getWidth() : config.getHeight();
        String position = config.getPosition();
        float start;
        if ("left".equals(position) || "top".equals(position)) {
            start = startPadding;
        } else if ("right".equals(position) || "bottom".equals(position)) {
            start = viewLength - endPadding - rowLength;
        } else {
            start = startPadding + (viewLength - startPadding - endPadding - rowLength) / 2;
        }

        float acrossStart = horizontal ? config.getPaddingTop() : config.getPaddingLeft();
        float acrossEnd = horizontal ? config.getHeight() - config.getPaddingBottom() : config.getWidth() - config.getPaddingRight();
        float middle = (acrossStart + acrossEnd) / 2;

        for (int i = 0; i < count; i++) {
            boolean chosen = i == currentItem;
            float width = chosen ? config.getChooseWidth() : config.getNormalWidth();
            float height = chosen ? config.getChooseHeight() : config.getNormalHeight();
            if (horizontal) {
                rect.set(start, middle - height / 2, start + width, middle + height / 2);
                start += width + config.getDividerSpace();
            } else {
                rect.set(middle - width / 2, start, middle + width / 2, start + height);
                start += height + config.getDividerSpace();
            }
            canvas.drawRect(rect, chosen ? choosePaint : normalPaint);
        }
    }
}
