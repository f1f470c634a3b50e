/*
 * Trampoline activity that receives a deep link, checks its signature, copies link-tracking
 * parameters into TDManager's static fields and then finishes. onCreate may first replace the data
 * Uri with the one in the "uristr" extra, then calls saveTrackingParams, which finishes the
 * activity when the sign parameter does not match. For action=openApp, the activity finishes and
 * posts launchRunnable to run 200 ms later. That runnable starts either the app's launcher
 * activity or an ACTION_VIEW intent, limited to this package, for the decoded target. Each
 * lifecycle override wraps its callback with ActivityInfo tracing calls.
 */
package com.pingan.anydoor.anydoormain;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.anydoor.common.configure.HFConfigJNI;
import com.pingan.anydoor.library.hfendecrypt.AESCoder;
import com.pingan.anydoor.library.hfendecrypt.MD5Coder;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@Instrumented
public class RouterActivity extends Activity {

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the delayed launch runs there even after finish().
     */
    private Handler handler = new Handler();
    private static final String LOG_TAG = "RouterActivity";


    private Runnable launchRunnable = new Runnable() {
        public void run() {
            Log.i(LOG_TAG, "startApplication");

            Log.i(LOG_TAG, "startApplication in background");

            String urlStr = getIntent().getData().toString();
            String[] args = urlStr.split("&");
            String target = "";

            for (String arg : args) {
                if (arg != null && arg.startsWith("target=")) {
                    target = arg.substring("target=".length());
                    break;
                }
            }

            try {
                // Decoding lets an encoded target carry its own "?" and "&". For example,
                // "a%3Fb%3D1" becomes "a?b=1".
                target = URLDecoder.decode(target, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(LOG_TAG, (e).toString());
            }

            if ("startLaunch".equals(target)) {
                String packageName = getPackageName();
                Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);

                if (getIntent().getExtras() != null) {
                    launch.putExtras(getIntent().getExtras());
                }

                startActivity(launch);

                
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(target));
                // setPackage limits resolution to this app's activities. A target that no activity
                // here handles ends in the logged ActivityNotFoundException rather than opening
                // another app.
                intent.setPackage(getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(LOG_TAG, (e).toString());
                }
                
            }

            handler.removeCallbacks(this);
        }
    };


    protected void onCreate(Bundle savedInstanceState) {
    	
        //bone埋点
      	ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
       
        
        try {
        	 //如果拿不到数据直接退出
            if (getIntent() == null || getIntent().getData() == null) {
                Log.i(LOG_TAG, "getIntent() == null || getIntent().getData() == null");
                finish();
                
                //bone埋点
                ActivityInfo.endTraceActivity(getClass().getName());
                return;
            }
            
            // The extra replaces the original data Uri, so its query parameters drive the action,
            // tracking and signature checks below.
            if(getIntent().getStringExtra("uristr") != null) {
                getIntent().setData(Uri.parse(getIntent().getStringExtra("uristr")));
            }
            
            String ACTION = getIntent().getData().getQueryParameter("action");
            // This must run before the action branch: a failed signature check calls finish(), and
            // the isFinishing() test then turns that into an early exit.
            saveTrackingParams();
            //验签失败时已关闭
            if (isFinishing()) {
                //bone埋点
                ActivityInfo.endTraceActivity(getClass().getName());
                return;
            }
            
            Log.i(LOG_TAG, "ACTION=" + ACTION);
            if ("openApp".equals(ACTION)) {
                scheduleLaunch();
                
                //bone埋点
                ActivityInfo.endTraceActivity(getClass().getName());
                return;
            }
            
            // Both branches finish at once; they differ only in the log line written when the SDK
            // context is missing.
            if (PAAnydoorInternal.getInstance().getContext() == null) {
                Log.i(LOG_TAG, "任意门没有初始化");
                finish();
                
                //bone埋点
                ActivityInfo.endTraceActivity(getClass().getName());
                return;
            } else {
                finish();
                
                //bone埋点
                ActivityInfo.endTraceActivity(getClass().getName());
                return;
            }
            
        } catch (Throwable e) {
            finish();
            
            //bone埋点
            ActivityInfo.endTraceActivity(getClass().getName());
        }
    }
    
    //保存跟踪参数
    private void saveTrackingParams() {
    	// The signature is checked even when both values are absent; Java string concatenation
    	// then writes each null as "null" into the signed text.
    	String rymLinkId = getIntent().getData().getQueryParameter("rymLinkId");
    	String rymLinkNo = getIntent().getData().getQueryParameter("rymLinkNo");
    	
    	//验签
    	if (!verifySign(rymLinkId, rymLinkNo)) {
    		Log.i(LOG_TAG, "验签失败");
    		finish();
    		return;
    	}
    	
    	try { 
    		if (rymLinkId != null && rymLinkNo != null) {
        		TDManager.rymID = rymLinkId;
        		// A non-numeric rymLinkNo throws NumberFormatException, which is caught below.
        		// rymID is then already set, but the plugin parameters are skipped.
        		TDManager.no = Integer.parseInt(rymLinkNo);
        	}
    		
    		String pluginRymLinkId = getIntent().getData().getQueryParameter("rymPluginLinkId");
    		String pluginRymLinkStep = getIntent().getData().getQueryParameter("rymPluginStep");
    		// Both plugin values must be non-empty. If either is missing, the values already in
    		// TDManager stay.
    		if (pluginRymLinkId != null && pluginRymLinkStep != null && !TextUtils.isEmpty(pluginRymLinkId) && !TextUtils.isEmpty(pluginRymLinkStep)) {
    			TDManager.pluginLinkId = pluginRymLinkId;
    			TDManager.pluginStep = Integer.parseInt(pluginRymLinkStep);
    		}
    		
        } catch (Exception e) { 
        	 Logger.e(e); 
        }
    }
    
    //开启某一个应用并跳转的子逻辑
    private void scheduleLaunch() {
        finish();
        Log.i(LOG_TAG, "STARGLAUNCH");
        // finish() is called first; the launch runs 200 ms later from the handler, after this
        // activity has begun finishing.
        handler.postDelayed(launchRunnable, 200);
    }
    
    private boolean verifySign(String appID,String linkNo) {
    	//任意门验签key
    	String key = HFConfigJNI.getYZTKey();
    	// The expected sign is the MD5 of the AES encryption, under the key, of
    	// key+appID+linkNo+key. It is compared with the "sign" query parameter, and a missing
    	// parameter never matches.
    	String sign = MD5Coder.encodeToString(AESCoder.encrypt(key + appID + linkNo + key, key));
    	if (sign.equals(getIntent().getData().getQueryParameter("sign"))) {
    		return true;
    	}
    	return false;
    }

    /**
     * Every finish path also notifies ActivityInfo, so the early exits in onCreate record both the
     * finish and the end of the trace.
     */
    @Override
    public void finish() {
        super.finish();
        
        //bone埋点
        ActivityInfo.finishActivity(getClass().getName());
    }


    @Override
    public void onPause() {
        //bone埋点
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }


    @Override
    public void onResume() {

      //bone埋点
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
      //bone埋点
        ActivityInfo.endResumeTrace(getClass().getName());
    }


    @Override
    public void onStart() {
        //bone埋点
    	ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        //bone埋点
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }


    @Override
    public void onStop() {
        super.onStop();
        
        //bone埋点
        ActivityInfo.stopActivity();
    }


}
