package com.pingan.papd.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.pingan.papd.camera.handler.CameraActionListener;
import com.pingan.papd.camera.handler.CameraResultHandler;
import com.pingan.papd.camera.listener.CameraResultListener;

@SuppressLint("NewApi")
public abstract class ImageSelectActivity extends BaseAudioActivity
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
		showImagePreview(url);
		onImageSelected(url);
		if (imagePickCallback != null) {
			imagePickCallback.onImageUrlChanged(url);
		}
	}

	private CameraResultListener imagePickCallback;

	/**
	 * A listener that also gets each picked image.
	 */
	protected void setImagePickCallback(CameraResultListener callback) {
		imagePickCallback = callback;
	}

	/**
	 * Shows the picked image in the screen's form; screens with a preview override it.
	 */
	protected void showImagePreview(String imagePath) {
	}

	/**
	 * The views a chat or form screen is laid out around (its content, its scroll view, its
	 * message area, its input bar); null where the screen has none.
	 */
	protected View getContentAnchor() {
		return null;
	}

	protected View getScrollAnchor() {
		return null;
	}

	protected View getMessageWrapperView() {
		return null;
	}

	protected View getInputBarView() {
		return null;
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

	/**
	 * The title bar's left icon goes back.
	 */
	protected void showHomeIcon() {
		setBackListener();
	}

	/**
	 * Shows the icon at the right of the title bar, with its click listener.
	 */
	protected void addActionIcon(int iconRes, View.OnClickListener listener) {
		rightIconView.setImageResource(iconRes);
		rightIconView.setVisibility(View.VISIBLE);
		rightIconView.setOnClickListener(listener);
	}

	/**
	 * Shows a text button at the right of the title bar, with its click listener.
	 */
	protected void addActionText(String text, View.OnClickListener listener) {
		setRightButton(text, listener);
	}

	protected void setClickListener(View view, View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}

	/**
	 * Sends what the screen's input holds; screens that send messages override it.
	 */
	protected void sendTextMessage(String content) {
	}

	/**
	 * The view listView shows while it has no rows; null for none.
	 */
	protected View getEmptyView() {
		return null;
	}

	/**
	 * The listener of listView's scrolling (chained behind the image loader's); null for none.
	 */
	protected AbsListView.OnScrollListener getScrollListener() {
		return null;
	}

	@Override
	protected AbsListView.OnScrollListener createScrollListener() {
		return getScrollListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		View emptyView = getEmptyView();
		if (listView != null && emptyView != null) {
			listView.setEmptyView(emptyView);
		}
	}

}
