package com.pingan.papd.ui.activities.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;

/**
 * Writes a comment: "extraDes" is the hint of the input, "minimum_size" the fewest characters
 * that may be sent. Send returns the text under "data" with RESULT_OK; back cancels.
 */
public class SendCommentActivity extends BaseActivity {

    private EditText input;
    private Button sendButton;
    private int minimumSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_comment_activity);
        showBackView();
        input = (EditText) findViewById(R.id.et_send_comment);
        sendButton = (Button) findViewById(R.id.btn_send_comment);
        Intent intent = getIntent();
        input.setHint(intent.getStringExtra("extraDes"));
        minimumSize = intent.getIntExtra("minimum_size", 0);
        sendButton.setEnabled(minimumSize <= 0);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sendButton.setEnabled(s.toString().trim().length() >= minimumSize);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("data", input.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
