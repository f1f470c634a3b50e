/*
 * Shows a goods list dialog for a live broadcast, built from a ShowGoodsContent passed in the
 * intent under "show_goods", with an "rnTag" that names the caller to answer. onCreate loads the
 * content and layout, onStart builds the LSShoppingView once and shows it in the parent layout,
 * and onResume refreshes the cart count after a pause. The view calls back through
 * LSShoppingListener: onDismiss logs a close event and finishes, and the makeEvent overloads add
 * page source, business type and source to every analytics event. finish sends a "cancel" result
 * to the caller before closing with a slide animation.
 */
package com.ixrovo.video.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.video.bridge.scheme.IMediaSchemeRegisterBridge;
import com.ixrovo.video.goods.entities.RnResult;
import com.ixrovo.video.goods.entities.ShowGoodsContent;
import com.ixrovo.video.goods.view.LSShoppingListener;
import com.ixrovo.video.goods.view.LSShoppingView;

import java.util.HashMap;

@Instrumented
public class ShowGoodsActivity extends Activity implements LSShoppingListener {

    private ShowGoodsContent mShowGoodsContent;
    /**
     * Stays empty only when there is no intent; a present intent without the extra replaces it
     * with null.
     */
    private String mRnTag = "";
    private RelativeLayout show_goods_parent_rl;
    private LSShoppingView mShoppingView;

    /**
     * Set on each pause and cleared on each resume, so the cart count is refreshed only when
     * coming back from a pause, not on the first resume.
     */
    private boolean needResume = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mShowGoodsContent = (ShowGoodsContent) getIntent().getSerializableExtra("show_goods");
            mRnTag = getIntent().getStringExtra("rnTag");
        }
        // Without content there is nothing to show, and the event methods read its fields, so the
        // activity closes before any layout is set; finish still sends the cancel result.
        if (mShowGoodsContent == null) {
            finish();
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }
        setContentView(R.layout.ls_video_show_goods_dialog);
        show_goods_parent_rl = findViewById(R.id.show_goods_parent_rl);

        // Logs the list-load event once per creation, with the common parameters added by the
        // four-argument makeEvent.
        makeEvent("pajk_live5th_qiang_list_load", "加载", null, "live_broadcast.studio.qiang_list.0");
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        // Created once and reused, so a restart shows the same view again instead of building a
        // new one.
        if (mShoppingView == null) {
            mShoppingView = new LSShoppingView(this, mShowGoodsContent, this);
        }
        mShoppingView.show(show_goods_parent_rl);
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        if (mShoppingView != null && needResume) {
            mShoppingView.refreshGoodsCountInCart();
        }
        needResume = false;
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        needResume = true;
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        // A call made while already finishing returns here, so the cancel result and the animation
        // happen once.
        if (isFinishing()) {
            return;
        }
        RnResult mRnResult = new RnResult();
        mRnResult.result = "cancel";
        // Answers the caller identified by mRnTag with a result of "cancel"; closing the dialog
        // always reports a cancel through this path.
        IMediaSchemeRegisterBridge.cbMessage(mRnTag, mRnResult.toJSONObject(), true);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        super.finish();
    }

    @Override
    public void onDismiss() {
        makeEvent("pajk_play_click_return", "返回", null, "live_broadcast.studio.qiang_close.0");
        finish();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void makeEvent(String eventId, String label) {
        makeEvent(eventId, label, null);
    }

    @Override
    public void makeEvent(String eventId, String label, HashMap<String, Object> params) {
        makeEvent(eventId, label, params, null);
    }

    @Override
    public void makeEvent(String eventId, String label, HashMap<String, Object> params, String spm) {
        // A null map is replaced by a new one; a caller's map is changed in place and gains the
        // three common keys.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("page_source", mShowGoodsContent.pageSource);
        // When the content has no outBizType, "SPGW" is sent instead, so the key is always
        // present.
        if (mShowGoodsContent.outBizType != null) {
            params.put("outBizType", mShowGoodsContent.outBizType);
        } else {
            params.put("outBizType", "SPGW");
        }
        params.put("source", mShowGoodsContent.source);
        ServiceManager.get().getAnalysisService().onEventMapSpm(getApplicationContext(), eventId, label, params, spm);
    }

    /**
     * Same parameter filling as makeEvent, but the event goes to the batch exposure call, which
     * takes no context.
     */
    @Override
    public void makeEventExposure(String eventId, String label, HashMap<String, Object> params, String spm) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("page_source", mShowGoodsContent.pageSource);
        if (mShowGoodsContent.outBizType != null) {
            params.put("outBizType", mShowGoodsContent.outBizType);
        } else {
            params.put("outBizType", "SPGW");
        }
        params.put("source", mShowGoodsContent.source);
        ServiceManager.get().getAnalysisService().onExposureBatchEvent(eventId, label, params, spm);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
