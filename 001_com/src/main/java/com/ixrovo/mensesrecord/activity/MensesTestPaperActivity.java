/*
 * Lets the user pick one of five test-paper results and returns the pick to the calling screen.
 * The current value arrives in the "extras_test_paper" extra, and the matching row shows a check
 * icon. Tapping a row puts that row's string resource back under the same key, sets RESULT_OK and
 * finishes. The back text closes the screen without a result. Because the string sent back is the
 * same one that is matched on entry, the caller can pass it in again to preselect that row.
 */
package com.ixrovo.mensesrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.activity.BaseActivity;
import com.ixrovo.mensesrecord.R;

/**
 * 试纸结果选择界面
 */
@Instrumented
public class MensesTestPaperActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each row is a tap target tied to one type string resource; onClick tells them apart by view
     * id.
     */
    private RelativeLayout layoutInvalid, layoutFeminine, layoutLow, layoutNormal, layoutStrong;
    /**
     * At most one of these gets the check drawable, the one matching the incoming value; the rest
     * keep whatever the layout gives them.
     */
    private ImageView invalidCheck, feminineCheck, lowCheck, normalCheck, strongCheck;
    private TextView backText;
    /**
     * Holds the incoming extra; it is null after loadTestPaper when the caller sent no extra.
     */
    private String testPaper = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menses_record_test_paper);

        // initViews must run first because showSelectedCheck writes into the ImageViews that
        // initViews binds.
        initViews();
        loadTestPaper();
    }

    private void loadTestPaper() {
        testPaper = getIntent().getStringExtra("extras_test_paper");

        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so in either
        // case no row is marked.
        if (TextUtils.isEmpty(testPaper)) {
            return;
        }
        showSelectedCheck();
    }

    private void showSelectedCheck() {
        // Matching ignores case and uses the current locale's resource strings, so only a value
        // produced by this screen matches; for example the invalid-type string checks the first
        // row, and any other text marks nothing.
        if (testPaper.equalsIgnoreCase(getResources().getString(R.string.menses_record_test_paper_type_invalid))) {
            invalidCheck.setImageResource(R.drawable.icon_testpaper_check);
        } else if (testPaper.equalsIgnoreCase(getResources().getString(R.string.menses_record_test_paper_type_feminine))) {
            feminineCheck.setImageResource(R.drawable.icon_testpaper_check);
        } else if (testPaper.equalsIgnoreCase(getResources().getString(R.string.menses_record_test_paper_type_low))) {
            lowCheck.setImageResource(R.drawable.icon_testpaper_check);
        } else if (testPaper.equalsIgnoreCase(getResources().getString(R.string.menses_record_test_paper_type_normal))) {
            normalCheck.setImageResource(R.drawable.icon_testpaper_check);
        } else if (testPaper.equalsIgnoreCase(getResources().getString(R.string.menses_record_test_paper_type_strong))) {
            strongCheck.setImageResource(R.drawable.icon_testpaper_check);
        }
    }

    private void initViews() {
        layoutInvalid = (RelativeLayout) findViewById(R.id.layout_invalid);
        layoutFeminine = (RelativeLayout) findViewById(R.id.layout_feminine);
        layoutLow = (RelativeLayout) findViewById(R.id.layout_low);
        layoutNormal = (RelativeLayout) findViewById(R.id.layout_normal);
        layoutStrong = (RelativeLayout) findViewById(R.id.layout_strong);
        invalidCheck = (ImageView) findViewById(R.id.iv_invalid_check);
        feminineCheck = (ImageView) findViewById(R.id.iv_feminine_check);
        lowCheck = (ImageView) findViewById(R.id.iv_low_check);
        normalCheck = (ImageView) findViewById(R.id.iv_normal_check);
        strongCheck = (ImageView) findViewById(R.id.iv_strong_check);
        backText = (TextView) findViewById(R.id.back_text);

        // All six views share this activity as their listener, so adding a row means binding it
        // here and adding a branch to onClick.
        layoutInvalid.setOnClickListener(this);
        layoutFeminine.setOnClickListener(this);
        layoutLow.setOnClickListener(this);
        layoutNormal.setOnClickListener(this);
        layoutStrong.setOnClickListener(this);
        backText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, MensesTestPaperActivity.class);
        // Used only by the row branches; the back branch never sets a result.
        Intent i = new Intent();
        int id = v.getId();
        // Each row branch sends its resource string under "extras_test_paper" with RESULT_OK and
        // then closes, so one tap makes the choice.
        if (id == R.id.layout_invalid) {
            i.putExtra("extras_test_paper", getResources().getString(R.string.menses_record_test_paper_type_invalid));
            setResult(RESULT_OK, i);
            finish();
        } else if (id == R.id.layout_feminine) {
            i.putExtra("extras_test_paper", getResources().getString(R.string.menses_record_test_paper_type_feminine));
            setResult(RESULT_OK, i);
            finish();
        } else if (id == R.id.layout_low) {
            i.putExtra("extras_test_paper", getResources().getString(R.string.menses_record_test_paper_type_low));
            setResult(RESULT_OK, i);
            finish();
        } else if (id == R.id.layout_normal) {
            i.putExtra("extras_test_paper", getResources().getString(R.string.menses_record_test_paper_type_normal));
            setResult(RESULT_OK, i);
            finish();
        } else if (id == R.id.layout_strong) {
            i.putExtra("extras_test_paper", getResources().getString(R.string.menses_record_test_paper_type_strong));
            setResult(RESULT_OK, i);
            finish();
        } else if (id == R.id.back_text) {
            // No setResult here, so the caller gets Android's default cancelled result and no
            // extra.
            finish();
        }
    }
}
