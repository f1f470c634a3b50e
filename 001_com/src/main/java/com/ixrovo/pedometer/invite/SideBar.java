package com.ixrovo.pedometer.invite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Column of index letters beside the contact list; touching a letter reports it to the listener.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final List<String> data = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> letters) {
        data.clear();
        if (letters != null) {
            data.addAll(letters);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float cell = getHeight() / (float) data.size();
        for (int i = 0; i < data.size(); i++) {
            canvas.drawText(data.get(i), getWidth() / 2f, cell * i + cell / 2f + paint.getTextSize() / 3f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (data.isEmpty() || getHeight() <= 0) {
            return true;
        }
        int index = (int) (event.getY() / getHeight() * data.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            return true;
        }
        if (index != choose && index >= 0 && index < data.size()) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(data.get(index));
            }
        }
        return true;
    }
}
