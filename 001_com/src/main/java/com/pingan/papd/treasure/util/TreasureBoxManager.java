package com.pingan.papd.treasure.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.pingan.papd.treasure.model.PromotionBoxModel;
import com.pingan.papd.treasure.net.TreasureRequest;
import com.pingan.papd.treasure.ui.TreasureDialog;

/**
 * The treasure box of a code (the RN pages' duobao code): the box is fetched from the promotion
 * service and shown over the activity's window; a failed fetch shows nothing.
 */
public class TreasureBoxManager {

    private TreasureRequest request;

    public void showTreasureBox(final Activity activity, final String code) {
        request = new TreasureRequest(activity, new TreasureRequest.TreasureDisplayListener() {
            @Override
            public void onShowBox(PromotionBoxModel.Promotion_Box box) {
                if (activity.isFinishing()) {
                    return;
                }
                TreasureDialog dialog = new TreasureDialog(activity, activity);
                dialog.show((ViewGroup) activity.getWindow().getDecorView(), box, code);
            }

            @Override
            public void onRequestFail(int errorCode, String msg) {
            }
        });
        request.loadBoxData(code);
    }
}
