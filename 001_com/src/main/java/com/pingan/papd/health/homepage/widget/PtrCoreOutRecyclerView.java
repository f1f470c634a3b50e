/*
 * Outer pull-to-refresh list that can be told whether to intercept move events over one registered
 * child view. A child registers itself through setSpecialChildView and sets a mode through
 * setNeedIntercept. onInterceptTouchEvent then checks both on each move and resets the mode once
 * the finger leaves that child. The touch overrides catch exceptions from the superclass and
 * report the event as unhandled.
 */
package com.pingan.papd.health.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.widgetutil.pulltorefresh.PullToRefreshBase;
import com.pingan.papd.health.homepage.PullToRefreshHealthHome;

/**
 * 外层列表容器，当特殊子View处理触摸时可控制外层是否拦截
 */
public class PtrCoreOutRecyclerView extends PullToRefreshHealthHome.PtrCoreRecyclerView{

    /**
     * 当特殊view处理touch时，不让外层拦截
     */
    //是否需要拦截
    private int needIntercept = 0;
    //特殊view
    private View specialChildView = null;
    //是否允许拦截，固定为false
    private final boolean canIntercept = false;

    public PtrCoreOutRecyclerView(Context context) {
        super(context);
    }

    public PtrCoreOutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrCoreOutRecyclerView(Context context, AttributeSet attrs, PullToRefreshBase<PullToRefreshHealthHome.PtrCoreRecyclerView> pullToRefreshBase) {
        super(context, attrs, pullToRefreshBase);
    }


    /**
     * Mode 1 keeps move events with the children and mode 2 makes the list take them. Mode 0 or
     * any other value defers to the superclass, and non-move actions always defer.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        try {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_MOVE){
                // This check runs first, so leaving the child's screen bounds restores default
                // handling within the same event. With no child registered the point test is
                // false, so the mode is cleared on every move.
                if(!isPointInView(specialChildView,ev.getRawX(),ev.getRawY())){
                    needIntercept = 0;
                }
                if(needIntercept == 1){
                    return false;
                }
                else if(needIntercept == 2){
                    return true;
                }
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        }catch(Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * 当遇到需要重buttom换那拦截的情况时调用
     * 在什么位置调用并不关心 可以在数据请求前，也可以在数据请求后
     */
    public void setNeedIntercept(int i){
        this.needIntercept = i;
    }


    /**
     * 声明一下需要特殊处理的子View 用于点击判断
     */
    public void setSpecialChildView(View view){
        this.specialChildView = view;
    }

    //判断一个点是不是在给定的view中
    public boolean isPointInView(View view,float x,float y){
        if(view == null) return false;
        int[] location = new int[2] ;
        location[0] = location[1] = 0;
        view.getLocationOnScreen(location);
        int left = location[0] ;
        int top = location[1] ;
        int right = left + view.getMeasuredWidth() ;
        int bottom = top + view.getMeasuredHeight() ;
        // Bounds are inclusive and in screen pixels. A view at (100, 200) measuring 300 by 400
        // contains the point (400, 600).
        return  (y >= top && y <= bottom && x >= left && x <= right) ? true : false ;
    }
}
