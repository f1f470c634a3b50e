/*
 * Lets the user edit one text value, either a name (type 1) or a what's-up line (type 2), passed
 * in through the intent's "value" extra, and returns the edited text as the activity result.
 * onCreate reads the type and the initial value, then initViews and setupInput set up the field.
 * Every text change reruns updateInputState, which recomputes the shared canSubmit flag and shows
 * or hides the submit view. submitNickName checks that flag again before returning RESULT_OK with
 * the new text.
 */
package com.pingan.papd.ui.activities.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;

@Instrumented
public class ModifyNickNameActivity extends BaseActivity {

    private ImageView clearButton;
    private EditText inputEdit;
    private TextView hintText;
    /**
     * Default limit; setupInput sets it to 12 for type 1 or 150 for type 2, but the counter in
     * updateInputState reads it only for type 2.
     */
    private int maxLength = 12;
    /**
     * Read from the intent's "type" extra, -1 when absent; then no title is set and neither
     * maxLength nor single-line mode changes.
     */
    private int type;
    private String initialValue;
    private TextView errorHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_text);
        showBackView();
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            setTitle(R.string.my_info_name_title);
        } else if (type == 2) {
            setTitle(R.string.my_info_whatsup_title);
        }
        // May be null when the extra is missing; the field then starts empty, and any valid text
        // counts as changed because equals(null) is false.
        initialValue = getIntent().getStringExtra("value");
        setMoreText(getString(R.string.fist_commit));
        // The title bar's extra view acts as the submit button; updateInputState hides it whenever
        // canSubmit is false.
        showMoreView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ModifyNickNameActivity.class);
                submitNickName();
            }
        });

        // Must run after setContentView and after type and initialValue are read, since initViews
        // uses both.
        initViews();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        // Context.getColor(int) exists only from API 23, so the status bar tint is skipped on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PajkStatusBar.initStatusBar(this.getWindow());
            PajkStatusBar.setStatusBarColor(this.getWindow(), this.getColor(R.color.ac_title_bg));
        }
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    private void initViews() {
        inputEdit = (EditText) findViewById(R.id.post_comment_edittext);
        // Only the name field is shrunk to wrap its content and kept to one line; setupInput sets
        // single-line again for the same type.
        if (type == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputEdit
                    .getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            inputEdit.setLayoutParams(params);
            inputEdit.setSingleLine();
        }
        // The text is set before setupInput attaches the watcher, so this fill does not trigger
        // updateInputState; setupInput calls it directly instead.
        inputEdit.setText(initialValue);
        hintText = (TextView) findViewById(R.id.tv_hint_post_comment);
        clearButton = (ImageView) findViewById(R.id.img_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ModifyNickNameActivity.class);
                // Clearing fires afterTextChanged, which hides this button and clears canSubmit
                // because the length becomes 0.
                inputEdit.setText("");
            }
        });
        errorHint = (TextView) findViewById(R.id.tv_error_hint);
        setupInput();
    }

    private void submitNickName() {
        String value = inputEdit.getText().toString();
        // canSubmit already rules out empty and unchanged text; these checks repeat the test at
        // the moment of submit.
        if (canSubmit && !TextUtils.isEmpty(value) && !value.equals(initialValue)) {
            Intent intent = new Intent();
            intent.putExtra("value", value);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    private void setupInput() {
        if (type == 1) {
            maxLength = 12;
            inputEdit.setSingleLine();
        } else if (type == 2) {
            maxLength = 150;
        }
        inputEdit.addTextChangedListener(textWatcher);
        // Places the cursor after the initial text.
        inputEdit.setSelection(inputEdit.length());
        // Runs once so the counter, the error hint and the submit view match the initial value
        // before any typing.
        updateInputState();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateInputState();
        }
    };

    /**
     * Recomputed from scratch on every updateInputState call and read by submitNickName.
     */
    private boolean canSubmit = true;

    private void updateInputState() {
        // Starts true, and each failing check below clears it, so the final value is true only if
        // every rule passes.
        canSubmit = true;
        int length = inputEdit.getText().toString().length();
        if (length == 0) {
            clearButton.setVisibility(View.GONE);
            canSubmit = false;
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }

        // The counter is measured against 20, or against maxLength for the what's-up text. For
        // example, 25 name characters gives -5, which trips the too-long rule below.
        int numLeft = (type == 2 ? maxLength : 20) - length;
        hintText.setText(String.format(getString(R.string.feed_back_left_char),
                String.valueOf(numLeft)));

        // Unchanged text only clears canSubmit and sets no message; if it passes the rules below,
        // errorHint keeps its earlier text, because the clearing step needs canSubmit.
        if (inputEdit.getText().toString().equals(initialValue)) {
            canSubmit = false;
        }

        // Only the first failing rule's message is shown, in this order: under 2 characters, over
        // the counter's limit, then anything other than ASCII letters, digits or CJK ideographs.
        if (length < 2) {
            errorHint.setText(getString(R.string.error_nick_must_bigger_than_two));
            canSubmit = false;
        } else if (numLeft < 0) {
            errorHint.setText(getString(R.string.error_must_litter_than_tweety));
            canSubmit = false;
        } else if (!inputEdit.getText().toString().matches("^[a-zA-Z0-9\u4E00-\u9FA5]+$")) {
            errorHint.setText(getString(R.string.error_must_not_contain_spec_char));
            canSubmit = false;
        }
        // The hint is emptied only when every check passed.
        if (canSubmit && errorHint != null) {
            errorHint.setText("");
        }

        // Hiding the submit view is what blocks taps on invalid or unchanged text.
        getMoreView().setVisibility(canSubmit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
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
