/*
 * Shows a QR code for a card code passed in the intent extra "code", and closes when the card area
 * is tapped. onCreate wraps the code in a JkCardCode, turns its series() string into a square
 * bitmap sized from the shorter screen side, and sets it on the image view. Without a code it
 * shows a failure toast and finishes. If generation returns null, it shows the same toast but
 * stays open.
 */
package com.pingan.papd.ui.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.entity.JkCardCode;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.pingan.papd.R;
import com.ixrovo.hm.sdk.android.util.QRCodeUtil;

@Instrumented
public class ViewCardQRCodeActivity extends Activity{

	private RelativeLayout cardLayout;
	private ImageView qrImageView;
	private String cardCode;
	private Bitmap qrBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_card_qrcode_layout);

        cardCode = getIntent().getStringExtra("code");
        cardLayout = (RelativeLayout) findViewById(R.id.rl_view_card);
		qrImageView = (ImageView) findViewById(R.id.sm_card_qrcode_icon);
		
		// A tap anywhere on the card layout closes the screen.
		cardLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ViewCardQRCodeActivity.class);
				finish();
			}
		});
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Uses the shorter side so the square fits in either orientation. For example, 1080x1920
        // gives 1080, and the QR side is (int)(1080 * 0.6f) = 648 pixels.
        int screenWidth = dm.widthPixels < dm.heightPixels ? dm.widthPixels
                : dm.heightPixels;
        if(cardCode != null) {
        	JkCardCode card = new JkCardCode();
            card.content = cardCode;
            String seriesCardInfo = card.series();
            qrBitmap = QRCodeUtil.GenorateImage(seriesCardInfo, (int)(screenWidth * 0.6f), (int)(screenWidth * 0.6f));
            // A null bitmap means generation failed; the image view is then left without a QR
            // image.
            if(qrBitmap != null) {
            	qrImageView.setImageBitmap(qrBitmap);
            } else {
            	LocalUtils.showToast(ViewCardQRCodeActivity.this, getString(R.string.cardno_qrcode_generate_failed));
            }
        } else {
        	LocalUtils.showToast(ViewCardQRCodeActivity.this, getString(R.string.cardno_qrcode_generate_failed));
        	finish();
        }
        ActivityInfo.endTraceActivity(getClass().getName());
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
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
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
