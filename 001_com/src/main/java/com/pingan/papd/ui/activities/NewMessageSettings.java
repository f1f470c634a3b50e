/*
 * Shows one checkbox for accepting new messages, loads its value from shared preferences, and
 * writes a pending value back only when the back key is released.
 */
package com.pingan.papd.ui.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.papd.R;

public class NewMessageSettings extends BaseActivity {

    private CheckBox summaryCheckBox;
    boolean acceptNewMsg = false;
    boolean pendingAcceptNewMsg = false;
    /**
     * The save in onKeyUp runs only when this equals 1.
     */
    int settingChanged = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.new_message_settings);
        initTitleInfo();
        showBackView(new BackClickListener(this));
        setTitle(R.string.new_message_setting_title);
        
        loadSettings();
    }
    
    private void loadSettings() {
        acceptNewMsg = SharedPreferenceUtil.getAcceptNewMsg(this);
        summaryCheckBox = (CheckBox)findViewById(R.id.cb_summary);
        summaryCheckBox.setChecked(acceptNewMsg);
        
        summaryCheckBox.setOnCheckedChangeListener(new SummaryCheckedListener(this));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret;
        if (event != null && event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_BACK) {
            // The preference is written only when the pending value differs from the one loaded in
            // loadSettings, so leaving without a real change writes nothing. Back handled by
            // BackClickListener does not pass through this method.
            if (settingChanged == 1 && acceptNewMsg != pendingAcceptNewMsg) {
        		SharedPreferenceUtil.setAcceptNewMsg(NewMessageSettings.this, pendingAcceptNewMsg);
        	}
            finish(); // when click back, exit activity
            ret = true;
		} else {
			ret = super.onKeyUp(keyCode, event);
		}
        return ret;
    }
}
