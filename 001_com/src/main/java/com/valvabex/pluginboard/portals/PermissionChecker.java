/*
 * Runs two blocking server calls and returns the raw JSON reply: a plugin permission check and a
 * fetch of the supported plugin list. Each call starts a one-shot worker thread that posts to
 * PortalsInternal.getAllUrl() with 30-second timeouts. The caller waits on that worker's own
 * monitor until run() marks it finished. An exception yields a fixed rCode 3000 error JSON, while
 * a non-200 reply yields null. initPermissionChecker must run before getPermissionChecker returns
 * an instance, and a non-empty permission result is also handed to AccountManager as the nid
 * token.
 */
package com.valvabex.pluginboard.portals;

import android.text.TextUtils;
import android.util.Log;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.ApacheHttpClientInstrumentation;
import com.valvabex.hybridframe.base.LOG;
import com.jallelia.sdk.common.widget.PALoading;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class PermissionChecker {

    /**
     * Each worker field is created on demand and reset to null after its call, because a started
     * Thread cannot be started again.
     */
    MerchantChecker mMerchantChecker;

    PermissionCheckerAsyncTask mPermissionCheckerAsyncTask;

    /**
     * A flag is set while its call is in progress. A call that finds it already set sends nothing
     * and returns null, yet still clears the flag and the shared worker field.
     */
    boolean isCheckPemissionExecute = false,isGetPluginListExecute = false;

    private static PermissionChecker mPermissionChecker;

    private PermissionChecker() {
    }

    public static PermissionChecker getPermissionChecker(){
        return mPermissionChecker;
    }

    /**
     * Each call replaces any existing instance with a fresh one.
     */
    public static void initPermissionChecker(){
        mPermissionChecker = new PermissionChecker();
    }

    /**
     * Sends an auth_plugin_module request with encodeSpile as signData while a loading dialog is
     * shown, and returns the reply. The reply is the body for a 200 status, the rCode 3000 JSON
     * after an exception, null for other statuses, or "" if the wait is interrupted.
     */
    String checkPluginPemission(String spileId,String encodeSpile,String deviceId,String businessData,PALoading loading){
        String result = null;
        if (mPermissionCheckerAsyncTask == null){
            mPermissionCheckerAsyncTask = new PermissionCheckerAsyncTask();
        }
        if (!isCheckPemissionExecute){
            isCheckPemissionExecute = true;
            // The dialog is shown before the blocking call and dismissed right after it, so it
            // covers the full request time of up to the timeouts.
            loading.showNormal("加载中...", false, false);
            result = mPermissionCheckerAsyncTask.checkPermission(encodeSpile,deviceId,businessData);
        }
        isCheckPemissionExecute = false;
        loading.dismiss();
        // Cleared so that the next call builds a fresh thread.
        mPermissionCheckerAsyncTask = null;
        // Null and "" results, as from a non-200 reply or an interrupted wait, are not passed to
        // AccountManager.
        if (!TextUtils.isEmpty(result)){
            AccountManager.getInstance().setNidToken(result);
        }
        return result;
    }

    /**
     * Fetches the supported-plugin list using the same pattern, without a loading dialog. It
     * returns the same kinds of result as checkPluginPemission.
     */
    String getSpileList(String encodeSpileStr){
        String result = null;
        if (mMerchantChecker == null){
            mMerchantChecker = new MerchantChecker();
        }
        if (!isGetPluginListExecute){
            isGetPluginListExecute = true;
            result = mMerchantChecker.getSpileList(encodeSpileStr);
        }
        isGetPluginListExecute = false;
        mMerchantChecker = null;
        return result;
    }

    /**
     * Request fields are assigned by checkPermission before start(); since Thread.start
     * happens-before run, the worker sees them.
     */
    @Instrumented
    class PermissionCheckerAsyncTask extends Thread{

        String signData ,deviceId,businessData;
        String mJson;
        boolean mFinished;

        public PermissionCheckerAsyncTask(){}

        @Override
        public void run() {
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter("http.connection.timeout", 30 * 1000);
            httpClient.getParams().setParameter("http.socket.timeout", 30 * 1000);
            HttpPost mPost = new HttpPost(PortalsInternal.getAllUrl());
            try {
                JSONObject mc_2 = new JSONObject();
                mc_2.put("serviceCode","auth_plugin_module");
                mc_2.put("deviceId", deviceId);
                mc_2.put("platform","android");
                mc_2.put("version", "0.0.1");
                mc_2.put("signData", signData);
                mc_2.put("businessData", businessData);
                StringEntity s = new StringEntity(mc_2.toString(), "UTF-8");
                s.setContentType(new BasicHeader("Content-Type", "application/json"));
                mPost.setEntity(s);
                HttpResponse response;
                if (!(httpClient instanceof HttpClient)) {
                    response = httpClient.execute(mPost);
                } else {
                    response = ApacheHttpClientInstrumentation.execute((HttpClient) httpClient, mPost);
                }

                int code = response.getStatusLine().getStatusCode();
                // For any other status mJson stays null, and that null reaches the caller.
                if ( 200 == code){
                    mJson = EntityUtils.toString(response.getEntity(), "UTF-8");
                    Log.d("TAG", "<<<<<<" + mJson);
                    LOG.c(PermissionChecker.class.getSimpleName(),"Check Permission Response : " + mJson);
                }
                // mFinished is set under the task's own lock before notifyAll, matching the
                // caller's wait loop on the same monitor.
                synchronized (this) {
                    mFinished = true;
                    this.notifyAll();
                }
            } catch (Exception e) {
                // Fallback reply for any failure, including a network error; rCode is a string
                // here.
                mJson = "{\"rCode\":\"3000\",\"rMemo\":\"请求失败，请检查网络~\"}";
                e.printStackTrace();
                synchronized (this) {
                    mFinished = true;
                    this.notifyAll();
                }
            }
        }

        /**
         * The caller's encodeSpile arrives here as signData.
         */
        private String checkPermission(String signData,String deviceId,String businessData){
            this.signData = signData;
            this.deviceId = deviceId;
            this.businessData = businessData;
            this.start();
            // Waits until run() marks itself finished, which it may do before this wait starts.
            synchronized (this){
                try {
                    while (!mFinished) {
                        this.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return  "";
                }
            }
            return mJson;
        }
    }

    /**
     * Like PermissionCheckerAsyncTask, but it sends the auth_plugin_framework service code with
     * signData as the only caller-supplied field.
     */
    @Instrumented
    class MerchantChecker extends Thread{

        String mJson;
        String signData;
        boolean mFinished;

        public MerchantChecker(){}

        @Override
        public void run() {
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter("http.connection.timeout", 30 * 1000);
            httpClient.getParams().setParameter("http.socket.timeout", 30 * 1000);
            HttpPost mPost = new HttpPost(PortalsInternal.getAllUrl());
            try {
                JSONObject mc_2 = new JSONObject();
                mc_2.put("serviceCode", "auth_plugin_framework");
                mc_2.put("platform", "android");
                mc_2.put("version", "0.0.1");

                mc_2.put("signData", signData);
                StringEntity s = new StringEntity(mc_2.toString(), "UTF-8");
                s.setContentType(new BasicHeader("Content-Type", "application/json"));
                mPost.setEntity(s);
                HttpResponse response;
                if (!(httpClient instanceof HttpClient)) {
                    response = httpClient.execute(mPost);
                } else {
                    response = ApacheHttpClientInstrumentation.execute((HttpClient) httpClient, mPost);
                }
                int code = response.getStatusLine().getStatusCode();
                if (200 == code) {
                    mJson = EntityUtils.toString(response.getEntity(), "UTF-8");
                    LOG.c(PermissionChecker.class.getSimpleName(), "Support plugin list Response : " + mJson);
                }
                synchronized (this) {
                    mFinished = true;
                    this.notifyAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Same fixed rCode 3000 fallback as the permission check.
                mJson = "{\"rCode\":\"3000\",\"rMemo\":\"请求失败，请检查网络~\"}";
                synchronized (this) {
                    mFinished = true;
                    this.notifyAll();
                }
            }
        }

        /**
         * Starts the thread and waits for run() to set mFinished; an interrupted wait returns ""
         * instead of the reply.
         */
        protected String getSpileList(String signData){
            this.signData = signData;
            this.start();
            synchronized (this){
                try {
                    while (!mFinished) {
                        this.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return  "";
                }
            }
            return mJson;
        }
    }
}
