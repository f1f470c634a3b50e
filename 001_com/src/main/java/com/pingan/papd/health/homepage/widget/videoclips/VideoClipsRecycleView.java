/*
 * A horizontal RecyclerView that watches its own touch stream, without ever claiming it, to drive
 * a pull-past-the-end "more" footer at the last adapter position. A scroll listener keeps
 * lastVisiblePosition current. While that position is the last item, each drag sample updates
 * moveDistance, swaps the footer label through the handler and sets releaseState. When scrolling
 * settles with the footer in view, the list scrolls back by the footer's exposed width. After a
 * computed delay it resets the label and calls IRecycleView.onMoreClicked if releaseState is 1.
 * Drag direction also decides whether the registered OnDisallowInterceptTouchListener lets an
 * ancestor intercept.
 */
package com.pingan.papd.health.homepage.widget.videoclips;

import android.content.Context;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.videoclips.homewidget.TextViewVertical;

public class VideoClipsRecycleView extends RecyclerView implements RecyclerView.OnItemTouchListener{
    private Context context;
    private int screenWidth;
    /**
     * Upper bound, in milliseconds, on the delay returned by computeScrollDuration.
     */
    private int maxScrollDuration = 2000;
    /**
     * Footer view, its holder and its more_video_clips layout are cached by initFooter on its
     * first success and reused afterwards.
     */
    private View footerView;
    private RecyclerView.ViewHolder footerHolder;
    private int footerWidth;
    /**
     * 1 once the footer has been pulled to the release threshold, 0 otherwise; read and cleared by
     * the delayed task posted when scrolling goes idle.
     */
    private int releaseState;
    private LinearLayout moreLayout;
    /**
     * Only used for postDelayed here; its message callback does nothing.
     */
    NoLeakHandler handler;
    /**
     * Pull distance in pixels for the current gesture, holding whole numbers only since every
     * value stored is cast to int; zeroed on ACTION_UP.
     */
    private float moveDistance;
    private int moveX;
    /**
     * 0 means no earlier ACTION_MOVE sample in this gesture, so the first move adds no distance.
     */
    private float lastMoveX;
    private int moveY;
    int downY;
    int downX;
    /**
     * Adapter position of the last visible item, refreshed in onScrolled.
     */
    private int lastVisiblePosition;
    public VideoClipsRecycleView(Context context) {
        this(context,null);
    }

