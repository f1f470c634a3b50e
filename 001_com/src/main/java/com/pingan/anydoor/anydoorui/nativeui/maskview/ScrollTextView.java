/*
 * Scrolls operation-message titles from right to left as a two-slot ticker, drawing one frame per
 * onDraw and moving each slot 2 px per frame. Messages are taken from the list in round-robin
 * order: loadMsg takes the head, appends it to the tail and sets that slot's text colour. When one
 * slot has left the screen on the left and the other's right edge has reached the middle, the
 * empty slot is refilled at the right edge and the listener's onShow is called. start and resume
 * add a 3-second hold on the next scrolling frame, pause snaps the slots into place, and holdAnim
 * freezes drawing for about 200 ms.
 */
package com.pingan.anydoor.anydoorui.nativeui.maskview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.pingan.anydoor.anydoorui.R;
import com.pingan.anydoor.anydoorui.module.bulemsg.model.OperationMsg;
import com.pingan.anydoor.anydoorui.nativeui.utils.ColorTools;
import com.pingan.anydoor.library.hflog.Logger;

import java.util.List;

public class ScrollTextView extends View {
    /**
     * The same list object passed to the constructor; nextMsg, moveToFront and setMsgList change
     * it in place.
     */
    private List<OperationMsg> messages;//消息列表
    private OnMessageListener listener;
    private OperationMsg firstMsg;
    private OperationMsg secondMsg;
    private Paint firstPaint;
    private Paint secondPaint;
    private Rect firstBounds;
    private Rect secondBounds;
    private float textSize;
    /**
     * Left x of the first slot's text in pixels, reduced by 2 each scrolling frame; 36 is the
     * resting start position.
     */
    private int firstX;//文字一位置
    /**
     * Integer.MAX_VALUE marks the second slot as not yet placed, so it is neither drawn nor moved.
     */
    private int secondX = Integer.MAX_VALUE;//文字二位置
    /**
     * Set in onLayout. Before the first layout both are 0.
     */
    private int height;
    private int width;
    /**
     * Set by start and resume; the next scrolling frame clears it and waits 3 seconds before
     * asking for another frame.
     */
    private boolean pendingStart = false;
    /**
     * When false, onDraw stops moving the texts and snaps them into place instead.
     */
    private boolean scrolling = true;
    /**
     * Lets the first pendingStart frame reset firstX and report onShow for the first message only
     * once for the life of the view.
     */
    private int startedCount = 0;
    /**
     * While true, onDraw returns before drawing and requests no further frame, so the frame loop
     * halts.
     */
    private volatile boolean stopped = false;//动画暂停

