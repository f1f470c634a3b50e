/*
 * Draws a circular image with a status label panel pinned to its rim. The panel layout is named by
 * a styled attribute, inflated once, and needs a status_tv TextView. Each updateShader call
 * recomputes the anchor point on the outer circle, and onDraw measures, lays out and draws the
 * panel translated there. updateStatus and showStatus change the label and its visibility, then
 * redraw.
 */
package com.pingan.consultation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.consultation.R;

public class CircleHeaderImageView extends CircleImageView {

    /**
     * Angle in degrees, measured clockwise from the top of the circle, where the label is
     * anchored.
     */
    private static final double DEFAULT_ANGLE = 45.0f;
    private int mStatusX, mStatusY;
    private ViewGroup mStatusPanel;
    private double mStautsLocAngle = DEFAULT_ANGLE;   //定位的角度
    private TextView mStatusTextView;
    private boolean isShowStatus = true;


    public CircleHeaderImageView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor chains here; the Context-only one skips initView, leaving
     * mStatusPanel null so no label is drawn.
     */
    public CircleHeaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.CircleHeaderImageView, defStyleAttr, 0);
        String layoutName = ta.getString(R.styleable.CircleHeaderImageView_status_text_layou_id);
        initView(layoutName);
        ta.recycle();
    }

    public CircleHeaderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(String layoutName) {

        try {
            //这里必须是layout类型，不能是其他类
            int id = getResources().getIdentifier(layoutName, "layout", getContext().getPackageName());

            // An unknown layout name makes inflate fail and a root that is not a ViewGroup fails
            // the cast; both surface as IllegalArgumentException.
            mStatusPanel = (ViewGroup) LayoutInflater.from(getContext()).inflate(id, null);
            mStatusTextView = (TextView) mStatusPanel.findViewById(R.id.status_tv);
        } catch (Exception e) {
            throw new IllegalArgumentException("The layout of status can not be null!");
        }
    }

    @Override
    protected void updateShader() {
        super.updateShader();
        // The position uses imageRadius and borderWidth, so it is computed after the base
        // setup.
        setupStatus();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawStatus(canvas);
    }

    public void updateStatus(int resId, int drawableId) {
        if (mStatusTextView != null) {
            isShowStatus = true;
            mStatusTextView.setText(resId);
            mStatusTextView.setBackgroundResource(drawableId);
            invalidate();
        }
    }

    public void showStatus(boolean show){
        if(show){
            if (mStatusPanel != null) mStatusPanel.setVisibility(VISIBLE);
            isShowStatus = true;
        }else{
            if (mStatusPanel != null) mStatusPanel.setVisibility(GONE);
            isShowStatus = false;

        }
        updateShader();
    }


    private void setupStatus() {
        double radian = Math.toRadians(mStautsLocAngle);
        float outRadius = imageRadius + borderWidth ;
        mStatusX = (int) (outRadius * Math.sin(radian)) + getWidth() / 2;
        // Example: size 200x200, imageRadius 80, borderWidth 4 give outRadius 84; at 45 degrees
        // sin and cos are about 0.707, so mStatusX = 59 + 100 = 159 and mStatusY = -59 + 100 = 41.
        mStatusY = (int) (-outRadius * Math.cos(radian)) + getHeight()/2 ;
        invalidate();
    }




    private void drawStatus(Canvas canvas){
        if(mStatusPanel != null && isShowStatus){
            canvas.save();
            performDrawStatus(canvas);
            canvas.restore();
        }
    }

    private void performDrawStatus(Canvas canvas) {
        mStatusPanel.measure(canvas.getWidth(), canvas.getHeight());
        mStatusPanel.layout(0, 0, canvas.getWidth(), canvas.getHeight());

        //因为是文本，移动到文字中心位置
        canvas.translate(mStatusX - mStatusTextView.getWidth()/2, mStatusY);
        mStatusPanel.draw(canvas);
    }


}
