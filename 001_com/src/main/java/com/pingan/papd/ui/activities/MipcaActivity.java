/*
 * Scans a QR code from the live camera preview or from a picked gallery image, then routes the
 * decoded text to a screen. onResume opens the camera, at once if the preview surface already
 * exists or later from surfaceCreated, and onPause stops the capture handler and closes the camera
 * driver. Decoded text reaches handleDecodeResult, which onActivityResult calls for gallery images
 * and which is public for other callers. http(s) text is routed by its parameters to a doctor
 * profile, product, invite, user home or web page. Other text is parsed as a JkCardCode and
 * dispatched by scan type, while ResultHandler reacts to the outcome of invite redemption.
 */
package com.pingan.papd.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pingan.common.EventTracker;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.ixrovo.hm.sdk.android.entity.JkCardCode;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.pingan.consultation.activity.AddOutDoctorActivity;
import com.pingan.consultation.constant.ConsultSourceCode;
import com.pingan.im.core.ImEnv;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.userhome.UserHomeActivity;
import com.pingan.papd.utils.DoctorNavigator;
import com.pingan.papd.utils.ActionUtils;
import com.pingan.papd.utils.QrCodeDecoder;
import com.pingan.papd.zxing.camera.CameraManager;
import com.pingan.papd.zxing.decoding.CaptureActivityHandler;
import com.pingan.papd.zxing.decoding.InactivityTimer;
import com.pingan.papd.zxing.view.ViewfinderView;
import com.pingan.permission.PermissionsChecker;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Vector;

