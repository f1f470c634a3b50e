/*
 * Transparent screen that lets the user share a link or open the material screen for the
 * ShareContent passed in its intent. loadShareData reads that content and, if its ext data parses
 * to item info with a non-zero spuId, keeps the item info for analytics. Both action handlers
 * ignore taps until content exists, run at most once, record an event when item info is present,
 * and finish the activity. The lifecycle overrides wrap each super call in ActivityInfo trace
 * calls.
 */
package com.pingan.papd.health.shareformoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.Api_MERCENARY_ItemShareInfo;
import com.ixrovo.sharemodule.entity.ShareContent;
import com.ixrovo.sharemodule.shareformoney.ShareForMoneyMaterialActivity;
import com.pingan.papd.R;
import com.pingan.papd.sns.SchemeSnsShareManager;

import java.io.Serializable;

import org.json.JSONException;

@Instrumented
public class ShareForMoneySelectActivity extends Activity {

    private ImageView shareLinkIcon;
    private TextView shareLinkLabel;
    private ImageView downloadIcon;
    private TextView downloadLabel;
    private View blankView;
    private TextView cancelView;
    private TextView titleView;

    /**
     * Tapping the blank area or cancel just closes the screen without sharing.
     */
    private View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneySelectActivity.class);
            finish();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sfm_select_layout);
        // Runs before the views are found, so shareContent and shareInfo are ready before any
        // click handler can fire.
        loadShareData();
        titleView = (TextView) findViewById(R.id.share_for_money_title);
        blankView = findViewById(R.id.v_blank);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        shareLinkIcon = (ImageView) findViewById(R.id.iv_share_link);
        shareLinkLabel = (TextView) findViewById(R.id.tv_share_link);
        downloadIcon = (ImageView) findViewById(R.id.iv_download_material);
        downloadLabel = (TextView) findViewById(R.id.tv_download_material);

        String title = getResources().getString(R.string.share_for_money_and_fetch_treasure);
        SpannableString tempTitle = new SpannableString(title);
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(Color.parseColor("#ff6f00"));
        // Colours characters from index 9 to the end; the title string must be at least 9
        // characters long or setSpan throws.
        tempTitle.setSpan(foregroundColor, 9, tempTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(tempTitle);


        blankView.setOnClickListener(finishClickListener);
        cancelView.setOnClickListener(finishClickListener);
        // These listener fields are declared below onCreate, but field initializers run at
        // construction, so they are non-null here.
        shareLinkIcon.setOnClickListener(shareClickListener);
        shareLinkLabel.setOnClickListener(shareClickListener);
        downloadIcon.setOnClickListener(materialClickListener);
        downloadLabel.setOnClickListener(materialClickListener);

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        // Guards against double taps: once true, later taps do nothing, even before finish takes
        // effect.
        boolean clicked;

        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneySelectActivity.class);
            // With no content the tap is ignored and the screen stays open.
            if (clicked || null == shareContent) {
                return;
            }
            clicked = true;
            SchemeSnsShareManager.doDefaultShare(ShareForMoneySelectActivity.this, shareContent);
            if (null != shareInfo) {
                ShareForMoneyEventHelper.recordShareLinkClick(ShareForMoneySelectActivity.this, shareInfo.spuId);
            }
            finish();
        }
    };

    private View.OnClickListener materialClickListener = new View.OnClickListener() {
        boolean clicked;

        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneySelectActivity.class);
            if (clicked || null == shareContent) {
                return;
            }
            clicked = true;
            startActivity(ShareForMoneyMaterialActivity.newIntent(ShareForMoneySelectActivity.this, shareContent));
            if (null != shareInfo) {
                ShareForMoneyEventHelper.recordShareTuwenClick(ShareForMoneySelectActivity.this, shareInfo.spuId);
            }

            finish();
        }
    };

    private ShareContent shareContent;
    /**
     * Stays null when the ext data is absent, fails to parse, or has spuId 0; the handlers then
     * skip their analytics call but still act.
     */
    private Api_MERCENARY_ItemShareInfo shareInfo;

    private void loadShareData() {
        Intent intent = getIntent();
        if (null != intent) {
            // The key must match the one written by createIntent; any non-ShareContent value
            // leaves shareContent null.
            Serializable shareTem = intent.getSerializableExtra("EXTEA_SHARE_CONTENT");
            if (shareTem instanceof ShareContent) {
                shareContent = (ShareContent) shareTem;
            }
        }
        if (null != shareContent && null != shareContent.ext && !TextUtils.isEmpty(shareContent.ext.data)) {
            try {
                Api_MERCENARY_ItemShareInfo shareInfo = Api_MERCENARY_ItemShareInfo.deserialize(shareContent.ext.data);
                if (null != shareInfo && shareInfo.spuId != 0) {
                    this.shareInfo = shareInfo;
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Intended way to start this screen, since loadShareData reads its content from this same
     * extra key.
     */
    public static Intent createIntent(Context context, ShareContent shareContent) {
        Intent intent = new Intent(context, ShareForMoneySelectActivity.class);
        intent.putExtra("EXTEA_SHARE_CONTENT", shareContent);
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
        // Recorded after super.finish on every exit path, including both action handlers.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
