/*
 * Draws a page indicator under a horizontal RecyclerView: a grey base line of fixed width, with a
 * shorter coloured segment that slides along it as the list scrolls. Stroke, segment and track
 * widths are converted from dp once in the constructor. Each onDrawOver works out how far the
 * segment moves per item from the item count, assuming five items per page. It then places the
 * segment from the first visible item plus the fraction of that item scrolled out of view.
 */
package com.pingan.papd.hmp.adapter.v2.service;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyServiceItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private Paint paint;
    private boolean baseLineDrawn = false;
    private int activeColor = Color.BLUE;
    private int inactiveColor = Color.LTGRAY;
    private int strokeWidth = 0;
    private int segmentWidth = 0;
    /**
     * Starts at 30dp and may be reduced in onDrawOver so that it splits into whole steps; the
     * reduced value carries over to later draws.
     */
    private int totalWidth = 0;
    private int segmentStep = 0;
    private int bottomOffset = 0;

    private LinearLayoutManager layoutManager;

    public MyServiceItemDecoration(Context context) {
        this.context = context;
        segmentWidth = dpToPx(this.context, 12);
        strokeWidth = dpToPx(this.context, 2);
        totalWidth = dpToPx(this.context, 30);

        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int total = parent.getAdapter().getItemCount();
        int totalPerPage = 5;
        // Lists of five items or fewer fit on one page and get no indicator.
        if (total <= totalPerPage) {
            return;
        }
        // Each item scrolled past moves the segment one step. For example, at density 2 the free
        // track is 60 - 24 = 36 px, and 8 items give 36 / 3 = 12 px per step.
        segmentStep = (totalWidth - segmentWidth) / (total - totalPerPage);
        // With 10 items at density 2, the step is 36 / 5 = 7 with remainder 1, so the track
        // shrinks to 7 * 5 + 24 = 59 px and the segment ends exactly at its right end.
        if ((totalWidth - segmentWidth) % (total - totalPerPage) != 0) {
            // totalWidth不能被整除, 调整总宽度
            totalWidth = segmentStep * (total - totalPerPage) + segmentWidth;
        }
        // Centres the track horizontally and raises it by half the stroke so the line is not
        // clipped at the bottom edge.
        float baseX = (parent.getWidth() - totalWidth) / 2f;
        float baseY = parent.getHeight() - strokeWidth / 2f - bottomOffset;

        if (layoutManager == null) {
            // Cached on the first draw and cast without a check, so the parent must use a
            // LinearLayoutManager.
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        // -1 means no child is laid out yet, so nothing is drawn.
        if (first == -1) {
            return;
        }

        if (!baseLineDrawn) {
            // draw base line
            drawBaseLine(c, baseX, baseY);
        }

        View fv = layoutManager.findViewByPosition(first);
        // The fraction of the first visible item scrolled off the left edge: a left of -30 with a
        // width of 120 gives 0.25.
        float innerOffset = ((float) -1 * fv.getLeft()) / fv.getWidth();
        drawActiveSegment(c, baseX, baseY, innerOffset, first);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    private void drawBaseLine(Canvas c, float baseX, float baseY) {
        // draw base line
        paint.setColor(inactiveColor);
        c.drawLine(baseX, baseY, baseX + totalWidth, baseY, paint);
    }

    private void drawActiveSegment(Canvas c, float baseX, float baseY, float innerOffset, int firstVisiblePosition) {
        // draw active
        paint.setColor(activeColor);
        // Start = baseX + (first + fraction) * step; with first 2, fraction 0.25 and step 12, the
        // segment starts 27 px into the track.
        float xStart = baseX + (innerOffset * segmentStep + firstVisiblePosition * segmentStep);
        c.drawLine(xStart, baseY, xStart + segmentWidth, baseY, paint);
    }

    public void setActiveColor(int color) {
        this.activeColor = color;
    }
    public void setInactiveColor(int color) {
        this.inactiveColor = color;
    }
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 2dp at density 2.75 is
        // 5.5 + 0.5, giving 6.
        return (int) (dp * scale + 0.5f);
    }
}
