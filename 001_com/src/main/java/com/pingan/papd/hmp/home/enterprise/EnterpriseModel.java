/*
 * Makes sure a splash picture is on the device and records its full URL under the "log_status"
 * preferences. loadSplashPic turns the short path into a full URL. If a cached file already
 * exists, it stores the URL and sets the load-finished flag itself; otherwise it starts
 * DownLoadAdTask. The task clears the flag when it is built and downloads on a background thread.
 * On the main thread it then sets the flag back to true whether or not the download worked, and
 * writes the URL only when a file came back.
 */
package com.pingan.papd.hmp.home.enterprise;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.util.BitmapHelper;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;

import java.io.File;

public class EnterpriseModel {

    public void loadSplashPic(String splashPic, Context ctx) {
        // A null or empty path only logs and returns, without touching any preference.
        if (TextUtils.isEmpty(splashPic)) {
            PajkLogger.logWithTag("EnterpriseModel", "loadSplashPic: splashPic maybe not null!");
            return;
        }
        String url = ImageUtils.getImageFullUrl(splashPic);
        // On a cache hit both preference values are written here and no task is started.
        if (BitmapHelper.isImageCacheFileExist(url)) {
            PajkLogger.logWithTag("EnterpriseModel", "loadSplashPic: splashPic file exist!");
            SharedPreferenceUtil.putString(ctx, "log_status", "splash_pic", url);
            SharedPreferenceUtil.putBoolean(ctx, "log_status", "key_is_pic_load_finish", true);
            return;
        }
        DownLoadAdTask task = new DownLoadAdTask(splashPic,ctx);
        task.execute();
    }
    public static class DownLoadAdTask extends AsyncTask<Void, Integer, File> {
        private Context context;
        private String url;

        public DownLoadAdTask(String urlStr, Context cxt) {
            this(urlStr, false, cxt);
        }

        /**
         * If fullUrl is true, urlStr is kept unchanged; if false, it goes through getImageFullUrl,
         * as the two-argument constructor always asks.
         */
        public DownLoadAdTask(String urlStr, boolean fullUrl, Context cxt) {
            context = cxt;
            if (!fullUrl)
                url = ImageUtils.getImageFullUrl(urlStr);
            else
                url = urlStr;
            // The flag is cleared when the task is built, not when it starts running, so it reads
            // false from construction until handleResult runs.
            SharedPreferenceUtil.putBoolean(cxt, "log_status", "key_is_pic_load_finish", false);
        }

        @Override
        protected File doInBackground(Void... params) {
            return downloadBitmap(params);
        }

        /**
         * Runs on the background thread through doInBackground; a null return is treated as a
         * failed download by handleResult.
         */
        protected File downloadBitmap(Void... params) {
            return BitmapHelper.downloadBitmapFromWeb(url);
        }

        @Override
        protected void onPostExecute(File result) {
            handleResult(result);
        }

        protected void handleResult(File result) {
            // Set true even on failure, so the flag means the attempt has ended, not that a
            // picture exists.
            SharedPreferenceUtil.putBoolean(context, "log_status", "key_is_pic_load_finish", true);
            PajkLogger.log("Ad download onPostExecute");
            // Only a non-null file updates splash_pic; after a failure any earlier stored value is
            // left as it was.
            if (result != null) {
                PajkLogger.log("result path: " + result.getAbsolutePath());
                PajkLogger.log("result url: " + url);
                PajkLogger.printWithTag("EnterpriseModel", "onPostExecute: mUrl=" + url);
                SharedPreferenceUtil.putString(context, "log_status", "splash_pic", url);
            }
        }

    }
}
