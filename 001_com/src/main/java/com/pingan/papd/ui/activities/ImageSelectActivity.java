package com.pingan.papd.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.pingan.papd.camera.handler.CameraActionListener;
import com.pingan.papd.camera.handler.CameraResultHandler;
import com.pingan.papd.camera.listener.CameraResultListener;

@SuppressLint("NewApi")
public abstract class ImageSelectActivity extends DiabloActionBarActivity
		implements CameraResultListener, CameraActionListener {
	private CameraResultHandler resultHandler;

	boolean initialized = false;

	/**
	 * Sets up the album pick; the picked image comes back through onImageSelected.
	 */
	protected void initImageSelect() {
		resultHandler = new CameraResultHandler(this, this, this);
		initialized = true;
	}

	/**
	 * Opens the phone's album.
	 */
	protected void showImageSelect() {
		if (!initialized) {
			initImageSelect();
		}
		resultHandler.pickFromGallery();
	}

	/**
	 * Called with the local path of the picked image.
	 */
	protected void onImageSelected(String path) {
	}

	@Override
	public void onImageUrlChanged(String url) {
		onImageSelected(url);
	}

	@Override
	public void onAlbumClosed() {
	}

	/**
	 * The result handler sees the result before the superclass does; if resultHandler is null,
	 * only the superclass receives it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultHandler != null) {
			resultHandler.handleResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
