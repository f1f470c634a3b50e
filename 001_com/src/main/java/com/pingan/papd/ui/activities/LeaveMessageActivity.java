/*
 * Shows a single message editor capped at 500 characters, typed or pasted, at least ten lines
 * tall, with a send button in the action bar.
 */
package com.pingan.papd.ui.activities;

import android.os.Bundle;

import com.pingan.papd.R;
import com.pingan.papd.ui.views.RestrictEditTextView;

public class LeaveMessageActivity extends DiabloActionBarActivity {

    RestrictEditTextView messageEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papd_layout_leave_message);
        initActionBar();
        setActionBarTitle("留言");
        // The send listener is created before messageEdit is looked up, so it can read the field
        // only once clicked.
        setRightButton("发送", new SendMessageListener(this));
        showRightButton();
        messageEdit = (RestrictEditTextView) findViewById(R.id.et_leave_message);
        messageEdit.setMaxLength(500);
        messageEdit.setMaxPasteLength(500);
        messageEdit.setMinLines(10);
        messageEdit.setHint("您可以在这里留言，医生在线后会很快回复您。");
    }
}
