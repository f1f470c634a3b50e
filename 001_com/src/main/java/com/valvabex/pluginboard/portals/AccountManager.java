/*
 * Exchanges tokens with a server by posting JSON to PortalsInternal.getAllUrl() on a worker thread
 * while the calling thread blocks until the worker signals it is done. The two exchange paths, by
 * outer token and by refresh token, share one running flag, one result string rJson and the
 * refresh token mToken. So a caller that arrives while a request is in flight waits for that
 * request and gets its result. The refresh token is saved to SharedPreferences by saveToken and
 * read back when memory holds none. A successful reply can replace it in memory. The nid path runs
 * its own one-shot worker and shares none of this state.
 */
package com.valvabex.pluginboard.portals;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.ApacheHttpClientInstrumentation;
import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.hybridframe.base.LOG;
import com.valvabex.pluginboard.Transfer.TransferStation;
import com.jallelia.sdk.common.utils.PAUDIDUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class AccountManager implements TransferStation.TokenProcessor {

    /**
     * Preferences key under which saveToken writes the refresh token and
     * updateAccessTokenByRelationToken reads it back.
     */
    private static final String KEY_REFRESH_TOKEN = "r_token";
    private static final String SP_NAME = "AccountManager";
    private static AccountManager mInstance;
    private GetAccessTokenAsyncTask mGetAccessTokenAsyncTask;
    /**
     * True while a GetAccessTokenAsyncTask request is in flight. The calling thread sets it, and
     * the worker clears it under this object's lock. It both stops a second request from starting
     * and serves as the wait condition.
     */
    private boolean mIsAccessTokenTaskRunning;
    private String mOuterToken, noIdToken;
    /**
     * rJson is overwritten only when a 200 reply carries parseable JSON, so after a failed request
     * callers get whatever an earlier request left, or null.
     */
    private String rJson,mToken;

    static {
        // Creating the instance in the static initializer means the constructor registers it with
        // TransferStation as soon as this class is first loaded.
        mInstance = new AccountManager();

    }

    private AccountManager() {
        TransferStation.setTokenProcessor(this);
    }

    public static AccountManager getInstance() {
        return mInstance;
    }

    /**
     * The token argument is ignored. Only payToken is kept, both in memory and on disk, written
     * synchronously with commit() under KEY_REFRESH_TOKEN.
     */
    @Override
    public void saveToken(Activity activity, String token, String payToken) {
        mToken = payToken;
        activity.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString(KEY_REFRESH_TOKEN,mToken).commit();
    }

    public void cleanAccessToken() {

    }

    /**
     * updateAccessTokenByAccRelation sends this value as oauthToken; while it is null or empty,
     * that method sends nothing and returns the current rJson.
     */
    public void setOuterToken(String token) {
        mOuterToken = token;
    }

    /**
     * Delegates to the refresh-token path, not the outer-token path.
     */
    public String getAccessToken(final Activity context, final String accRelationInfo, final String businessData, final boolean loginNow) {
        return updateAccessTokenByRelationToken(context, accRelationInfo, businessData, loginNow);
    }

    public void setNidToken(String token) {
        noIdToken = token;
    }

    /**
     * Each call builds a new NidAccessTokenTask, so concurrent calls each send their own
     * auth_merchant request. The call blocks until that request ends and returns its raw body
     * whatever the status code, or null if the request threw.
     */
    public String getNidToken(final Activity context, final String accRelationInfo, final String businessData, final boolean loginNow){

        String signData = DataMaker.getSignature(accRelationInfo);
        NidAccessTokenTask accessTokenTask = new NidAccessTokenTask(context,businessData,signData);
        return accessTokenTask.updateAccessToken();
    }

    public String getAccessTokenByAccRelation(final LightCordovaActivity context, final String accRelationInfo, final String businessData, final boolean loginNow) {
        return updateAccessTokenByAccRelation(context, accRelationInfo, businessData, loginNow);
    }

    /**
     * Builds an oauth_token_exchange_token request from the outer token, starts a worker unless
     * one is already running, and blocks until the running flag clears.
     */
    public String updateAccessTokenByAccRelation(final Activity context, final String accRelationInfo, final String businessData, final boolean loginNow) {

        // The signature comes from the DataMaker.mSC callback, which must be assigned before this
        // call.
        String signData = DataMaker.getSignature(accRelationInfo);

        // The outer token is read once, so the request body and the emptiness check below see the
        // same value.
        String outToken = mOuterToken;


        JSONObject params = new JSONObject();
        try {
            params.put("serviceCode", "oauth_token_exchange_token");
            params.put("deviceId", PAUDIDUtil.uuid(context));
            // loginNow travels to the server as checkRelFlag.
            params.put("checkRelFlag", loginNow);

            params.put("businessData", businessData);
            params.put("signData", signData);
            params.put("oauthToken", outToken);

        } catch (JSONException e) {
            // A failed put is only logged; the request still goes out with the fields added so
            // far.
            e.printStackTrace();


        }
        // Logs only whether a token is present, never the token itself.
        LOG.c(AccountManager.class.getSimpleName(), "Local token :" + !TextUtils.isEmpty(outToken) + "," + mIsAccessTokenTaskRunning);
        if (!TextUtils.isEmpty(outToken)) {

            // If a request is already running, this caller starts nothing and simply waits with
            // the others, then returns the same shared rJson.
            if (!mIsAccessTokenTaskRunning) {
                mIsAccessTokenTaskRunning = true;
                mGetAccessTokenAsyncTask = new GetAccessTokenAsyncTask(outToken, signData,
                        params);
                mGetAccessTokenAsyncTask.start();
            }

            // blocks until the request thread has cleared the running flag and notified
            synchronized (AccountManager.this) {
                try {
                    while (mIsAccessTokenTaskRunning) {
                        AccountManager.this.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The request thread has cleared it already; any waiter that wakes clears it too.
            mIsAccessTokenTaskRunning = false;
        }

        return rJson;
    }

    /**
     * Refresh-token variant: takes the token from memory or else from preferences, sends an
     * exchange_token request with grantType refresh_token, and waits the same way. If neither
     * source holds a token, nothing is sent and the current rJson is returned.
     */
    public String updateAccessTokenByRelationToken(final Activity context, final String accRelationInfo, final String businessData, final boolean loginNow){

        // Preferences are read only when memory is empty, so a token set by saveToken or by a
        // server reply wins over the stored one.
        if (TextUtils.isEmpty(mToken)){
            SharedPreferences preferences = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
            mToken = preferences.getString(KEY_REFRESH_TOKEN,null);
        }
        String signData = DataMaker.getSignature(accRelationInfo);
        String outToken = mToken;

        JSONObject params = new JSONObject();
        try {
            params.put("serviceCode", "exchange_token");
            params.put("grantType", "refresh_token");
            params.put("signData", signData);
            params.put("refreshToken",outToken);
            params.put("checkRelFlag", loginNow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LOG.c(AccountManager.class.getSimpleName(), "Local token :" + !TextUtils.isEmpty(outToken) + "," + mIsAccessTokenTaskRunning);
        if (!TextUtils.isEmpty(outToken)) {
            // As in the outer-token path, a caller arriving mid-request joins the wait instead of
            // starting a second worker.
            if (!mIsAccessTokenTaskRunning) {
                mIsAccessTokenTaskRunning = true;
                mGetAccessTokenAsyncTask = new AccountManager.GetAccessTokenAsyncTask(outToken, signData, params);
                mGetAccessTokenAsyncTask.start();
            }

            // The request thread clears the running flag before it notifies, so a request that ends
            // before this wait begins is not waited for.
            synchronized (AccountManager.this) {
                try {
                    while (mIsAccessTokenTaskRunning) {
                        AccountManager.this.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // After an interrupted wait the flag can still be true here; clearing it lets the next
            // call start a new request.
            mIsAccessTokenTaskRunning = false;
        }

        return rJson;
    }

    /**
     * Posts the prepared JSON, and on a 200 reply with a non-empty, parseable body stores the
     * result in rJson. Both its normal and its exception path clear the running flag and wake
     * waiters under the AccountManager lock. The request body is json alone; token and signData
     * are only kept.
     */
    @Instrumented
    class GetAccessTokenAsyncTask extends Thread {

        private String token, signData;
        private JSONObject json;

        public GetAccessTokenAsyncTask(String token, String signData, JSONObject json) {
            super();
            this.token = token;
            this.signData = signData;
            this.json = json;
            this.setPriority(MAX_PRIORITY);
        }

        @Override
        public void run() {
            HttpClient client = new DefaultHttpClient();
            // 30 * 1000 = 30,000 ms, applied both to connecting and to each socket read.
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                    30 * 1000);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);

            HttpPost postMethod;
            try {
                LOG.d(AccountManager.class.getSimpleName(), "");
                postMethod = new HttpPost(PortalsInternal.getAllUrl());
                StringEntity postingString = null;

                postingString = new StringEntity(json.toString(), HTTP.UTF_8);    // json转为String类型

                postingString.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
                        "application/json"));
                postMethod.setEntity(postingString);
                HttpResponse response = null;
                // client is declared as HttpClient, so for a non-null client the request goes
                // through the ApacheHttpClientInstrumentation wrapper.
                if (!(client instanceof HttpClient)) {
                    response = client.execute(postMethod);
                } else {
                    response = ApacheHttpClientInstrumentation.execute((HttpClient) client, postMethod);
                }
                int nCodeResponse = response.getStatusLine().getStatusCode();
                // Any other status leaves rJson unchanged.
                if (200 == nCodeResponse) {
                    String s = EntityUtils.toString(response.getEntity(), "UTF-8");
                    LOG.c(AccountManager.class.getSimpleName(), "AccountManager Response received");
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject js = new JSONObject(s);
                            int rCode = js.optInt("rCode");
                            // Example: the reply {"rCode":1000,"refreshToken":"t2","a":1} sets
                            // mToken to t2 and leaves rJson as {"rCode":1000,"a":1}. The new token
                            // is kept in memory only and is not written to preferences here. A
                            // reply with any other rCode is passed through whole.
                            if (rCode == 1000) {
                                // keep the refresh token locally and strip it from the result
                                String refreshToken = js.optString("refreshToken");
                                if (!TextUtils.isEmpty(refreshToken)){
                                    mToken = refreshToken;
                                    js.remove("refreshToken");
                                }

                            }
                            // Any parseable JSON is stored, error codes included; a body that
                            // fails to parse leaves the earlier rJson in place.
                            rJson = js.toString();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The flag is cleared before notifyAll and under the same lock the callers wait
                // on, so a waiter that rechecks the loop condition sees it false.
                synchronized (AccountManager.this) {
                    mIsAccessTokenTaskRunning = false;
                    AccountManager.this.notifyAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception the waiters are still released, and rJson keeps its earlier
                // value.
                synchronized (AccountManager.this) {
                    mIsAccessTokenTaskRunning = false;
                    AccountManager.this.notifyAll();
                }
            }
        }

    }

    /**
     * One-shot worker for the auth_merchant request. Its caller blocks on this task's own monitor
     * rather than on AccountManager, so it never touches mIsAccessTokenTaskRunning.
     */
    @Instrumented
    private class NidAccessTokenTask extends Thread {

        private JSONObject mParams;
        private String mAccessToken;
        private boolean mFinished;

        /**
         * The signDate argument is sent as signData.
         */
        public NidAccessTokenTask(Context context, String businessData, String signDate){
            mParams = new JSONObject();
            try {
                mParams.put("serviceCode","auth_merchant");
                mParams.put("deviceId", PAUDIDUtil.uuid(context));
                mParams.put("platform","android");
                mParams.put("version", "0.0.1");
                mParams.put("businessData",businessData);
                mParams.put("signData",signDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void run() {
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter("http.connection.timeout", 30 * 1000);
            httpClient.getParams().setParameter("http.socket.timeout", 30 * 1000);
            try {
                HttpPost httpPost = new HttpPost(PortalsInternal.getAllUrl());
                StringEntity toPostString = new StringEntity(mParams.toString(), "UTF-8");
                toPostString.setContentType(new BasicHeader("Content-Type","application/json"));
                httpPost.setEntity(toPostString);
                HttpResponse response = null;
                if (!(httpClient instanceof HttpClient)) {
                    response = httpClient.execute(httpPost);
                } else {
                    response = ApacheHttpClientInstrumentation.execute((HttpClient) httpClient, httpPost);
                }
                int nCodeResponse = response.getStatusLine().getStatusCode();
                String s = EntityUtils.toString(response.getEntity(), "UTF-8");
                LOG.c(AccountManager.class.getSimpleName(), "AccountManager Response received");
                // The body is kept whatever the status code, so an error page reaches the caller
                // as is.
                mAccessToken = s;

                synchronized (this){
                    mFinished = true;
                    notifyAll();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // On an exception mAccessToken stays null, and that null is what updateAccessToken
                // returns.
                synchronized (this){
                    mFinished = true;
                    notifyAll();
                }
            }
        }

        /**
         * start() runs before wait(). If run() finishes first, it has already set mFinished, so
         * this call does not wait.
         */
        public String updateAccessToken(){
            // A Thread can be started only once, so each task object serves a single call;
            // getNidToken makes a new one every time.
            this.start();
            synchronized (this){
                try {
                    while (!mFinished) {
                        this.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return mAccessToken;
        }
    }
}