    public VideoClipsRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initScreenWidth();
        initScrollListener();
        handler = new NoLeakHandler(new NoLeakHandler.HandlerCallback() {
            @Override
            public void handleMessage(Message message) {
            }
        });
        // Registering itself lets onInterceptTouchEvent see every touch before the children do.
        addOnItemTouchListener(this);

    }
    private OnDisallowInterceptTouchListener disallowListener = null;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Always returns false, so it only records coordinates and pull state while normal
     * RecyclerView scrolling proceeds. On ACTION_DOWN the parent is told not to intercept, so a
     * horizontal drag can start here.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if(e.getAction() == MotionEvent.ACTION_DOWN){
            downX = (int)e.getRawX();
            downY = (int)e.getRawY();
            if(disallowListener != null) {
                disallowListener.requestDisallowIntercept(true);
            }
        }
        if(e.getAction() == MotionEvent.ACTION_MOVE) {
            moveX = (int)e.getRawX();
            moveY = (int)e.getRawY();
            // Needs a non-null adapter; pull tracking runs only once onScrolled has reported the
            // last position as visible.
            if(this.lastVisiblePosition == getAdapter().getItemCount() - 1){
                initFooter();
                if(footerHolder instanceof BaseViewHolder) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
                    PajkLogger.debug("loza","...moveDistance=="+moveDistance+"...moveX=="+moveX+"...lastMoveX=="+lastMoveX);

                    // Either the pull is already past 150 px or the finger moved right since the
                    // last sample, dragging the footer back out. Below 90 px the label returns to
                    // the move-more text, posted 10 ms later, and releaseState drops to 0.
                    // moveDistance is then resynced to the footer's on-screen width, e.g. screen
                    // 1080 and footer x 960 give 120.
                    if(moveDistance>150f||(lastMoveX!=0f&&moveX-lastMoveX>0)){
                        if(moveDistance<90f){
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((TextViewVertical) footerView.findViewById(R.id.more_video_clips_textview)).setText(R.string.health_video_clips_move_more);
                                }
                            },10);
                            releaseState = 0;
                        }
                        moveDistance = (int)(screenWidth-footerView.getX());

                    }else {
                        if (moveDistance >= 90f) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((TextViewVertical) footerView.findViewById(R.id.more_video_clips_textview)).setText(R.string.health_video_clips_release_more);
                                }
                            }, 10);
                            releaseState = 1;
                        }
                        if (lastMoveX != 0f) {
                            moveDistance += (int)(lastMoveX-moveX);
                        }
                    }
                    PajkLogger.log("loza shouldMoveX"+params.width);
                }
            }

            // Mostly vertical movement releases the parent so it can scroll; e.g. down at
            // (100,100) and move to (110,140) gives 40 > 10, so intercept is allowed. Otherwise
            // the parent stays blocked.
            if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {
                if(disallowListener != null) {
                    disallowListener.requestDisallowIntercept(false);
                }
            } else {
                if(disallowListener != null) {
                    disallowListener.requestDisallowIntercept(true);
                }
            }
            lastMoveX = moveX;
        }
        // Per-gesture values are reset so the next gesture starts with no previous sample and zero
        // distance.
        if(e.getAction()==MotionEvent.ACTION_UP){
            lastMoveX = 0f;
            moveX = 0;  //每次使用之前初始值
            moveY = 0;
            moveDistance = 0;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Resolves the footer lazily. It looks up the holder at the last adapter position, takes its
     * root and finds more_video_clips_linearLayout. When the adapter is a HeaderAndFooterWrapper
     * around a VideoClipsAdapter, it sets that layout's height to computeMaxHeight. If the holder
     * is not laid out, findViewHolderForAdapterPosition returns null and the call on it throws.
     * Any exception clears footerHolder, so the next call retries.
     */
    private void initFooter(){
        if(footerHolder == null) {
            try {
                footerHolder = findViewHolderForAdapterPosition(getAdapter().getItemCount() - 1);
                footerView = ((BaseViewHolder) footerHolder).getItemRoot();
                moreLayout = (LinearLayout)footerView.findViewById(R.id.more_video_clips_linearLayout);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
                if(getAdapter() instanceof HeaderAndFooterWrapper
                        &&((HeaderAndFooterWrapper)getAdapter()).getInnerAdapter() instanceof VideoClipsAdapter) {
                    params.height = ((VideoClipsAdapter) ((HeaderAndFooterWrapper) getAdapter()).getInnerAdapter()).computeMaxHeight();
                    moreLayout.setLayoutParams(params);
                }
                footerWidth = moreLayout.getMeasuredWidth();
            }catch (Exception e){
                footerHolder = null;
            }
        }
    }
    /**
     * When scrolling stops with the footer as the last visible item, the list scrolls back by the
     * footer's exposed width, e.g. screen 1080 and footer x 900 give 180 px toward the start. The
     * delayed task waits computeScrollDuration for that distance, then restores the label and
     * fires onMoreClicked only if releaseState is 1, clearing it.
     */
    private void initScrollListener(){
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState==SCROLL_STATE_IDLE){
                    if(lastVisiblePosition==getAdapter().getItemCount()-1){
                        initFooter();
                        if(footerHolder instanceof BaseViewHolder) {
                            int moreMove = (int)(screenWidth-footerView.getX());
                            smoothScrollBy(-moreMove,0);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((TextViewVertical) footerView.findViewById(R.id.more_video_clips_textview)).setText(R.string.health_video_clips_move_more);
                                    if(iRecycleView != null&&releaseState == 1) {
                                        iRecycleView.onMoreClicked();
                                        releaseState = 0;
                                    }
                                }
                            },computeScrollDuration(moreMove,0,0,0));
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Assumes a LinearLayoutManager; any other layout manager throws
                // ClassCastException here.
                lastVisiblePosition = ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }
    private void initScreenWidth(){
        screenWidth = DisplayUtil.getScreenWidth(context);
    }

    /**
     * Its result is the delay for the task posted after the bounce-back scroll. The only caller
     * passes zero velocity, so the result is (|dx| / width + 1) * 300 ms, capped at
     * maxScrollDuration; e.g. dx 180 on a 1080 px list gives 350 ms.
     */
    private int computeScrollDuration(int dx, int dy, int vx, int vy) {
        final int absDx = Math.abs(dx);
        final int absDy = Math.abs(dy);
        final boolean horizontal = absDx > absDy;
        final int velocity = (int) Math.sqrt(vx * vx + vy * vy);
        final int delta = (int) Math.sqrt(dx * dx + dy * dy);
        final int containerSize = horizontal ? getWidth() : getHeight();
        final int halfContainerSize = containerSize / 2;
        final float distanceRatio = Math.min(1.f, 1.f * delta / containerSize);
        // distance only matters in the velocity branch.
        final float distance = halfContainerSize + halfContainerSize * interpolate(distanceRatio);

        final int duration;
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            final float absDelta = (float) (horizontal ? absDx : absDy);
            duration = (int) (((absDelta / containerSize) + 1) * 300);
        }
        return Math.min(duration, maxScrollDuration);
    }

    // 正弦插值，用于按滑动比例调整距离
    private float interpolate(float input) {
        // Input 0.5 maps to 0, smaller ratios to negative values and larger ones to positive, so
        // short moves shrink distance below half the container.
        return (float) Math.sin((float) ((input - 0.5f) * 0.4712389167638204));
    }

    //设定接口，超过列尾外去看
    private IRecycleView iRecycleView;
    /**
     * The callback runs from the idle bounce-back only when releaseState is 1.
     */
    public void setiRecycleView(IRecycleView iRecycleView) {
        this.iRecycleView = iRecycleView;
    }
    /**
     * While no listener is set, touch handling skips every parent-intercept request.
     */
    public void setDisallowInterceptTouchListener(OnDisallowInterceptTouchListener disallowListener) {
        this.disallowListener = disallowListener;
    }
    public void resetDisallowListener() {
        disallowListener = null;
    }

    /**
     * The method has an empty default body, so a subclass overrides it only where needed.
     */
    public abstract static class OnDisallowInterceptTouchListener {
        public void requestDisallowIntercept(boolean disallowIntercept) {}
    }
    public interface IRecycleView{
        void onMoreClicked();
    }
}
