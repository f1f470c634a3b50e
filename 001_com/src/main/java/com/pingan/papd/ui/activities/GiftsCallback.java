package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of RegisterResultActivity's request for the gifts of a new user (the answer's "value"
 * list): their number is shown; a failure leaves the view as it is.
 */
class GiftsCallback implements OnResponseListener<Object> {

    private final RegisterResultActivity activity;

    GiftsCallback(RegisterResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object content, int code, String msg) {
        if (!isSuccess || content == null || activity.isFinishing()) {
            return;
        }
        try {
            JSONArray gifts = new JSONObject(content.toString()).optJSONArray("value");
            activity.giftCountView.setText(String.valueOf(gifts == null ? 0 : gifts.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInernError(int code, String msg) {
    }
}
