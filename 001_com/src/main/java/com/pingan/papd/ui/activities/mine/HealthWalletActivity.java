package com.pingan.papd.ui.activities.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;

/**
 * The health wallet opened from the consult pop-up when the user pays the consult in gold: shows the wallet's title and what it is for.
 */
public class HealthWalletActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.consulting_room_health_wallet_text);
        setContentView(textView);
        showBackView();
        setTitle(R.string.consulting_room_health_wallet_title);
    }
}
