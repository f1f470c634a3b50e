/*
 * Shows one image full screen from a string passed in at creation: a value containing "http" is
 * fetched as a GIF through the image service, and anything else is loaded as a local image into
 * the zoomable view. The GIF listener switches between the loading spinner, the GIF view and a
 * failure picture, and it keeps the loaded drawable. The save menu reads that drawable and the
 * returned gifUrl to decide whether a file can be copied. Tapping the root layout or the zoom view
 * finishes the host activity. Save errors surface only as toasts.
 */
package com.ixrovo.sharemodule.shareformoney;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.ImageService;
import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.common.ui.BaseFragment;
import com.ixrovo.sharemodule.ui.view.ZoomImageView;
import com.ixrovo.sharemodule.ui.view.ShareAlertDialog;
import com.ixrovo.sharemodule.helper.ImageCache;
import com.ixrovo.sharemodule.helper.ShareImageHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifImageView;

public class ImageFragment extends BaseFragment {
	private GifImageView gifImageView;
	private ImageView loadingImage;
	private ZoomImageView pinchImageView;
	private AnimationDrawable loadingAnimation;
	private String imageUrl;
	private Bitmap bitmap = null;
	/**
	 * Set only by the GIF completion callback; the save menu treats a non-null value plus a
	 * non-empty gifUrl as proof that a GIF exists to copy.
	 */
	private Drawable drawable = null;
	/**
	 * Empty until onResumeExtra stores what downloadGif returns; copyFile opens it as a local file
	 * path, so a value that is not an existing file makes the save do nothing.
	 */
	private String gifUrl = "";