    /**
     * Time of the last setStopAnim call; -1 means it was never called, so resumeRunnable does
     * nothing.
     */
    private long lastStopTime = -1;
    private Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            // Resumes only if at least 100 ms have passed since the last stop or resume.
            if (lastStopTime != -1 && (System.currentTimeMillis() - lastStopTime) >= 100) {
                setStopAnim(false);
            }
        }
    };

    public ScrollTextView(Context context, List<OperationMsg> messages, float textSize) {
        super(context);
        this.textSize = textSize;
        this.messages = messages;
        // Starts the first text 36 px from the left edge.
        firstX = 36;
        initPaints();
        start();
    }

    public void pause() {
        scrolling = false;
    }

    private void setStopAnim(boolean stop) {
        lastStopTime = System.currentTimeMillis();
        stopped = stop;
        // Resuming must request a draw, because a stopped onDraw ended the frame loop.
        if (!stop) {
            try {
                invalidate();
            } catch (Exception e) {
            }
        }
    }

    public void holdAnim() {
        setStopAnim(true);

        if (resumeRunnable != null) {
            //200毫秒后自动恢复
            removeCallbacks(resumeRunnable);
            // Each call removes the pending resume and posts it again, so drawing restarts 200 ms
            // after the last holdAnim in a burst.
            postDelayed(resumeRunnable, 200);
        }
    }

    public void resume() {
        // The frame drawn after this adds a 3-second hold before scrolling goes on.
        pendingStart = true;
        scrolling = true;
    }

    public void setMsgList(List<OperationMsg> messages) {
        // Replaces the contents of the shared list rather than the reference. The slots already
        // loaded keep showing until they are reloaded.
        this.messages.clear();
        this.messages.addAll(messages);
    }

    private OperationMsg nextMsg() {
        // Rotates the list: for [A, B, C] it returns A and leaves [B, C, A]. The list must not be
        // empty.
        OperationMsg rst = messages.remove(0);
        messages.add(rst);
        return rst;
    }

    private void moveToFront(OperationMsg msg) {
        // Puts msg at the head, so the next loadMsg picks it again.
        messages.remove(msg);
        messages.add(0, msg);
    }

    public void start() {
        // An empty or null list leaves both slots null, and onDraw then draws nothing.
        if (messages == null || messages.size() == 0) {
            return;
        }
        // Fills both slots with the first two messages in turn. With a single message, both slots
        // show it.
        loadMsg(1);
        loadMsg(2);
        pendingStart = true;
        invalidate();//刷新
    }

    private void initPaints() {
        firstBounds = new Rect();
        secondBounds = new Rect();
        firstPaint = new Paint();
        firstPaint.setTextSize(textSize);
        secondPaint = new Paint();
        secondPaint.setTextSize(textSize);
    }

    private void loadMsg(int index) {
        OperationMsg msg = nextMsg();
        if (index == 1) {
            firstMsg = msg;
            // A missing or unparsable font colour falls back to the white colour resource.
            if (!TextUtils.isEmpty(msg.getFontColor())) {
                try {
                    firstPaint.setColor(ColorTools.parseRGBColor(msg.getFontColor()));
                } catch (Exception e) {
                    firstPaint.setColor(getContext().getResources().getColor(R.color.rym_white));
                    Logger.e("ScrollTextViews---->", e);
                }
            } else {
                firstPaint.setColor(getContext().getResources().getColor(R.color.rym_white));
            }
        } else {
            secondMsg = msg;
            if (!TextUtils.isEmpty(msg.getFontColor())) {
                try {
                    secondPaint.setColor(ColorTools.parseRGBColor(msg.getFontColor()));
                } catch (Exception e) {
                    secondPaint.setColor(getContext().getResources().getColor(R.color.rym_white));
                    Logger.e("ScrollTextViews---->", e);
                }
            } else {
                secondPaint.setColor(getContext().getResources().getColor(R.color.rym_white));
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both slots need a title before anything is drawn, and returning here also ends the frame
        // loop.
        if (firstMsg == null || firstMsg.getTitle() == null) {
            return;
        }
        if (secondMsg == null || secondMsg.getTitle() == null) {
            return;
        }
        if (stopped) {
            return;
        }
        firstPaint.getTextBounds(firstMsg.getTitle(), 0, firstMsg.getTitle().length(), firstBounds);
        secondPaint.getTextBounds(secondMsg.getTitle(), 0, secondMsg.getTitle().length(), secondBounds);
        //当firstX+firstMsg宽度 <宽度 第二个信息初始位置未进入视图时，将第二个信息至于末端
        //handle起始
        if (!(firstX + firstBounds.width() > width / 2)) {
            if (secondX == Integer.MAX_VALUE) {
                secondX = width;
            }
        }
        // On the first pendingStart frame, onShow is called without a null check on listener, so
        // setListener must come before that frame is drawn.
        if (pendingStart && startedCount == 0) {
            startedCount++;
            firstX = 36;
            listener.onShow(firstMsg);
        }
        if (scrolling) {
            if (secondX != Integer.MAX_VALUE) {
                // The baseline height/2 + textHeight/2 puts the text bounds near the vertical
                // centre. With a height of 40 and a text height of 20, the baseline is at 30.
                canvas.drawText(secondMsg.getTitle(), secondX, height / 2 + secondBounds.height() / 2, secondPaint);
                secondX -= 2;
            }
            canvas.drawText(firstMsg.getTitle(), firstX, height / 2 + firstBounds.height() / 2, firstPaint);
            firstX -= 2;
        } else {
            //暂停时调整两条消息位置，将另一条消息移到列表前端
            if (firstX + firstBounds.width() > 0 && firstX + firstBounds.width() < width / 2) {
                firstX = 36;
                secondX = -secondBounds.width() - 2;
                moveToFront(secondMsg);
            } else if (secondX + secondBounds.width() > 0 && secondX + secondBounds.width() < width / 2) {
                secondX = 36;
                firstX = -firstBounds.width() - 2;
                moveToFront(firstMsg);
            } else if (firstX < width && firstX + firstBounds.width() > 0) {
                //保留其中一个，另外一个移出屏幕
                firstX = 36;
                secondX = -secondBounds.width() - 2;
            } else if (secondX < width && secondX + secondBounds.width() > 0) {
                secondX = 36;
                firstX = -firstBounds.width() - 2;
            }
            // Keeps redrawing while paused so the snapped positions stay on screen until resume.
            invalidate();
        }
        //结束
        //是否显示第一个消息
        if (firstX < -firstBounds.width() && secondX + secondBounds.width() <= width / 2) {
            loadMsg(1);
            firstX = width;
            if (listener != null) {
                listener.onShow(firstMsg);
            }
        }
        //是否显示第二个消息
        if (secondX < -secondBounds.width() && firstX + firstBounds.width() <= width / 2) {
            loadMsg(2);
            secondX = width;
            listener.onShow(secondMsg);
        }
        // A pending start with scrolling on waits 3 seconds before the next frame. A pending start
        // while paused keeps waiting for a scrolling frame, and with no start pending, frames
        // follow each other at once.
        if (pendingStart) {
            if (scrolling) {
                pendingStart = false;
                //停留3秒后继续
                postInvalidateDelayed(3000);
            }
        } else {
            invalidate();
        }
    }

    private void notifyClick(OperationMsg msg) {
        if (listener != null && msg != null)
            listener.onClick(msg);
    }

    public void setListener(OnMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on finger-up. Returning true for every event keeps the gesture coming to this
        // view, so ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP && firstMsg != null && secondMsg != null) {
            //文字一右边界
            firstPaint.getTextBounds(firstMsg.getTitle(), 0, firstMsg.getTitle().length(), firstBounds);
            int firstRight = firstX + firstBounds.width();
            //文字二右边界
            secondPaint.getTextBounds(secondMsg.getTitle(), 0, secondMsg.getTitle().length(), secondBounds);
            int secondRight = secondX + secondBounds.width();
            //点中文字一
            if (firstRight <= width / 2 && firstRight > 0 && secondRight > 0) {
                //是否点中左半部分
                if (event.getX() < width / 2) {
                    notifyClick(firstMsg);
                } else {//右半部分
                    notifyClick(secondMsg);
                }

            }
            //点中文字二
            if (secondRight <= width / 2 && secondRight > 0 && firstRight > 0) {
                if (event.getX() < width / 2) {
                    notifyClick(secondMsg);
                } else {
                    notifyClick(firstMsg);
                }
            }
            //点中文字一
            if (firstRight > 0 && secondRight <= 0) {
                notifyClick(firstMsg);
            } else if (secondRight > 0 && firstRight <= 0) {
                //点中文字二
                notifyClick(secondMsg);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the view size for onDraw's position checks and for the touch half-split.
        width = right - left;
        height = bottom - top;
    }

    interface OnMessageListener {
        void onShow(OperationMsg msg);

        void onClick(OperationMsg message);
    }
}
