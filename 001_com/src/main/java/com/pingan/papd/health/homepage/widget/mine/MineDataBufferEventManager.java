/*
 * Decides when a card on the page counts as seen and reports tracking events through DataTask.
 * Big-promotion cards report once per slot, using a caller-owned list of flags indexed by
 * position. Guess-you-like cards report on every call that passes the check, tagged with a 1-based
 * position. Both use isViewInside against the root view unless the caller passes assumeVisible.
 */
package com.pingan.papd.health.homepage.widget.mine;

import android.graphics.Rect;
import android.view.View;

import com.pingan.papd.search.dataanalysis.DataTask;

import java.util.ArrayList;
import java.util.HashMap;

public class MineDataBufferEventManager {

    /**
     * mExposureTrackList must already hold one Boolean per slot; an index past its end is ignored.
     */
    public void trackBigPromotionExposure(int exposureIndex,
                                          ArrayList<Boolean> mExposureTrackList,
                                          View view,
                                          HashMap<String, Object> params,
                                          boolean assumeVisible) {
        // 卡片为空，不算
        if(null == view) {
            return;
        }
        if (mExposureTrackList == null) {
            return;
        }
        if (mExposureTrackList.size() <= 0) {
            return;
        }
        if (mExposureTrackList.size() <= exposureIndex) {
            return;
        }
        Rect rect = new Rect();
        view.getHitRect(rect);

        boolean isFullyVisible = true;
        if (!assumeVisible) {
            //当前卡片在屏幕的位置
            isFullyVisible = isViewInside(view, view.getRootView(), true);
        }

        boolean totalExposureSahre = false;
        // 卡片显示的时候，并且是第一次显示，才报曝光事件
        if (!mExposureTrackList.get(exposureIndex) && isFullyVisible) {
            mExposureTrackList.set(exposureIndex, true);
            totalExposureSahre = true;
        }
        if (totalExposureSahre) {
            if (null == params) {
                return;
            }
            DataTask.getInstance().addEvent("pajk_public_my_big_promotion_floor_exposure", params);
        }
    }

    public void trackGuessYouLikeExposure(int position,
                                          View view,
                                          HashMap<String, Object> params,
                                          boolean assumeVisible) {
        try {
            // Position 0 becomes suffix ".1", so the tag is 1-based.
            String str = "app.my_home_page.guess_you_like-spu." + (position + 1);
            // 卡片为空，不算
            if(null == view) {
                return;
            }
            Rect rect = new Rect();
            view.getHitRect(rect);

            boolean isFullyVisible = true;
            if (!assumeVisible) {
                // 卡片在屏幕的位置
                isFullyVisible = isViewInside(view, view.getRootView(), true);
            }

            // 卡片显示的时候才报曝光事件
            if (isFullyVisible) {
                if (null == params) {
                    return;
                }
                DataTask.getInstance().addEventWithTag("", params, str);
            }
        } catch (Exception e) {
            // Any exception in the check or the report is printed and dropped.
            e.printStackTrace();
        }
    }

    /**
     * Compares the view's on-screen top-left corner with the parent's on-screen bounds. Because
     * width and height are taken off the far edges, the plain test means the whole view is inside.
     * isHigh widens every edge by half the view's size. For example, with a parent at y 0 and
     * height 1000, a view 200 tall passes for y from 0 to 800 plainly, or from -100 to 900 with
     * isHigh.
     */
    public static boolean isViewInside(View view, View bigParentView, boolean isHigh) {
        boolean result = false;
        if(bigParentView==null || view==null){
            return false;
        }
        int[] viewPos = new int[2];
        int[] bigParentViewPos = new int[2];
        view.getLocationOnScreen(viewPos);
        int viewCurrentX = viewPos[0];//---view的当前的X值
        int viewCurrentY = viewPos[1];//---view的当前的Y值
        int width = view.getWidth();
        int height = view.getHeight();
        // A zero-sized view, or one that is not VISIBLE itself, never counts as inside.
        if(width == 0 || height == 0){
            return false;
        }
        if(view.getVisibility() != View.VISIBLE){
            return false;
        }
        bigParentView.getLocationOnScreen(bigParentViewPos);//---父view的当前位置
        int bigParentViewStartX = bigParentViewPos[0];
        int bigParentViewStartY = bigParentViewPos[1];
        int bigParentViewEndX = bigParentViewPos[0] + bigParentView.getWidth();//---宽度加起始位置，就是终点
        int bigParentViewEndY = bigParentViewPos[1] + bigParentView.getHeight() - height;// 改变Y
        int bigParentViewEndX2 = bigParentViewEndX - width;// 改变X
        
        if(isHigh){
            bigParentViewStartY -= height/2;
            bigParentViewStartX -= width/2;
            bigParentViewEndY += height/2;
            bigParentViewEndX2 += width/2;
            result = viewCurrentX >= bigParentViewStartX
                    && viewCurrentX <= bigParentViewEndX2
                    && viewCurrentY >= bigParentViewStartY
                    && viewCurrentY <= bigParentViewEndY;
            return result;
        }
        result = viewCurrentX >= bigParentViewStartX
                && viewCurrentX <= bigParentViewEndX2
                && viewCurrentY >= bigParentViewStartY
                && viewCurrentY <= bigParentViewEndY;
        return result;
    }
}
