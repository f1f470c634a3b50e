/*
 * Full-screen, focusable popup that guides voice recording. It starts with a progress bar, then
 * shows either volume-level icons or cancel hints. Any icon replaces the progress bar. Its
 * container's window position and size let RecordButton hit-test the finger for the cancel
 * gesture.
 */
package com.pingan.im.ui.audio.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.im.ui.R;
import com.pingan.im.ui.utils.ImageViewUtils;

public class AudioPopView extends PopupWindow {
	private View contentView;
	private Context context;
	LinearLayout container;
	ProgressBar progressBar;
	ImageView volumeImage;
	TextView tipText;
	public AudioPopView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	/**
	 * attrs is ignored; both constructors build the same view.
	 */
	public AudioPopView(Context context, AttributeSet attrs) {
		super(context);
		this.context = context;
		initView(context);
	}
	
	private void initView(Context context) {
		// With a null context no views are created, and every later method would throw on the null
		// fields.
		if(context == null) return;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.view_audio_record_change, null);
		container = (LinearLayout) contentView.findViewById(R.id.ll_rec_dialog);
		progressBar = (ProgressBar) contentView.findViewById(R.id.rec_progress);
		volumeImage = (ImageView) contentView.findViewById(R.id.iv_rec_db);
		tipText = (TextView) contentView.findViewById(R.id.tv_rec_tip);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(false);
		// A non-null background lets PopupWindow handle back-key and touch dismissal on older
		// platform versions.
		setBackgroundDrawable(new BitmapDrawable());
		update();
	}

	/**
	 * Returns {x, y} of the container in window coordinates; before the popup is laid out both are
	 * 0.
	 */
	public int[] getWindowLocation(){
		int[] location = new int[2];
		container.getLocationInWindow(location);
		return location;
	}
	public View getContainer(){
		return container;
	}
	/**
	 * Each show resets to the initial state: progress bar visible, icon hidden.
	 */
	public void showAt(View parent){
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		showRecordingState();
	}
	private void showRecordingState(){
		progressBar.setVisibility(View.VISIBLE);
		volumeImage.setVisibility(View.GONE);
		tipText.setText(context.getResources().getString(R.string.rec_init));
	}
	public void showMoveCancelHint(){
		tipText.setText(context.getResources().getString(R.string.rec_move_cancel));
		setVolumeIcon(R.drawable.enquiry_house_voice_trash_close);
	}
	public void showCancelHint(){
		tipText.setText(context.getResources().getString(R.string.rec_cancel));
		setVolumeIcon(R.drawable.enquiry_house_voice_trash);
	}
	/**
	 * Reuses the same popup with the too-short icon and dismisses it after 1000 ms. The Handler
	 * posts to the looper of the calling thread.
	 */
	public void showTooShort(View parent){
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		tipText.setText(context.getResources().getString(R.string.rec_too_short));
		setVolumeIcon(R.drawable.voice_to_short);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, 1000);
	}
	/**
	 * The tip is reset to the move-to-cancel text on every volume update, overwriting any cancel
	 * hint.
	 */
	public void updateVolume(int db){
		tipText.setText(context.getResources().getString(R.string.rec_move_cancel));
		selectVolumeIcon(db);
	}
	/**
	 * The ranges are open at both ends, so 25, 30 through 33, 36, 39, 42, 46 and 50 match no
	 * branch and keep the current icon. For example, db 37 selects icon 04, and db 10 selects icon
	 * 01.
	 */
	private void selectVolumeIcon(int db) {
		if (db < 25) {
			this.setVolumeIcon(R.drawable.enquiry_house_voice_speak_01);
		} else if (db > 25 && db < 30) {
			this.setVolumeIcon(R.drawable.enquiry_house_voice_speak_02);
		} else if (db > 33 && db < 36) {
			this.setVolumeIcon(R.drawable.enquiry_house_voice_speak_03);
		} else if (db > 36 && db < 39) {
			this.setVolumeIcon(R.drawable.enquiry_house_voice_speak_04);
		} else if (db > 39 && db < 42) {
			this.setVolumeIcon(R.drawable.enquiry_house_voice_speak_05);
		} else if (db > 42 && db < 46) {
			this.setVolumeIcon(R.drawable.enquiry_house_voice_speak_06);
		} else if (db > 46 && db < 50) {
			this.setVolumeIcon(R.drawable.enquiry_house_voice_speak_07);
		} else if (db > 50) {
			this.setVolumeIcon(R.drawable.enquiry_house_voice_speak_08);
		}
	}

	/**
	 * Showing any icon hides the progress bar.
	 */
	private void setVolumeIcon(int icon){
		progressBar.setVisibility(View.GONE);
		volumeImage.setVisibility(View.VISIBLE);
		volumeImage.setImageResource(icon);
	}
	public void releaseVolumeImage(){
		ImageViewUtils.releaseImage(volumeImage);
	}
}
