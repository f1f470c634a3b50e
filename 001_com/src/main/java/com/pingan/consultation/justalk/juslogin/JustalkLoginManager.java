/*
 * Logs into the video-call cloud and answers its authorization challenges. The constructor
 * registers a local broadcast receiver for the auth-required notification and creates a handler.
 * login() decodes the Base64 JSON server config into a Server with appkey and host, then passes
 * the stored uid to LoginDelegate with this manager as callback. When the notification arrives,
 * the receiver reads the URI and nonce from its extra_info JSON and requests an auth code; the
 * result comes back through the handler, and handleMessage passes the code to
 * MtcUe.Mtc_UePromptAuthCode. The login callbacks write a log line, and the logout and
 * auth-require callbacks do nothing.
 */
package com.pingan.consultation.justalk.juslogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.justalk.cloud.lemon.MtcUe;
import com.ixrovo.bricksandroid.framework.Library.Algorithm.Base64Utils;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.entity.StringResp;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.consultation.request.AuthCodeRequest;

import org.json.JSONObject;
import org.json.JSONTokener;

public class JustalkLoginManager implements NoLeakHandler.HandlerCallback,LoginDelegate.Callback{
    private java.lang.String pwd;
    private java.lang.String user;
    private java.lang.String server;

    private BroadcastReceiver mAuthRequiredReceiver;
    private static final String TAG = JustalkLoginManager.class.getSimpleName();
    Context mContext;
    LocalBroadcastManager broadcastManager;
    NoLeakHandler handler;
    private int count = 3;
    public JustalkLoginManager(Context context){
        // The manager keeps the application context rather than the context passed in, so it does
        // not keep a short-lived context such as an Activity alive.
        mContext = context.getApplicationContext() ;
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // The receiver reads handler only when a broadcast arrives, so the request still gets a
        // non-null handler even though initHandler runs after the receiver is registered.
        initReceiver();
        initHandler();
    }

    private Context getApplicationContext() {
        return mContext != null ? mContext :null;
    }

    /**
     * 用户登陆
     */
    public void login() {
        Log.e(TAG,"login");

        // A null server means the config could not be read; login then returns without calling
        // LoginDelegate and without any callback.
        Server server = getVideoConfig();
        if(server != null){
            // The callback is set before login so that this instance receives the login results.
            LoginDelegate.setCallback(this);
            // The account is the stored uid, with "1" passed as the token to LoginDelegate.login.
            LoginDelegate.login(SharedPreferenceUtil.getUid(mContext), "1", server);
        }

    }

    /**
     * Reads the "VideoInquiryServer" config entry, Base64-decodes it, and parses the UTF-8 text as
     * JSON that must contain both appkey and host. Any exception, such as a missing entry, bad
     * Base64 or a missing key, returns null instead of a half-filled Server.
     */
    private Server getVideoConfig() {
        Server server = null;
        try {
            server = new Server();
            String videoConfig = ContextHelper.getConfigContentByKey("VideoInquiryServer");
            byte[] bytes = Base64Utils.decode(videoConfig);
            String str = new String(bytes,"UTF-8");
            JSONObject jsonObject = new JSONObject(str);
            server.appkey = jsonObject.getString("appkey");
            server.host  = jsonObject.getString("host");
            Log.e(TAG,"server = " + server);
        }catch (Exception e){
            e.printStackTrace();
            server = null;
        }

        return server;
    }

    @Override
    public void mtcLoginOk() {
        Log.e(TAG,"+++++++++++++++++++++++++login ok +++++++++++++++++++++++");
    }

    @Override
    public void mtcLoginDidFail() {
        Log.e(TAG,"+++++++++++++++++++++++++login fail +++++++++++++++++++++++");
    }

    @Override
    public void mtcLogoutOk() {

    }

    @Override
    public void mtcLogouted() {

    }


    @Override
    public void mtcAuthRequire(String id, String nonce) {

    }

    private void initReceiver() {
        mAuthRequiredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {

                String MtcUeUriKey;
                String MtcUeAuthNonceKey;
                try {
                    // extra_info must hold a JSON object with both keys. A value that is not an
                    // object fails the cast, a missing key throws, and in either case the
                    // broadcast is dropped without requesting a code.
                    String extraInfo = intent.getStringExtra("extra_info");
                    JSONTokener e = new JSONTokener(extraInfo);
                    JSONObject jsonObject = (JSONObject) e.nextValue();
                    MtcUeUriKey = jsonObject.getString("MtcUeUriKey");
                    MtcUeAuthNonceKey = jsonObject.getString("MtcUeAuthNonceKey");
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }

                final AuthCodeRequest codeRequest = new AuthCodeRequest(mContext,handler);
                codeRequest.requestAuthCode(MtcUeUriKey,MtcUeAuthNonceKey,86400);

            }
        };
        broadcastManager.registerReceiver(mAuthRequiredReceiver,new IntentFilter("MtcUeAuthorizationRequireNotification"));
    }

    private void initHandler() {
        handler = new NoLeakHandler(this);
    }

    @Override
    public void handleMessage(Message msg) {
        // The handler expects msg.obj to be a StringResp; any other object throws
        // ClassCastException here.
        String authCode = ((StringResp) msg.obj).value;
        MtcUe.Mtc_UePromptAuthCode(authCode);
    }
}
