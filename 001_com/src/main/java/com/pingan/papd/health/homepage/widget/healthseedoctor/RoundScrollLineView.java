/*
 * Draws a thin horizontal scroll indicator: a rounded track centered on the screen width and a
 * shorter rounded thumb whose left edge slides along it. Sizes and colors come from the
 * RoundScrollLineView styleable attributes with resource defaults, both rectangles are built once
 * in initPaints, and setProgress moves the thumb and redraws.
 */
package com.pingan.papd.health.homepage.widget.healthseedoctor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.papd.R;

public class RoundScrollLineView extends View{

    private Paint trackPaint;//轨道
    private Paint progressPaint;//进度

    private int backgroundColor;//轨道背景颜色
    private int progressColor;//进度颜色

    private float trackWidth;//轨道宽度
    private float progressWidth;//进度宽度


    private float cornerRadius;//圆角半径
    private float strokeHeight;//线条粗细

    private float startX;//轨道开始位置，轨道居中
    private int screenWidth;//屏幕宽度

    private RectF trackRect;//轨道矩形
    private RectF progressRect;//进度矩形

    public RoundScrollLineView(Context context) {
        this(context, null);
    }

    public RoundScrollLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundScrollLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by styleable index, and each falls back to a color or dimension
        // resource when it is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundScrollLineView);

        backgroundColor = typedArray.getColor(0,
                context.getResources().getColor(R.color.health_home_see_doctor_bg_color));

        progressColor = typedArray.getColor(2,
                context.getResources().getColor(R.color.health_home_see_doctor_line_color));

        trackWidth = typedArray.getDimension(1,
                context.getResources().getDimensionPixelSize(R.dimen.health_home_see_doctor_dp45));

        progressWidth = typedArray.getDimension(5,
                context.getResources().getDimensionPixelSize(R.dimen.health_home_see_doctor_dp25));

        cornerRadius = typedArray.getDimension(4,
                context.getResources().getDimensionPixelSize(R.dimen.health_home_see_doctor_dp5));

        strokeHeight = typedArray.getDimension(3,
                context.getResources().getDimensionPixelSize(R.dimen.health_home_see_doctor_dp3));


        typedArray.recycle();
    }

    private void initPaints(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The track is centered against the full display width, not this view's width; screenWidth
        // / 2 is integer division before the float subtraction.
        startX = screenWidth / 2 - trackWidth / 2;

        //轨道
        trackPaint = new Paint();
        trackPaint.setColor(backgroundColor);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeWidth(strokeHeight);
        trackPaint.setAntiAlias(true);

        //进度
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(strokeHeight);
        progressPaint.setAntiAlias(true);


        // Both rectangles span y from 0 to strokeHeight, and the thumb starts at the track's left
        // end.
        trackRect = new RectF(startX, 0, startX + trackWidth, strokeHeight);
        progressRect = new RectF(startX, 0, startX + progressWidth, strokeHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
    }

    public void setProgress(int l, int progress) {
        // Maps the scroll offset l in 0..progress linearly onto the thumb's free travel,
        // trackWidth minus progressWidth; e.g. track 135, thumb 75, progress 432 and l 216 put the
        // left edge 30 px past startX. progress must be positive; JigSeeDoctor only calls this
        // when there are more than five columns.
        float sf = startX + ((float) l * (trackWidth - progressWidth)) / progress;
        if (sf < startX) {
            sf = startX;
        }

        // Clamped so a negative l or overscroll keeps the thumb inside the track.
        if (sf > startX + trackWidth - progressWidth) {
            sf = startX + trackWidth - progressWidth;
        }
        progressRect.left = sf;
        progressRect.right = sf + progressWidth;
        invalidate();
    }
}
