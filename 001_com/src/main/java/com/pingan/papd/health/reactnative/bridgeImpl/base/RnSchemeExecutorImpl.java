/*
 * Forwards scheme strings from JS to the scheme service and settles the JS promise when the
 * service reports back through pajkCallBackMessage. For non-HTTP schemes, a generated callBackId
 * is appended as a query parameter and the promise is stored under that id. The callback pulls the
 * id back out of its message to find the promise. HTTP and HTTPS URLs are opened without an id, so
 * their promise is never stored. detach drops every pending promise.
 */
package com.pingan.papd.health.reactnative.bridgeImpl.base;

import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;
import com.ixrovo.reactnative.utils.ReactUtils;

import java.util.HashMap;

import org.json.JSONObject;

import rn.pajk.com.basemodules.bridge.RnBasicExecutorInterface;

@Instrumented
public class RnSchemeExecutorImpl implements SchemeExecutor, RnBasicExecutorInterface {

    private ReactApplicationContext reactContext;
    /**
     * Starts with '&', so dispatchScheme first makes sure the scheme has a '?' before appending
     * it.
     */
    private final String callBackIdParam = "&callBackId=";
    /**
     * Pending promises keyed by callBackId. Entries stay until detach clears the map.
     */
    private HashMap<String, Promise> promiseMap;
    /**
     * Appended to a random prefix to vary successive ids.
     */
    private long  callBackIdCounter=0;

    @Override
    public void attach(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public void detach(ReactApplicationContext context) {
        if (promiseMap != null) {
            promiseMap.clear();
            promiseMap = null;
        }
    }

    /**
     * Only the method rnDispatchSchemeWithPageTag of the module "RNScheme" is handled. Argument
     * cast errors are caught and logged.
     */
    @Override
    public void dispatch(String moduleName, String methodName, Object... params) {

        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodName)) {
            return;
        }
        try {
            if ("RNScheme".equalsIgnoreCase(moduleName)) {//dispatch rn scheme
                if ("rnDispatchSchemeWithPageTag".equalsIgnoreCase(methodName)) {
                    dispatchScheme(params);
                }
            }
        } catch (Exception e) {
            ReactUtils.logLegacy("ModuleName:" + moduleName + " ,MethodName:" + methodName + " ,Exception:" + e.toString());
        }
    }

    /**
     * Expects the scheme, a page tag and a Promise in slots 0 to 2. An empty scheme returns
     * without settling the promise.
     */
    private void dispatchScheme(Object[] objects) {
        if (reactContext == null) {
            return;
        }
        if (objects == null || objects.length < 0) {
            return;
        }
        String scheme = (String) objects[0];
        String pageTag = (String) objects[1];
        Promise promise=(Promise)objects[2];
        if (!TextUtils.isEmpty(scheme)) {
            if (isNotHttpUrl(scheme)) {
                String callBackId=nextCallBackId();
                getPromiseMap().put(callBackId,promise);
                ReactUtils.logLegacy("callBackId: "+callBackId+" ,scheme: "+scheme);
                try{
                    String tempScheme=scheme;
                    String query= Uri.parse(scheme).getQuery();
                    if(TextUtils.isEmpty(query)&&!scheme.contains("?")) tempScheme=scheme+"?";
                   scheme=tempScheme+callBackIdParam+callBackId;
                }catch (Exception e){
                    scheme=scheme+callBackIdParam+callBackId;
                }
            }
            // The current activity is preferred as the launching context; the application context
            // is used when no activity is attached.
            ContextWrapper wrapper=reactContext.getCurrentActivity()==null?reactContext:reactContext.getCurrentActivity();
            ServiceManager.get().getSchemeService().operateScheme(wrapper, this, scheme);
        }
    }

    private boolean isNotHttpUrl(String scheme) {
        return !scheme.toLowerCase().startsWith("https://")&&!scheme.toLowerCase().startsWith("http://") ;
    }

    /**
     * Concatenates a random number up to 2000000000 with the incremented counter. For example, a
     * random 123456 with counter 7 gives "1234567".
     */
    private String nextCallBackId(){
        try{
            callBackIdCounter++;
            return Long.toString(Math.round(Math.random() * 2000000000L))+callBackIdCounter;
        }catch (Exception e){
            return Long.toString(callBackIdCounter);
        }
    }

    /**
     * Created lazily, so a scheme dispatched after detach starts a new map.
     */
    private HashMap<String, Promise> getPromiseMap() {
        if (promiseMap == null) {
            promiseMap = new HashMap<>();
        }
        return promiseMap;
    }

    /**
     * Code 1 with data resolves with the data's JSON text. Null data rejects with the message as
     * the code and "failed". Any other code rejects with the data text. An unknown id is only
     * logged.
     */
    @Override
    public void pajkCallBackMessage(String message,JSONObject callBackData,int code) {
        String callBackId=ReactUtils.extractCallBackId(message);
        Promise promise=getPromiseMap().get(callBackId);
        if(promise!=null){
            if(code== 1&&callBackData!=null){
                ReactUtils.logLegacy("callBackId: "+callBackId+" , callBackData: "+callBackData.toString()+" success");
                promise.resolve(callBackData.toString());
            }else if(callBackData==null){
                ReactUtils.logLegacy("callBackId: "+callBackId+" , callBackData: "+"null"+" failed");
                promise.reject(message,"failed");
            }else{
                ReactUtils.logLegacy("callBackId: "+callBackId+" , callBackData: "+callBackData.toString()+" failed");
                promise.reject(message,callBackData.toString());
            }
        }else{
            ReactUtils.logLegacy("callBackId: "+callBackId+" ,"+ " promise == null");
        }
    }
}