public class MipcaActivity extends BaseActivity implements
		SurfaceHolder.Callback {

	/**
	 * Created in initCamera only while null, and quit and nulled in releaseScanner, so each resume
	 * builds a fresh one; getHandler returns null while the activity is paused.
	 */
	private CaptureActivityHandler	captureHandler;

	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; resumeScanner reads it to decide
	 * whether to open the camera now or wait for the surface callback.
	 */
	private boolean	hasSurface;

	/**
	 * Both are reset to null on every resume and passed unchanged to CaptureActivityHandler; this
	 * class never assigns them any other value.
	 */
	private Vector<BarcodeFormat>	decodeFormats;
	private String					characterSet;
	private InactivityTimer			inactivityTimer;
	private MediaPlayer				mediaPlayer;
	/**
	 * Recomputed on each resume from the ringer mode, while vibrate is set back to true on every
	 * resume.
	 */
	private boolean					playBeep;
	private boolean					vibrate;
	Dialog				dialog		= null;
	private ViewfinderView viewfinderView;
	private Button		galleryButton;
	private ResultHandler resultHandler;

	private final MediaPlayer.OnCompletionListener	beepCompletionListener	= new BeepCompletionListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_capture);
		resultHandler = new ResultHandler();
		// Must run before any CameraManager.get() call, which first happens in onResume and
		// onPause.
		CameraManager.init(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		galleryButton = (Button) findViewById(R.id.bt_start_reg_gallery);
		galleryButton.setOnClickListener(new GalleryClickListener(this));
		initTitleBar();
		setupButtonListeners();

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		
		//check camera permissions
		if(!PermissionsChecker.checkPermission(this, Manifest.permission.CAMERA)){
			LocalUtils.showToast(this, R.string.toast_permission_camera_denied);
			finish();
		}
		
	}

	private void setupButtonListeners() {
		Button activeButton = (Button) findViewById(R.id.btn_active_card);
		activeButton.setOnClickListener(new ActiveCardClickListener(this));
		Button addDoctorButton = (Button) findViewById(R.id.btn_input_doctor_number);
		addDoctorButton.setOnClickListener(new DoctorNumberClickListener(this));
	}

	final void openAddDoctor() {
		Intent intent = new Intent(this, AddOutDoctorActivity.class);
		startActivity(intent);
	}

	// pick image from gallery
	final void openGallery() {
		// Request code 0 is the one onActivityResult matches when the picked image comes back.
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");// 选择图片
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 0 is handled: the URI is opened, decoded to a
		// bitmap and then scanned for a QR code. A null at any step ends the handling with no
		// message, an exception is only printed, and super is called in every case.
		if (resultCode == RESULT_OK && requestCode == 0) {
			ContentResolver cr = mContext.getContentResolver();
			if (data != null && data.getData() != null) {
				try {
					InputStream inputStream = cr.openInputStream(data.getData());
					if (inputStream != null) {
						Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
						if (bitmap != null) {
							Result result = QrCodeDecoder.decodeBitmap(bitmap);
							if (result != null) {
								handleDecodeResult(result, bitmap);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initTitleBar() {
		setTitle(R.string.scan_scan);
		showBackView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeScanner();
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseScanner();
	}

	private void resumeScanner() {
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		}
		else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		decodeFormats = null;
		characterSet = null;

		// The beep is kept only in normal ringer mode, so silent or vibrate mode turns it off;
		// initBeepSound builds the player only once.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	private void releaseScanner() {
		// The decode handler is stopped before the camera driver closes, so decoding has ended
		// before the camera is released.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}

		CameraManager.get().closeDriver();

	}

	@Override
	protected void onDestroy() {
		// The inactivity timer is shut down before super.onDestroy runs.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	public void handleDecodeResult(Result rawResult, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();

		String resultString = rawResult.getText();
		com.pingan.common.log.LogUtil.log("resultString","resultString = " + resultString);
		// Empty text shows a failure toast and closes the screen. Any other text is routed by
		// handleScanResult.
		if (resultString.equals("")) {
			LocalUtils.showToast(MipcaActivity.this, R.string.scanning_failed);
			finish();
		}
		else {
			handleScanResult(resultString);
		}

	}

	/**
	 * Releases and reopens the camera so scanning starts again; ResultHandler calls it after a
	 * failure.
	 */
	private void restartScanner() {
		releaseScanner();
		resumeScanner();
	}

	private void handleScanResult(String result) {
		if (result.startsWith("http://") || result.startsWith("https://")) {
			if(result.contains("pajk_doctor_type") && result.contains("pajk_doctor_id")) {
				this.bindDoctorFromUrl(result);
			}else {
				handleOtherResult(result);
			}
		}
		else {
			// Text that JkCardCode cannot parse gives null, which shows the unregistered-card
			// toast and finishes. Card detail and doctor binding leave this screen open, the
			// product and activation paths finish it, and invite redemption waits for
			// ResultHandler.
			JkCardCode scanCode = JkCardCode.deseries(result);
			if (scanCode != null) {
				switch (scanCode.getScanType()) {
					case 4097:
						openCardDetail(scanCode.content);
						break;
					case 4098:
						openCardDetail(scanCode.content);
						break;
					case 4099:
						openProductDetail(scanCode.content);
						break;

					case 4101:
						// An empty action falls back to "BIND".
						String cmd = TextUtils.isEmpty(scanCode.action) ? "BIND" : scanCode.action;
						openCardActivation(scanCode.content, cmd, scanCode.type);
						break;
						
					case 4102:
						redeemInviteCode(scanCode.content);
						break;
					case 4103:
						bindDoctorFromUrl(scanCode.content);
						break;

					default:
						LocalUtils.showToast(this, R.string.toast_card_type_error);
						finish();
						break;
				}
			}
			else {
				LocalUtils.showToast(this, R.string.toast_card_unreg_error);
				finish();
			}
		}
	}
	
	private void bindDoctorFromUrl(String url) {
		if(url != null && url.contains("pajk_doctor_type") && url.contains("pajk_doctor_id")) {
			String[] ss = url.split("\\?");
			if(ss != null && ss.length == 2) {
				String[] params = ss[1].split("&");
				
				String[] t = params[0].split("=");
				if(t != null && t.length == 2 && params.length > 1) {
					// The type must be an integer and the id a long; otherwise nothing is opened.
					try {
						int type = Integer.parseInt(t[1]);
						
						String[] p = params[1].split("=");
						if(p != null && p.length == 2) {
							long pajkId = Long.parseLong(p[1]);
							
							DoctorNavigator.openDoctorProfile(MipcaActivity.this, type, pajkId, SourceFromMask.getDoctorConsultSource(), ConsultSourceCode.DECODE.code);
						}
					}
					catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void redeemInviteCode(String inviteCode) {
		// The dialog is shown before the asynchronous request starts, and ResultHandler hides it
		// for either outcome.
		showLoadingDialog("");
		NetManager.getInstance(this).doGetAwardByInviteCode(inviteCode, new InviteCodeCallback(this));
	}

	private void openCardActivation(String name, String action, String type) {
		DoctorNavigator.startCardActivation(this, name, action, type);
		finish();
	}

	final void openCardDetail(String name) {
		DoctorNavigator.showCardDetail(this, name);
	}

	private void openProductDetail(String productId) {
		TCAgent.onEvent(mContext, "Scan_Item_Type", productId);
		EventTracker.onEvent(mContext, "Scan_Item_Type", productId);
		Log.i("Orwin", "gotoProductDetail : id = " + productId);
		try {
			// The "GoodDetail" config value is used as a prefix with the product id appended. A
			// failure to build or start the intent is only printed, and the activity finishes
			// either way.
			Intent intent = SchemeItem.getIntent(MipcaActivity.this, ContextHelper.getConfigContentByKey("GoodDetail") + productId, "LINK_URL");
			startActivity(intent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	private void handleOtherResult(String result) {
		String key = "pajk_tk_itemid=";
		// The product key is checked before the invite key, and the id is everything after the
		// last match up to the end. For example "...&pajk_tk_itemid=77&x=1" yields "77&x=1".
		int index = result.lastIndexOf(key);
		if (index != -1) {
			String productId = result.substring(index + key.length(), result.length());
			openProductDetail(productId);
		}
		else if ((key = "pajk_inviteid=") != null && (index = result.lastIndexOf(key)) != -1) {
			String inviteCode = result.substring(index + key.length(), result.length());
			redeemInviteCode(inviteCode);
		}
		else {
			try {
				// Percent-escapes are decoded as ISO-8859-1 and the raw bytes are then read as
				// UTF-8, so multi-byte UTF-8 escapes come out as the right characters. A query of
				// SNS_PROFILE, in any case, with a non-empty data parameter opens that user's
				// home.
				String sUrl = new String(URLDecoder.decode(result, "iso8859-1").getBytes("iso8859-1"), "utf-8");
				String type = ActionUtils.getUrlParam(sUrl, "query");
				if ("SNS_PROFILE".equalsIgnoreCase(type)) {
					String userId = ActionUtils.getUrlParam(sUrl, "data");
					if (!TextUtils.isEmpty(userId)) {
						// Long.valueOf throws on a non-numeric id; that falls through to web
						// handling below.
						long uid = Long.valueOf(userId);
						openUserHome(mContext, uid);
						finish();
						return;
					}
				}
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

			// The last argument is true only for hosts that isOwnDomain accepts for the current
			// environment.
			if (isOwnDomain(result)) {
				DoctorNavigator.openWebPage(this, result, null, true);
			}else {
				DoctorNavigator.openWebPage(this, result, null, false);
			}
			finish();
		}
	}

	private void openUserHome(Context context, long uid) {
		Intent intent = new Intent(context, UserHomeActivity.class);
		intent.putExtra("user_id", uid);
		context.startActivity(intent);
	}

	private boolean isOwnDomain(String uri) {
		// Each environment mode accepts only its own hosts. A malformed URL throws inside the try
		// block and gives false.
		boolean isOwnDomain = false;
		try {
			URL url = new URL(uri);
			String host = url.getHost();
			if(host != null) {
				if((ImEnv.ImEnvMode.DEV == ImEnv.imEnvMode && matchesDomain(host, "drugstore.dev.medcorp.example"))
						|| (ImEnv.ImEnvMode.DEV == ImEnv.imEnvMode && matchesDomain(host, "dev.medcorp.example"))
						|| (ImEnv.ImEnvMode.INTEGRATE == ImEnv.imEnvMode && matchesDomain(host, "drugstore.dev.medcorp.example"))
						|| (ImEnv.ImEnvMode.INTEGRATE == ImEnv.imEnvMode && matchesDomain(host, "dev.medcorp.example"))
						|| (ImEnv.ImEnvMode.TEST == ImEnv.imEnvMode && matchesDomain(host, "yao-h5.test.medcorp.example"))
						|| (ImEnv.ImEnvMode.TEST == ImEnv.imEnvMode && matchesDomain(host, "test.medcorp.example"))
						|| (ImEnv.ImEnvMode.PREDEPLOY == ImEnv.imEnvMode && matchesDomain(host, "yao-h5.pre.healthsite.example"))
						|| (ImEnv.ImEnvMode.PREDEPLOY == ImEnv.imEnvMode && matchesDomain(host, "pre.healthsite.example"))
						|| (ImEnv.ImEnvMode.ONLINE == ImEnv.imEnvMode && matchesDomain(host, "yao-h5.healthsite.example"))
						|| (ImEnv.ImEnvMode.ONLINE == ImEnv.imEnvMode && matchesDomain(host, "healthsite.example"))
						|| (ImEnv.ImEnvMode.ONLINE == ImEnv.imEnvMode && matchesDomain(host, "yao-h5.pharmasite.example"))) {
					isOwnDomain =true;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		return isOwnDomain;
	}

	private static boolean matchesDomain(String host, String domain) {
		// A host matches the domain itself or any subdomain of it. "m.example.org" matches
		// "example.org", but "badexample.org" does not, because a dot is required before the
		// domain.
		return domain.equals(host) || host.endsWith("." + domain);
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// A failure to open the camera is treated like a denied permission: a toast is shown,
			// the screen closes and no handler is created.
			CameraManager.get().openDriver(surfaceHolder);
		}
		catch (Exception e) {
			e.printStackTrace();
			LocalUtils.showToast(this, R.string.toast_permission_camera_denied);
			finish();
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public android.os.Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		// Clears the previous result image so the viewfinder draws the live frame again.
		viewfinderView.clearResultBitmap();
	}

	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {

			// Volume keys then adjust the music stream, which is the stream the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// On an IOException the player is dropped, and playBeepAndVibrate then skips the
				// sound.
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			}
			catch (IOException e) {
				mediaPlayer = null;
			}

		}
	}
	
	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates for 200 ms on each decode while vibrate is true.
			vibrator.vibrate(200L);
		}
	}

	/**
	 * Created in onCreate, so it runs on the main thread's looper. Code 1 means the card was
	 * activated, code 2 means failure with an optional reason in obj, and other codes are ignored.
	 */
	public class ResultHandler extends Handler {

		public ResultHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					hideLoadingDialog();
					LocalUtils.showToast(MipcaActivity.this, R.string.cardno_active_ok);
					setResult(RESULT_OK);
					sendBroadcast(new Intent("event_card_activated"));
					finish();
					break;
				case 2:
					hideLoadingDialog();
					String failReason = (String) msg.obj;
					// A null or empty reason shows no toast, but the scanner is restarted in both
					// cases.
					if (failReason != null && !("").equals(failReason)) {
						LocalUtils.showToast(MipcaActivity.this, failReason);
					}
					restartScanner();
					break;

				default:
					break;
			}
		}

	}
}
