/*
 * Base for question forms that attach pictures. It keeps one ImUIManager for the screen, opens a
 * camera popup for picking images, and adds each picked image to a row as an ImageLoadingView
 * whose upload starts at once. onActivityResult routes results from other screens: request 1001
 * carries a user archive as JSON for onArchiveLoaded, request 1002 closes the form unless a flag
 * asks it to stay, and any other code goes to the camera popup. isImagesUploaded lets a subclass
 * hold back a submit until every added view is finished, and subclasses supply the tip, scroll
 * view and image-result hooks.
 */
package com.pingan.consultation.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.consultation.R;
import com.pingan.consultation.model.ImageLoadingType;
import com.pingan.consultation.model.ImageMsg;
import com.pingan.consultation.model.ImageType;
import com.pingan.consultation.widget.ImageLoadingView;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.im.ui.activity.BaseActivity;
import com.pingan.papd.camera.popup.CameraPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.fentanex.util.JsonMapper;

public abstract class BaseQuestionActivity extends BaseActivity {

	private static String tag = BaseQuestionActivity.class.getSimpleName();

	ImUIManager imUIManager;

	protected CameraPopup cameraPop;

	/**
	 * Because this is a map, it holds at most one image message for each image type.
	 */
	protected Map<ImageType, ImageMsg> imageMsgs = new HashMap<ImageType, ImageMsg>();
	View.OnClickListener pickImageListener = new PickImageClickListener(this);
	View.OnClickListener deleteImageListener = new DeleteImageClickListener(
			this);

	// 已添加的图片视图，用于检查是否全部上传完成
	protected List<ImageLoadingView> loadingViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imUIManager = getImUIManager();
	}

	/**
	 * Creates the manager lazily on first use, so later calls return the same instance, and
	 * onDestroy clears that same instance.
	 */
	private ImUIManager getImUIManager() {
		if (imUIManager != null) {
			return imUIManager;
		} else {
			imUIManager = new ImUIManager(this, new ImUiCallback(this));
			return imUIManager;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(tag, "onActivityResult()---> mCameraPop=" + cameraPop);
		switch (requestCode) {
		case 1001:
			if (data != null) {
				UserArchive userArchive = null;
				try {
					String json = data.getStringExtra("json");
					userArchive = JsonMapper
							.json2pojo(json, UserArchive.class);
					// Only an archive with a positive userId reaches onArchiveLoaded. JSON that
					// fails to parse ends in the catch, where it is only printed.
					if (userArchive != null && userArchive.userId > 0) {
						this.onArchiveLoaded(userArchive);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// This return also skips super.onActivityResult, so a null result for request 1001
				// goes no further.
				return;
			}
			break;
		case 1002:
			if (data == null) {
				finish();
				// With no data the form closes, and super.onActivityResult is skipped as in the
				// 1001 case.
				return;
			} else {
				// The form stays open only if key_extra is true. A missing or false extra closes
				// it, but the result still reaches super below.
				if (!data.getBooleanExtra("key_extra", false)) {
					finish();
				}
			}
			break;
		default:
			if (cameraPop != null) {
				cameraPop.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onArchiveLoaded(UserArchive userArchive) {

	}

	public void initCameraPop() {
		if (cameraPop == null) {
			cameraPop = new CameraPopup(this, new CameraPickCallback(this),
					new CameraCropCallback(this));
		}
	}

	protected int getImageSize() {
		int imgSize = getResources().getDimensionPixelSize(R.dimen.img_size);
		return imgSize;
	}

	protected void onImageResult(int which, String imgPath, ImageType imageType) {

	}

	@SuppressLint("NewApi")
	public void addImageView(LinearLayout container, String path,
			TextView uploadView, ImageType pathType) {
		// A row holds at most three images. With three children the upload button is only hidden.
		// With two, a third view is added, the count reaches 3, and the button is hidden below.
		// With fewer, the add button is shown again.
		if (container.getChildCount() >= 3) {
			uploadView.setVisibility(View.GONE);
		} else {
			ImageLoadingView imageView = new ImageLoadingView(this);
			int imgSize = getImageSize();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					imgSize, imgSize);
			params.setMargins(0, 0, getResources().getDimensionPixelSize(
					R.dimen.margin_10dp), 0);
			imageView.pathType = pathType;
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			com.nostra13.universalimageloader.utils.ImageLoaderUtil.loadLocalImage(imageView.getImageView(), path);
			// The view carries its row's upload button as its tag, and its inner image starts
			// tagged as LOADING.
			imageView.setTag(uploadView);
			imageView.getImageView().setTag(ImageLoadingType.LOADING);
			container.addView(imageView);
			uploadImage(imageView, path, pathType);
			if (container.getChildCount() == 3) {
				uploadView.setVisibility(View.GONE);
			} else {
				showAddButton(uploadView);
			}
			if (loadingViews == null) {
				loadingViews = new ArrayList<ImageLoadingView>();
			}
			// Each added view is tracked here so isImagesUploaded can check it. The list is
			// created on the first image.
			loadingViews.add(imageView);
		}
	}

	protected void showAddButton(TextView uploadView) {
		uploadView.setVisibility(View.VISIBLE);
		Drawable add = getResources().getDrawable(R.drawable.wdys_tjzp);

		add.setBounds(0, 0, add.getMinimumWidth(), add.getMinimumHeight());
		uploadView.setCompoundDrawablesWithIntrinsicBounds(null, null, add,
				null);
		uploadView.setCompoundDrawablePadding(0);
		hideUploadTip();
	}

	protected void showImageSlot(TextView uploadView) {
		uploadView.setVisibility(View.VISIBLE);
		showUploadTip();
	}

	protected abstract void hideUploadTip();

	protected abstract void showUploadTip();

	protected abstract View getScrollView();

	protected void uploadImage(ImageLoadingView imageLoadingView,
			String imgPath, ImageType imageType) {
		ImageUploadTask uploadTask = new ImageUploadTask(this,
				imageLoadingView, imgPath, imageType);
		uploadTask.fireOnParallel();
	}

	/**
	 * Shows a toast and returns false at the first view whose image is not FINISH. It returns true
	 * when no image was ever added or when all images are finished.
	 */
	protected boolean isImagesUploaded() {
		if (null != loadingViews) {
			for (ImageLoadingView view : loadingViews) {
				if (view.getImageView().getType() != ImageLoadingType.FINISH) {
					ToastUtil.show(this, "请等待图片上传完成");
					return false;
				}
			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imUIManager != null) {
			imUIManager.clear();
		}
	}
}
