/*
 * Hosts the whole box flow in one layout: the box view, the gifts view, the share view and a close
 * button. showDialog stores the box and page, optionally vibrates, resets the gifts and share
 * views and hands the box to TreasureBoxView. When the box finishes opening, onShowGifts hides the
 * close button and passes the ad to the gifts view. The close button and the close callbacks from
 * the gifts and share views all go through hideDialog, which hides every part and finishes the
 * hosting Activity when the context is one.
 */
package com.ixrovo.treasure.moduletreasure.view;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.treasure.moduletreasure.R;
import com.ixrovo.treasure.moduletreasure.d.ClickThrottle;
import com.ixrovo.treasure.moduletreasure.d.TreasureLog;
import com.ixrovo.treasure.moduletreasure.model.PromotionBoxModel;

import java.util.HashMap;

/**
 * <p>整个宝箱弹框代码，初始化UI和数据的地方</p>
 */
public class TreasureDialog extends RelativeLayout implements TreasureBoxView.OnShowGiftsListener
        , TreasureGiftsView.OnShareGiftListener, TreasureGiftsView.OnCloseTreasureListener {

    //图标，布局，动画
    private RelativeLayout dialogContainer;
    private ImageView closeButton;
    private TreasureBoxView boxView;
    private TreasureGiftsView giftsView;
    private TreasureShareView shareView;
    /**
     * Fetched the first time a vibrating show is requested, then reused.
     */
    private Vibrator vibrator;

    //base
    private LayoutInflater inflater;
    private Context appContext;
    /**
     * Separate from the box view's throttle; it guards only the close button.
     */
    private ClickThrottle clickThrottle = new ClickThrottle(1500);

    //宝箱promotion box
    private PromotionBoxModel.Promotion_Box promotionBox;

    //track
    private String boxPage;

    public TreasureDialog(Context context) {
        this(context, null, 0);
    }

    public TreasureDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreasureDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化
        appContext = context.getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initViews();
    }

    //*************************************初始化UI**********************************************
    private void initViews() {
        //inflate
        dialogContainer = (RelativeLayout) inflater.inflate(R.layout.treasure_module_dialog_layout, this, true);
        //find id
        boxView = (TreasureBoxView) dialogContainer.findViewById(R.id.treasure_box_id);
        giftsView = (TreasureGiftsView) dialogContainer.findViewById(R.id.treasure_gifts_id);
        shareView = (TreasureShareView) dialogContainer.findViewById(R.id.treasure_share_id);
        closeButton = (ImageView) dialogContainer.findViewById(R.id.treasure_close_id);
        //数据
        boxView.setOnShowGiftsListener(this);
        // The dialog itself receives the box, gifts, share and close callbacks, so it links the
        // child views without them referring to each other.
        giftsView.setOnCloseTreasureListener(this);
        giftsView.setOnClickShareGiftListener(this);
        shareView.setOnCloseTreasureListener(this);
        //listener
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TreasureDialog.class);
                if (clickThrottle.shouldThrottle()) {
                    return;
                }
                // Closes first, then logs the close click with the page stored by showDialog.
                onCloseTreasure();

                //埋点
                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("box_page", boxPage);
                ServiceManager.get().getAnalysisService().onEventMap(appContext, "box_close_click", "关闭宝箱", paramMap);
            }
        });
        //拦截触摸，避免出现点击穿透情况
        dialogContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // dialogContainer is this view itself, because inflate with attachToRoot true
                // returns the root. Returning true consumes every touch the children do not
                // handle, so taps never reach views behind the dialog.
                return true;
            }
        });
    }

    //*************************************open，show操作**********************************************
    /**
     * 隐藏宝箱
     */
    public void hideDialog() {
        // Each child is hidden before the container, which also stops the box animations.
        boxView.hideBox();
        giftsView.hideGifts();
        shareView.hide();
        dialogContainer.setVisibility(View.GONE);
        // When the dialog is hosted by an Activity, closing also finishes that Activity.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void onShowGifts(ADNewModel.Api_ADROUTER_AdMatched adMatched) {
        // From here the gifts view handles closing through onCloseTreasure, so the dialog's own
        // close button is removed.
        closeButton.setVisibility(GONE);
        giftsView.showTreasureBox(boxPage, promotionBox, adMatched);
    }

    /**
     * 展示宝箱流程(图片)
     *
     * @param promotionBox
     * @param page
     * @param vibrate
     * @param hasAd
     */
    public void showDialog(PromotionBoxModel.Promotion_Box promotionBox, String page, boolean vibrate, boolean hasAd) {
        // Invalid input closes the dialog, and an Activity host with it, instead of showing
        // anything.
        if (promotionBox == null || promotionBox.boxType == null) {
            hideDialog();
            TreasureLog.logError("[Treasure]when show treasurebox, box or boxtype or parentLayout is null");
            return;
        }
        this.promotionBox = promotionBox;
        // A null or empty page becomes an empty string for the dialog's own events, while the box
        // view receives page unchanged.
        boxPage = TextUtils.isEmpty(page) ? "" : page;

        //震动
        if (vibrate) {
            if (vibrator == null) {
                vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            }
            // Vibrates for 200 ms before the box appears.
            vibrator.vibrate(200);
        }
        dialogContainer.setVisibility(View.VISIBLE);
        // Leftovers from a previous box are hidden so that only the new box is visible.
        giftsView.hideGifts();
        shareView.hide();
        closeButton.setVisibility(VISIBLE);
        // Comes last, after promotionBox and boxPage are stored, because onShowGifts later reads
        // both.
        boxView.showBoxWithGift(hasAd, promotionBox, page);
    }

    //***************************************************************************
    @Override
    public void onCloseTreasure() {
        hideDialog();
    }

    @Override
    public void onShareGift() {
        // The share view gets the same box and page the dialog was shown with.
        shareView.bindPromotionBox(promotionBox, boxPage);
    }

    //*************************************监听**********************************************
    public void setOnTreasureBoxListener(TreasureBoxView.OnTreasureBoxListener listener) {
        // Forwards to the box view, which calls the listener on each accepted tap on the box.
        boxView.setOnTreasureBoxListener(listener);
    }
}
