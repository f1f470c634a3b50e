/*
 * Handles the preload action. It logs the first-to-message flag, then clears content through
 * ClearContentController only while the first-clear-content flag reads 0.
 */
package com.pingan.papd.msgcenter.processor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.msgcenter.controller.ClearContentController;

public class PreloadActionProcessor implements IActionProcessor {
    @Override
    public boolean matchesAction(String action) {
        return "action_start_msg_service_prepare_load_data".equalsIgnoreCase(action);
    }

    @Override
    public void process(Context context, Intent intent) {
        // This value only feeds the debug log below; it does not steer the branch.
        int whetherIn = SharedPreferenceUtil.getInt(context, "default_settings", "is_first_to_msg");
        Log.d("PreloadActionProcessor", "processor: isFirstToMsg=" + whetherIn);
        // Any other stored value skips the clear and logs the text of a freshly built Exception,
        // which is never thrown.
        if (SharedPreferenceUtil.getInt(context, "default_settings", "is_first_clear_content") == 0) {
            Intent clearTokenContentIntent = new Intent();
            new ClearContentController(context).prepare(clearTokenContentIntent);
        } else
            PajkLogger.error("PreloadActionProcessor", "processor()--->: " + new Exception().toString());
    }
}
