/*
 * Prepares local images for upload and uploads them, reporting progress and results as messages
 * through the base controller. prepareAndUpload copies each file into the cache, GIFs byte for
 * byte and other images by decoding and saving again as a bitmap, then passes the cached paths to
 * upload. The receiver sees 8888889 with a progress text, 8888888 when the request ends, and 1000
 * with the uploaded list on success.
 */
package com.pingan.papd.health.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.ixrovo.pedometer.invite.BaseLogicController;
import com.ixrovo.cameraphontopop.PhotoUtil;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.util.ToastUtil;
import com.pingan.api.exception.ResponseException;
import com.pingan.papd.R;
import com.pingan.repository.upload.UploadServiceWrapper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UploadImageControler extends BaseLogicController {
	
	public UploadImageControler(Context context, Handler handler){
		super(context, handler);
		this.context = context;
		this.handler = handler;
	}
	
	/**
	 * An exception on any path, a null path included, stops the whole batch with message 4004, and
	 * nothing is uploaded.
	 */
	public void prepareAndUpload(String[] paths) {
		List<String> saveResults = new ArrayList<String>();
		for (String path : paths) {
			try {
				int dotPos = path.lastIndexOf(".");
				// dotPos > 0 needs a dot after the first character; e.g. "img/a.gif" gives ".gif"
				// and is copied, while ".GIF" fails the case-sensitive match and is decoded as a
				// bitmap.
				if (dotPos > 0) {
					String extensionName = path.substring(dotPos, path.length());
					if (!TextUtils.isEmpty(extensionName) && extensionName.equals(".gif")) {
						PajkLogger.debug("zc", "gif");
						String savePath = PhotoUtil.copyFileToCache(context, path, extensionName);
						saveResults.add(savePath);
					}else {
						Bitmap bitmap = PhotoUtil.loadBitmap(path);
						String savePath = PhotoUtil.saveBitmapToCache(context, bitmap);
						saveResults.add(savePath);
					}
				}else {
					Bitmap bitmap = PhotoUtil.loadBitmap(path);
					String savePath = PhotoUtil.saveBitmapToCache(context, bitmap);
					saveResults.add(savePath);
				}
			}catch(Exception ex) {
				sendMessage(4004);
				return;
			}
			
		}
		upload(saveResults.toArray(new String[0]));
	}
	
	protected void upload(String[] paths) {
		// 8888889 shows the upload progress, 8888888 dismisses it
		sendMessage(8888889, context.getString(R.string.health_subject_uploading_image));
		// The upload runs on the io scheduler and its callbacks on the main thread, so the toasts
		// and messages below run on the main thread.
		UploadServiceWrapper.uploadFiles(paths)
				.compose(RxSchedulersHelper.ioToMain())
				.subscribe(new Consumer<List<String>>() {
					@Override
					public void accept(List<String> result) throws Exception {
						handleResult(result);
					}

					public void handleResult(List<String> result) throws Exception {
						sendMessage(8888888);
						// An empty or null result counts as failure and shows the 4105 message; no
						// 1000 message is sent then.
						if(result != null && result.size() > 0){
							PajkLogger.log("upload:"+result.toString());
							sendMessage(1000, result);
						} else {
							ToastUtil.showToast(context, ApiErrorMessage.getErrorMessage(context, 4105));
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						handleError(throwable);
					}

					public void handleError(Throwable throwable) throws Exception {
						sendMessage(8888888);
						// 4105 is the fallback code when the error carries no server code.
						int stateCode = 4105;
						if (throwable instanceof ResponseException) {
							stateCode = ((ResponseException) throwable).getCode();
						}
						ToastUtil.showToast(context, ApiErrorMessage.getErrorMessage(context, stateCode));
					}
				});
    }
	
	/**
	 * Sends 1000 with a null payload, so the receiver gets the same message code as a finished
	 * upload but no list.
	 */
	public void notifyEmptyResult(){
		sendMessage(1000, null);
	}
}
