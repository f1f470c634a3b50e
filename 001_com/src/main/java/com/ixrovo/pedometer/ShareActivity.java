package com.ixrovo.pedometer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.activity.BaseActivity;
import com.pingan.papd.sns.SnsShareActivity;

/**
 * Shares today's steps. "shareData" holds "steps;distance km;calories;fat g;total distance km;goal;"
 * as the scheme util builds it; an empty or short string shows nothing to share.
 */
public class ShareActivity extends BaseActivity {

    private static final String SHARE_ACTION = "Pedometer_Share";

    String[] shareData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareData = parseShareData(getIntent().getStringExtra("shareData"));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView summary = new TextView(this);
        layout.addView(summary);
        if (shareData != null) {
            summary.setText(getString(R.string.pedometer_share_summary, shareData[0], shareData[1],
                    shareData[2], shareData[3], shareData[4]));
            Button shareButton = new Button(this);
            shareButton.setText(R.string.pedometer_share_button);
            shareButton.setOnClickListener(view -> share());
            layout.addView(shareButton);
        } else {
            summary.setText(R.string.pedometer_share_no_data);
        }
        setContentView(layout);
        showBackView();
    }

    static String[] parseShareData(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String[] items = data.split(";");
        return items.length >= 6 ? items : null;
    }

    final void share() {
        Intent intent = new Intent(this, SnsShareActivity.class);
        intent.putExtra("share_title", getString(R.string.pedometer_share_title));
        intent.putExtra("share_content", getString(R.string.pedometer_share_content, shareData[0], shareData[1]));
        intent.putExtra("share_action", SHARE_ACTION);
        startActivity(intent);
    }
}
