/*
 * Answers the hot-fix updater's two host calls: checking the gateway for a patch newer than a
 * given version, and downloading a patch file. updateHostVersion sends the version as the
 * "patchVersion" parameter and hands the raw JSON reply, or a failure, to
 * InstantUpdater.onPatchInfoReceived. updateInstantPatch checks its three names and the configured
 * server, builds the download URL, empties the patches cache directory and streams the file on a
 * pool thread. Download results go to InstantUpdater.onPatchDownloaded, with null as the file on
 * failure.
 */
package com.pingan.papd.hotfix;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.HttpInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.androidtools.FileUtil;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.instantfix.AbstractHostUpdater;
import com.ixrovo.instantfix.InstantLogger;
import com.ixrovo.instantfix.InstantUpdater;
import com.ixrovo.mobileapi.https.TLSHostnameVerfierWrapper;
import com.ixrovo.mobileapi.https.TLSSocketFactory;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.util.JKThreadPool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HotfixUpdater implements AbstractHostUpdater {

  @Override
  public void updateHostVersion(Context context, long patchVersion) {
    InstantLogger.debug("InstantFix", "Check the hotfix patch update from server.");
    Map param = new HashMap();
    param.put("patchVersion", String.valueOf(patchVersion));

    ASyncApiRequest.sendRequest(new JkRequest.Builder().setApiName(GateWayMethod.HOTFIX_CHECK_PATCH).addParam("patchVersion", String.valueOf(patchVersion)).build(), new JkCallback() {
      public void onComplete(int what, Object response) {
        handleResponse(what, (JSONObject) response);
      }

      public boolean onRawResponse(JkResponse response) {
        // A nonzero gateway code or an empty body reports failure with null content; otherwise the
        // raw JSON string goes to onPatchInfoReceived on a pool thread. Each branch returns true.
        if (response.getCode() != 0) {
          InstantUpdater.onPatchInfoReceived(false, null);
          return true;
        } else {
          final String content = response.getJsonString();
          if (TextUtils.isEmpty(content)) {
            InstantUpdater.onPatchInfoReceived(false, null);
            return true;
          } else {
            JKThreadPool.getInstance().execute(new Runnable() {
              public void run() {
                InstantUpdater.onPatchInfoReceived(true, content);
              }
            });
            return true;
          }
        }
      }

      public void handleResponse(int what, JSONObject jsonObject) {
      }
    });
  }

  @Override
  public void updateInstantPatch(Context context, String basePatchName, String md5, String configPatchName) {
    InstantLogger.debug("InstantFix", "Download the hotfix patch from server.");

    try {
      // If any of the three names is empty, the method stops before any network or file work.
      if (TextUtils.isEmpty(basePatchName) || TextUtils.isEmpty(md5) || TextUtils.isEmpty(configPatchName)) {
        InstantLogger.warn("InstantFix", "The download path info is incomplete");
        InstantUpdater.onPatchDownloaded(false, null);
        return;
      }

      // The base URL comes from the "PacketUpdateServer" configuration entry; an empty one reports
      // failure.
      final String baseURL = EnvWrapper.getConfigContent("PacketUpdateServer");
      if (TextUtils.isEmpty(baseURL)) {
        InstantLogger.warn("InstantFix", "The download patch baseURL is empty");
        InstantUpdater.onPatchDownloaded(false, null);
        return;
      }

      // No slash is put between base and app id, so the base must end with one; e.g. base "B/",
      // app id "7" and name "p1" give "B/7/p1".
      final String downloadUrl = String.format("%s%s/%s", new Object[]{baseURL, ConfigReader.getAppId(), basePatchName});
      // mkdir creates only the last level, which works because the app cache directory already
      // exists.
      File cacheDir = new File(context.getCacheDir(), "patches");
      if (!cacheDir.exists()) {
        cacheDir.mkdir();
      } else {
        // clear previously downloaded patches
        FileUtil.deleteFiles(cacheDir.getAbsolutePath(), false);
      }

      // The canonical check rejects names that resolve outside the patches directory: "../x"
      // becomes cache/x.patch and fails. The appended separator keeps a sibling such as "patches2"
      // from passing the prefix test.
      final String patchFileName = configPatchName + ".patch";
      final File file = new File(cacheDir, patchFileName);
      String cachePath = cacheDir.getCanonicalPath() + File.separator;
      if (!file.getCanonicalPath().startsWith(cachePath)) {
        InstantLogger.warn("InstantFix", "The patch file path is outside the patch directory");
        InstantUpdater.onPatchDownloaded(false, null);
        return;
      }
      InstantLogger.debug("InstantFix", String.format("Download file url %s to %s", new Object[]{downloadUrl, file.getAbsoluteFile()}));
      // The method returns before the download ends; the result arrives only through
      // onPatchDownloaded, called on the pool thread.
      JKThreadPool.getInstance().execute(new Runnable() {
        public void run() {
          BufferedInputStream in = null;
          BufferedOutputStream fout = null;
          HttpURLConnection connection = null;
          try {
            URL url = new URL(downloadUrl);
            connection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            // https connections use the TLS socket factory and hostname verifier wrappers instead
            // of the defaults.
            if (url.getProtocol().equals("https") && connection instanceof HttpsURLConnection) {
              ((HttpsURLConnection) connection).setSSLSocketFactory(TLSSocketFactory.INSTANCE);
              ((HttpsURLConnection) connection).setHostnameVerifier(new TLSHostnameVerfierWrapper());
            }

            // Redirects are not followed, so a 3xx reply fails the 200 check below; connecting
            // waits up to 5 s and each read up to 20 s.
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(20000);
            int response = connection.getResponseCode();
            // Only exactly 200 is accepted; the finally block still releases the connection on
            // this early return.
            if (response != 200) {
              InstantLogger.warn("InstantFix", "Download patch failed. The response code is " + connection.getResponseCode());
              InstantUpdater.onPatchDownloaded(false, null);
              return;
            }

            in = new BufferedInputStream(connection.getInputStream());
            fout = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8192];

            int reads;
            // Copies in chunks of up to 8192 bytes until read returns -1 at end of stream.
            while ((reads = in.read(buffer, 0, buffer.length)) != -1) {
              fout.write(buffer, 0, reads);
            }

            // Streams are closed before success is reported, so the file is fully written when
            // onPatchDownloaded receives it; the finally block closes them again.
            fout.close();
            in.close();
            connection.disconnect();
            InstantLogger.debug("InstantFix", "Download file successfully!");
            InstantUpdater.onPatchDownloaded(true, file);
          } catch (IOException downloadException) {
            // An I/O failure while connecting or copying reports failure with no file.
            InstantLogger.error("InstantFix", "Exception when downloadPatch");
            ThrowableExtension.printStackTrace(downloadException);
            InstantUpdater.onPatchDownloaded(false, null);
          } finally {
            try {
              if (fout != null) {
                fout.close();
              }

              if (in != null) {
                in.close();
              }

              if (connection != null) {
                connection.disconnect();
              }
            } catch (IOException releaseException) {
              InstantLogger.warn("InstantFix", "Exception when release resource");
              ThrowableExtension.printStackTrace(releaseException);
            }

          }

        }
      });
    } catch (Exception e) {
      // Reached for exceptions on the calling thread during checks and setup, such as a failing
      // getCanonicalPath; IOExceptions in the download thread are handled inside its run method.
      InstantLogger.debug("InstantFix", "Exception when downloadPatch");
      InstantUpdater.onPatchDownloaded(false, null);
      ThrowableExtension.printStackTrace(e);
    }

  }
}