	/**
	 * The string is stored under "DATA_STRING", the same key readArguments reads back in onCreate,
	 * so the two keys must stay equal.
	 */
	public static ImageFragment newInstance(String data) {
		ImageFragment fragment = new ImageFragment();
		Bundle args = new Bundle();
		args.putString("DATA_STRING", data);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Any exception from building or showing the toast is swallowed, so callers never fail because
	 * a message could not be shown.
	 */
	public static void showToast(Context context, String m) {
		try {
			Toast.makeText(context, m, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			// toast failures are ignored
		}
	}

	private void setLoadedDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	private void readArguments() {
		imageUrl = getArguments().getString("DATA_STRING");
	}

	private boolean isUrl(String url) {
		return !TextUtils.isEmpty(url) && url.toLowerCase().contains("http");
	}

	/**
	 * Needs the three views already found and imageUrl already read, so it runs only from
	 * onCreateView after the findViewById calls.
	 */
	private void initViews() {
		loadingImage.setImageDrawable(getResources().getDrawable(
				R.drawable.im_pull_loading_bar));
		// The cast holds only if the loading drawable resource is an AnimationDrawable.
		// loadingAnimation must be set before onResumeExtra, because every GIF callback starts or
		// stops it.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();

		pinchImageView.setOnClickListener(rootClickListener);

		// With an empty imageUrl neither branch runs, so the spinner stays visible with its
		// animation never started.
		if (!TextUtils.isEmpty(imageUrl)) {
			if (isUrl(imageUrl)) {
				onResumeExtra();
			} else {
				loadingImage.setVisibility(View.GONE);
				pinchImageView.setVisibility(View.VISIBLE);
				ServiceManager.get().getImageService().loadLocalImage(context, pinchImageView, imageUrl);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so imageUrl is already set when initViews branches on it.
		readArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.share_view_page_imageview,
				container, false);
		pinchImageView = (ZoomImageView) view.findViewById(R.id.pin_image);
		loadingImage = (ImageView) view.findViewById(R.id.img_load);
		gifImageView = (GifImageView) view.findViewById(R.id.img_gif);
		initViews();
		RelativeLayout root_layout = (RelativeLayout) view.findViewById(R.id.rl_root);
		root_layout.setOnClickListener(rootClickListener);
		return view;
	}

	/**
	 * The GIF callbacks touch the three views and loadingAnimation, so this must run only after
	 * onCreateView has bound them. The URL passed to downloadGif is the one returned by
	 * ShareImageHelper.getTfsImageUrl, not the raw argument.
	 */
	public void onResumeExtra() {
		gifUrl = ServiceManager.get().getImageService().downloadGif(context, ShareImageHelper.getTfsImageUrl(imageUrl, ""),
				new ImageService.GifImageLoadingListener() {
					@Override
					public void onLoadingCancelled(String arg0) {

					}

					@Override
					public void onLoadingComplete(String arg0, Drawable drawable) {
						// Stored so that showSaveMenu later knows a GIF was actually loaded.
						setLoadedDrawable(drawable);
						loadingImage.setVisibility(View.GONE);
						gifImageView.setVisibility(View.VISIBLE);
						gifImageView.setImageDrawable(drawable);
						loadingAnimation.stop();
					}

					@Override
					public void onLoadingFailed(String arg0) {
						// On failure the failure picture goes into the GIF view, not the zoom
						// view, and drawable stays null, so the save menu reports that nothing
						// needs saving.
						loadingImage.setVisibility(View.GONE);
						gifImageView.setVisibility(View.VISIBLE);
						gifImageView.setImageResource(R.drawable.bg_img_load_failed);
						loadingAnimation.stop();
					}

					@Override
					public void onLoadingStarted(String arg0) {
						// Hides both image views while the spinner runs, so only one of the three
						// is ever visible at the end of a load.
						loadingImage.setVisibility(View.VISIBLE);
						pinchImageView.setVisibility(View.GONE);
						gifImageView.setVisibility(View.GONE);
						loadingAnimation.start();
					}
				});
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100. mkdir creates only the last directory level, so
	 * the parent of picDir must already exist.
	 */
	public void saveBitmap(Bitmap bm, String picName, String picDir) throws IOException {

		File f = new File(picDir);
		if (!f.exists()) {
			f.mkdir();
		}

		// The path is a plain concatenation with no separator added: picDir "/a/imgs/" with
		// "img1.jpg" gives "/a/imgs/img1.jpg", while "/a/imgs" would give "/a/imgsimg1.jpg".
		File bfile = new File(picDir + picName);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(bfile));
		bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		bos.flush();
		bos.close();
	}

	/**
	 * Shared by the root layout and the zoom view, so tapping anywhere on the image closes the
	 * screen.
	 */
	private View.OnClickListener rootClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CrashTrail.getInstance().onClickEventEnter(v, ImageFragment.class);
			// getActivity() is null once the fragment is detached; the check skips finish in that
			// case.
			if (null != getActivity()) {
				getActivity().finish();
			}
		}
	};

	/**
	 * Only item 0 of the menu array does anything; any other position falls through the switch
	 * without effect.
	 */
	public void showSaveMenu(View v) {

		String[] menus = context.getResources().getStringArray(R.array.save_bitmap_menu);
		ShareAlertDialog.showMenu(context, null, menus, null, new ShareAlertDialog.MenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position) {

				switch (position) {
				case 0:
					if (bitmap == null) {
						// With no bitmap, saving depends on the GIF state: a loaded drawable and a
						// non-empty gifUrl copy the GIF file, and any other state shows the "no
						// need to save" toast.
						if (drawable != null && !TextUtils.isEmpty(gifUrl)) {
							// A timestamp name such as "img123.gif" keeps repeated saves from
							// overwriting each other unless two fall in the same millisecond.
							String picName = "img" + System.currentTimeMillis() + ".gif";
							try {
								copyFile(gifUrl, picName, ImageCache.imgsDir);
								showToast(context, getResources().getString(R.string.share_image_save_path)
										+ ImageCache.imgsDir + getResources().getString(R.string.share_image_dirs));
							} catch (IOException e) {
								showToast(context, getResources().getString(R.string.share_fail_to_save_image));
							}
						} else {
							showToast(context, getResources().getString(R.string.share_local_image_no_need_save));
						}
					} else {
						try {
							String picName = "img" + System.currentTimeMillis() + ".jpg";
							saveBitmap(bitmap, picName, ImageCache.imgsDir);
							showToast(context, getResources().getString(R.string.share_image_save_path)
									+ ImageCache.imgsDir + getResources().getString(R.string.share_image_dirs));
						} catch (IOException e) {
							showToast(context, getResources().getString(R.string.share_fail_to_save_image));
						}
					}

					break;
				}
			}
		}).show();
	}

	/**
	 * Copies the file at inStr to picDir + picName byte for byte. A missing source does nothing,
	 * and any exception is printed and passed on to the caller as an IOException.
	 */
	public void copyFile(String inStr, String picName, String picDir) throws IOException {
		// Same destination rules as saveBitmap: only one directory level is created, and picDir
		// must end with a separator.
		File f = new File(picDir);
		if (!f.exists()) {
			f.mkdir();
		}
		File bfile = new File(picDir + picName);
		try {
			File oldfile = new File(inStr);
			if (oldfile.exists()) {
				InputStream inStream = new FileInputStream(inStr);
				FileOutputStream fs = new FileOutputStream(bfile);
				byte[] buffer = new byte[1444];
				int bytesum = 0;
				int byteread;
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread;
					System.out.println(bytesum);
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e);
		}
	}
}
