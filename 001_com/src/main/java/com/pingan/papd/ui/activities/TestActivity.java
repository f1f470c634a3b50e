/*
 * Lets the user pick up to 20 images from the album and shows each one as a new ImageView appended
 * to the parent layout. A CameraResultHandler, built with this activity as its context and both
 * listeners, drives the flow. fun shows its popup, onCropGallery sets the album mode and starts
 * the action, and onActivityResult hands the result back so that the handler can deliver
 * onImagesSelected.
 */
package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.image.loader.core.ImageLoader2;
import com.pingan.papd.R;
import com.ixrovo.cameraphontopop.ImageItem;
import com.pingan.papd.camera.listener.ImageListListener;
import com.pingan.papd.camera.action.CameraAction;
import com.pingan.papd.camera.picker.CameraActionListener;
import com.pingan.papd.camera.picker.CameraResultHandler;
import com.pingan.papd.camera.mode.CropMode;

import java.util.List;

public class TestActivity extends BaseActivity implements ImageListListener, CameraActionListener {
	private CameraResultHandler imageSelector;
	private LinearLayout parentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		showBackView();
		imageSelector = new CameraResultHandler(this, this, this);
		parentLayout = (LinearLayout) findViewById(R.id.view_parent);

	}

	public void fun(View view) {
		imageSelector.showPopup(parentLayout);
	}

	@Override
	public void onImagesSelected(List<ImageItem> list) {
		// Views are only ever added, so images from repeated picks pile up under the earlier ones.
		for (ImageItem item : list) {
			ImageView iv = new ImageView(this);
			ImageLoader2.displayLocalImage(iv, item.imagePath);
			parentLayout.addView(iv);
		}

	}

	@Override
	public void onCropCamera(CameraAction cameraAction) {
		
	}

	@Override
	public void onCropGallery(CameraAction cameraAction) {
		// Album mode with a limit of 20 must be set before startAction launches the picker.
		cameraAction.setMode(CropMode.OPENN_USER_ALBUM).setMaxCount(20);
		imageSelector.startAction();
	}

	@Override
	public void onAlbumClosed() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (imageSelector != null) {
			imageSelector.handleActivityResult(requestCode, resultCode, data);
		}
	}
}
