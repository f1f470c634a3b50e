/*
 * Saves an image named in a scheme payload into the camera folder of external storage and reports
 * the outcome through ExecuteSchemeUtil.callBack. saveImage checks the payload, derives a file
 * name from the TFS key, and starts a FileDownloader download whose listener sends the final
 * result. One shared JSONObject carries a code and a msg to every callback.
 */
package com.pingan.plugin.rn.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.pingan.im.ui.download.FileDownloader;
import com.pingan.im.ui.download.ImageFileDownloadListener;
import com.pingan.papd.media.preview.download.ImageDownloader;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.SchemeUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class SchemeImageUtils {
	/**
	 * 保存图片
	 */
	public final static void saveImage(final Context context, final String content, final Object callback) {
		String schemeContent = SchemeUtil.parseSchemeContent(content);
		
		// The original scheme string, not the parsed payload, is echoed back with each result.
		final String scheme = content;
		final JSONObject result = new JSONObject();
		
		try {
			// Codes: -1 empty payload, -2 no imageUrl, -3 no TFS key, -6 empty saved path, -7
			// download error, -100 JSON failure, 0 success.
			if (TextUtils.isEmpty(schemeContent)) {
				result.put("code", -1);
				result.put("msg", "内容为空");
				ExecuteSchemeUtil.callBack(callback, scheme, result, -1);
				return;
			}
			JSONObject jsonObjectdata = new JSONObject(schemeContent);
			String imageUrl = jsonObjectdata.optString("imageUrl", "");
			if(TextUtils.isEmpty(imageUrl)){
				result.put("code", -2);
				result.put("msg", "图片地址为空");
				ExecuteSchemeUtil.callBack(callback, scheme, result, -1);
				return;
			}
			String tfsKey = ImageDownloader.getTfsKey(imageUrl);
			if(TextUtils.isEmpty(tfsKey)){
				result.put("code", -3);
				result.put("msg", "图片地址异常");
				ExecuteSchemeUtil.callBack(callback, scheme, result, -1);
				return;
			}
			// A key without a lower-case .gif, .jpg, .png or .jpeg ending gets .jpg appended, so
			// "abc" becomes "abc.jpg" while "abc.PNG" becomes "abc.PNG.jpg".
			if(tfsKey.endsWith(".gif") || tfsKey.endsWith(".jpg") || tfsKey.endsWith(".png") || tfsKey.endsWith(".jpeg")){
				
			}else{
				tfsKey += ".jpg";
			}
			String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
			final String key = tfsKey;
			FileDownloader.getInstance().download(imageUrl, path, key, new ImageFileDownloadListener() {
				@Override
				public void onError(String msg) {
					try{
						result.put("code", -7);
						result.put("msg", msg);
					} catch (JSONException e) {
						e.printStackTrace();
					} finally{
						// The last callBack argument is -3 only for download errors; other
						// failures pass -1, and success passes 1.
						ExecuteSchemeUtil.callBack(callback, scheme, result, -3);
					}
				}

				@Override
				public void onFinish(String filePath) {
					try {
						if (TextUtils.isEmpty(filePath)) {
							result.put("code", -6);
							result.put("msg", "保存失败");
							ExecuteSchemeUtil.callBack(callback, scheme, result, -1);
						} else {
							// The media scanner broadcast makes the saved file visible to gallery
							// apps.
							Intent i = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
							Uri uri = Uri.fromFile(new File(filePath));
							i.setData(uri);
							context.sendBroadcast(i);
							result.put("code", 0);
							result.put("msg", "保存成功");
							ExecuteSchemeUtil.callBack(callback, scheme, result, 1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						try{
							result.put("code", -100);
							result.put("msg", "数据异常");
						} catch (JSONException e1) {
							e1.printStackTrace();
						} finally{
							ExecuteSchemeUtil.callBack(callback, scheme, result, -1);
						}
					}
				}

				@Override
				public void onProgress(int progress) {
				}
			});
		} catch (JSONException e) {
			// Reached when the payload is not valid JSON or when a result put fails.
			e.printStackTrace();
			try{
				result.put("code", -100);
			result.put("msg", "数据异常");
			} catch (JSONException e1) {
				e1.printStackTrace();
			} finally{
				ExecuteSchemeUtil.callBack(callback, scheme, result, -1);
			}
		}
	}
}
