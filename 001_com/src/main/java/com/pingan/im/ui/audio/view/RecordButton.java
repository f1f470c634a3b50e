/*
 * Press-and-hold button that records AMR audio through AmrRecordManager, whose callbacks go to
 * RecordCallback. Press starts recording and schedules a 60-second limit. Release stops recording,
 * records the timings, dismisses the popup and disables the button for one second. Moves track
 * whether the finger left the button band and whether it lies over the popup container. Nothing
 * happens until bindRecordListener installs the touch listener.
 */
package com.pingan.im.ui.audio.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pingan.im.ui.R;

public class RecordButton extends Button implements View.OnTouchListener {
	com.pingan.im.core.audio.AmrRecordManager recordManager;
	Context context;
	AudioPopView popView;
	/**
	 * Created with the constructing thread's looper; both the re-enable task and the duration
	 * limit run there.
	 */
	private Handler handler = new Handler();
	View anchorView;
	boolean outOfButton = false;
	boolean inCancelArea = false;
	/**
	 * Both durations are in seconds; a press at 1000 ms released at 3500 ms gives a recordDuration
	 * of 2.5.
	 */
	float recordDuration;
	float intervalDuration;
	protected long pressTime;
	long releaseTime;
	long lastTouchTime;
	int pressCount = 0;
	com.pingan.im.ui.audio.record.RecordListener recordListener;
	public RecordButton(Context context) {
		super(context);
		this.context = context;
		popView = new AudioPopView(this.context);
		initRecordManager();
	}
	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		popView = new AudioPopView(this.context);
		initRecordManager();
	}
	/**
	 * The touch listener is installed only here, so an unbound button never records.
	 */
	public void bindRecordListener (View anchor, com.pingan.im.ui.audio.record.RecordListener recordHandler){
		this.recordListener = recordHandler;
		anchorView = anchor;
		setOnTouchListener(this);
	}
	private void initRecordManager() {
		recordManager = new com.pingan.im.core.audio.AmrRecordManager(context);
		
		// 录音回调
		recordManager.setHandler(new RecordCallback(this));
	}
	
	/**
	 * Moving the finger away from the button marks it as outside;
	 * moving it over the popup marks the cancel area.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Positions are re-read on every event; startY is the button top and selfLoc is the popup
		// container, both in window coordinates.
		int[] parentLoc = new int[2];
		getLocationInWindow(parentLoc);
		int startY = parentLoc[1];
		int[] selfLoc = popView.getWindowLocation();
		int showLeft = selfLoc[0];
		int showTop = selfLoc[1];
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.d("AmrRecordManager", "ACTION_DOWN--->");
			pressCount = 0;
			outOfButton = false;
			// A press while recording is already running does not restart it.
			if (!recordManager.isRecording()) {
				recordDuration = 0;
				intervalDuration = 0;
				pressTime = System.currentTimeMillis();
				setRecordingState(true);
				recordManager.startRecording();
				// 60*1000 = 60000 ms, the longest a single recording may run.
				handler.postDelayed(maxDurationRunnable , 60*1000);
			}
			break;
		case MotionEvent.ACTION_UP:
			setRecordingState(false);
			// The button is disabled right after release and re-enabled 1 s later, which spaces
			// recordings apart.
			setEnabled(false);
			Log.d("AmrRecordManager", "ACTION_UP--->record_view.isEnabled = " + isEnabled());

			//用户手指抬起之后，让录音控制的时间间隔在1s之后再回复
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					setEnabled(true);
				}
			}, 1000);
			releaseTime = System.currentTimeMillis();
			intervalDuration = (releaseTime - lastTouchTime) / 1000f;
			recordDuration = (releaseTime - pressTime) / 1000f;
			recordManager.stopRecording();
			Log.d("AmrRecordManager", "ACTION_UP--->gone");
			dismissPopView();
			// Removing the limit runnable stops it from firing after a normal release.
			handler.removeCallbacks(maxDurationRunnable);
			break;
		case MotionEvent.ACTION_MOVE:
			if (recordManager.isRecording()){
				setRecordingState(true);
				// The finger counts as outside when more than 80 px above or below the button.
				// With startY 1000 and height 100, rawY 900 is out (below 920), while 1150 is in
				// (at most 1180).
				if (event.getRawY() < (startY - 80) 
						|| event.getRawY() > startY + getHeight() +80 ){
					outOfButton = true;
					// inCancelArea is updated only while outside, so returning to the button keeps
					// its last value.
					if (event.getRawY() >= showTop 
							&& event.getRawY() <= showTop+popView.getContainer().getHeight() 
							&& event.getRawX() >= showLeft
							&& event.getRawX() <= showLeft+popView.getContainer().getWidth()){
						inCancelArea = true;
					}else{
						inCancelArea = false;
					}
				}else{
					outOfButton = false;
				}
			}
			break;
		}

		// Returning false lets the Button's own touch handling, such as the pressed state, still
		// run.
		return false;
	}
	
	final void setRecordingState(boolean isRecording) {
		if (isRecording) {
			this.setText(context.getString(R.string.txt_record_btn_pressed));
			this.setTextColor(Color.WHITE);
			this.setBackgroundResource(R.drawable.enquiry_house_voice_btn_press);
		} else {
			this.setText(context.getString(R.string.txt_record_btn_normal));
			this.setTextColor(getResources().getColor(R.color.my_blue_bg));
			this.setBackgroundResource(R.drawable.enquiry_house_voice_btn_nor);
		}
	}
	/**
	 * Does nothing when there is no manager or no active recording. Unlike release, it neither
	 * disables the button nor releases the volume image.
	 */
	public void interruptRecording(){
		boolean isRecording = recordManager == null ? false : recordManager.isRecording();
		Log.d("AmrRecordManager", "interrupt because of exception,isRecording = "+isRecording);
		if(recordManager != null && recordManager.isRecording()){			
			Log.d("AmrRecordManager", "stop()--->gone");
			setRecordingState(false);
			releaseTime = System.currentTimeMillis();
			intervalDuration = (releaseTime - lastTouchTime) / 1000f;
			recordDuration = (releaseTime - pressTime) / 1000f;
			recordManager.stopRecording();
			popView.dismiss();
			handler.removeCallbacks(maxDurationRunnable);
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so the runnable exists before any touch.
	 * It is posted on press and removed on release or interrupt.
	 */
	Runnable maxDurationRunnable = new MaxDurationRunnable(this);
	/**
	 * Null-guarded, then the popup is hidden and its volume image released.
	 */
	final void dismissPopView() {
		if (popView != null) {
			popView.dismiss();
			popView.releaseVolumeImage();
		}
	}

}
