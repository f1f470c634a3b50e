/*
 * Edits one text value that arrives in the intent extra "value", with the "type" extra choosing
 * the title and the length limit (type 1 is single line with 12 characters, type 2 allows 150).
 * After each edit a TextWatcher calls updateState, which recomputes the remaining-character hint,
 * the error text, the clear button and the canSubmit flag, and shows the title bar's more view
 * only when submitting is allowed. Clicking that view runs submit, which returns the new text as
 * extra "value" with RESULT_OK and finishes. initViews must run after setContentView and after
 * type is read, because setupInput and updateState use the views it finds. The lifecycle overrides
 * also report each stage to ActivityInfo.
 */
package com.pingan.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.modulebasic.util.PajkStatusBar;

/** 我的->个人信息(昵称,个性签名)编辑界面 */
@Instrumented
public class MyTextActivity extends BaseActivity {

    private EditText editText;
    private TextView hintText;
    private TextView errorText;
    private ImageView clearButton;
    /**
     * Length limit per edit type: 12 for type 1 and 150 for type 2. The checks in updateState use
     * it.
     */
    private int maxLength = 12;
    private String initialValue;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_text);
        showBackView();
        // A missing extra gives -1, which sets no title and keeps the default limit of 12.
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            setTitle(R.string.my_info_name_title);
        } else if (type == 2) {
            setTitle(R.string.my_info_whatsup_title);
        }

        // Stays null when the extra is absent; equals(null) is then false, so the unchanged-text
        // checks never block.
        initialValue = getIntent().getStringExtra("value");

        setMoreText(getString(R.string.fist_commit));
        showMoreView(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CrashTrail.getInstance().onClickEventEnter(v, MyTextActivity.class);

                        submit();
                    }
                });

        initViews();

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());

        // Context.getColor(int) exists only from API 23, hence the version guard around the status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PajkStatusBar.initStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), getColor(R.color.ac_title_bg));
        }
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    private void initViews() {
        editText = (EditText) findViewById(R.id.post_comment_edittext);
        // For the single-line type the box shrinks to its content height instead of the layout's
        // fixed height.
        if (type == 1) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) editText.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            editText.setLayoutParams(layoutParams);
            editText.setSingleLine();
        }
        editText.setText(initialValue);
        hintText = (TextView) findViewById(R.id.tv_hint_post_comment);
        clearButton = (ImageView) findViewById(R.id.img_clear);
        clearButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        CrashTrail.getInstance().onClickEventEnter(v, MyTextActivity.class);

                        editText.setText("");
                    }
                });
        errorText = (TextView) findViewById(R.id.tv_error_hint);

        setupInput();
    }

    private void submit() {
        String inputString = editText.getText().toString();
        // Empty or unchanged text does nothing and leaves the activity open; otherwise the text
        // goes back to the caller.
        if (canSubmit && !TextUtils.isEmpty(inputString)) {
            if (!inputString.equals(initialValue)) {
                Intent intent = new Intent();
                intent.putExtra("value", inputString);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Built as a field initializer, so it already exists when setupInput attaches it during
     * onCreate.
     */
    private TextWatcher textWatcher =
            new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void beforeTextChanged(
                        CharSequence s, int start, int count, int after) {}

                @Override
                public void afterTextChanged(Editable s) {
                    updateState();
                }
            };

    private void setupInput() {
        if (type == 1) {
            maxLength = 12;
            editText.setSingleLine();
        } else if (type == 2) {
            maxLength = 150;
        }
        editText.addTextChangedListener(textWatcher);
        // Places the cursor after the prefilled text.
        editText.setSelection(editText.length());
        // Runs once before any edit so the hint, the clear button and the submit view match the
        // initial value; unchanged initial text starts with the submit view hidden.
        updateState();
    }

    /**
     * Recomputed from scratch by each updateState call, which starts it at true and lets any
     * failed check clear it.
     */
    private boolean canSubmit = true;

    private void updateState() {
        canSubmit = true;
        int textLength = editText.getText().toString().length();
        if (textLength == 0) {
            clearButton.setVisibility(View.GONE);
            canSubmit = false;
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
        // Remaining chars count against maxLength. For example, 15 chars with a limit of 12 gives
        // -3, which triggers the too-long error.
        int leftLength = maxLength - textLength;
        hintText.setText(String.format(getString(R.string.feed_back_left_char), leftLength + ""));

        if (editText.getText().toString().equals(initialValue)) {
            canSubmit = false;
        }

        // The checks run in order and only the first failing one sets a message: with a limit of
        // 12, "a" gets the too-short error and a 13-letter name gets the too-long error
        // (leftLength -1).
        if (textLength < 2) {
            errorText.setText(getString(R.string.error_nick_must_bigger_than_two));
            canSubmit = false;
        } else if (leftLength < 0) {
            errorText.setText(getString(R.string.error_must_litter_than_tweety));
            canSubmit = false;
        } else {
            String text = editText.getText().toString();
            // Passes only ASCII letters, digits and the CJK ideograph range U+4E00 to U+9FA5;
            // spaces, punctuation and emoji all fail the match.
            boolean isExistFace = text.matches("^[a-zA-Z0-9\u4e00-\u9fa5]+$"); // 返回false为存在表情
            if (!isExistFace) {
                errorText.setText(getString(R.string.error_must_not_contain_spec_char));
                canSubmit = false;
            }
        }

        // The error line is cleared only when every check passes, so text that is valid but
        // unchanged keeps whatever message was shown before.
        if (canSubmit && errorText != null) {
            errorText.setText("");
        }

        // The title bar's more view doubles as the submit button and is shown only while canSubmit
        // holds.
        getMoreView().setVisibility(canSubmit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the finish to ActivityInfo after the platform has handled it.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
