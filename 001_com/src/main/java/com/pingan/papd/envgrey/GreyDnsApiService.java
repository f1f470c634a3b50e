/*
 * Asks the grey-list API for the current user's environment and applies it to the grey environment
 * tools. applyGreyEnv discards the env the server sent and forces "grey" or "nogrey" from its
 * flag, while refreshGreyEnv applies the server's value as is. Both go through applyEnvInfo, which
 * stores the env as the user's remote value, then reads the user's current env and refetches
 * configuration only when that value exists and differs.
 */
package com.pingan.papd.envgrey;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.greymanager.db.GreyEnviromentTools;
import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.config.ConfigSync;

import org.json.JSONObject;

public class GreyDnsApiService {

    public static void applyGreyEnv(final Context context, final boolean apply) {


        ASyncApiRequest.sendRequest(new JkRequest.Builder().apiName("greylist.getEnvByUserId").build(),
                new JkCallback() {

                    public void onEnvResponse(int errZero, JSONObject aupResp) {

                        // A non-zero error code or a missing body leaves the environment
                        // untouched.
                        if (errZero != 0 || aupResp == null)
                            return;


                        EnvInfo envInfo = GsonUtil.fromJsonObject(aupResp, EnvInfo.class);

                        // The parsed env is overwritten, so with apply true the result is "grey"
                        // whatever the server returned.
                        if (apply) envInfo.env = "grey";
                        else envInfo.env = "nogrey";


                        applyEnvInfo(context, envInfo);

                        PajkLogger.log("simulatorSuccess aupResp.env=" + envInfo.env);
                    }

                    @Override
                    public void onComplete(int errno, Object aupResp) {
                        onEnvResponse(errno, (JSONObject) aupResp);
                    }

                    @Override
                    public boolean onRawResponse(JkResponse jkResponse) {
                        return false;
                    }
                });
    }


    public static void refreshGreyEnv(final Context context) {


        ASyncApiRequest.sendRequest(new JkRequest.Builder().apiName("greylist.getEnvByUserId").build(),
                new JkCallback() {

                    public void onEnvResponse(int errZero, JSONObject aupResp) {

                        if (errZero != 0 || aupResp == null)
                            return;


                        EnvInfo envInfo = GsonUtil.fromJsonObject(aupResp, EnvInfo.class);


                        applyEnvInfo(context, envInfo);
                    }

                    @Override
                    public void onComplete(int errno, Object aupResp) {
                        onEnvResponse(errno, (JSONObject) aupResp);
                    }

                    @Override
                    public boolean onRawResponse(JkResponse jkResponse) {
                        return false;
                    }
                });

    }

    private static void applyEnvInfo(final Context context, final EnvInfo envInfo) {

        // A null info or empty env returns before anything is stored, so an empty environment is
        // never written.
        if (envInfo == null || TextUtils.isEmpty(envInfo.env))
            return;


        // The user id becomes the string key by concatenation with an empty string; the same key
        // is used when reading the current env back.
        GreyEnviromentTools.getInstance().setRemoteUrl(context.getApplicationContext(), "" + MobileApiConfig.GetInstant().getUserId(), envInfo.env);

        String oldEnv = GreyEnviromentTools.getInstance().getCurrent(context, "" + MobileApiConfig.GetInstant().getUserId());
        // An empty stored env skips the refetch; only a change from one named env to another
        // triggers it.
        if (!TextUtils.isEmpty(oldEnv) && !oldEnv.equals(envInfo.env)) {

            // 环境变化时按新环境重新同步配置
            int statusOri = BridgeManager.getInstance().getBuildConfigBridge().getEnvType();
            // The build's env type is normalized and then shifted by the grey env name, and config
            // is fetched for that adjusted status.
            int statusBase = ConfigSync.newInstance().normalizeStatus(statusOri);
            int newStatus = ConfigSync.newInstance().applyGreyOffset(statusBase, envInfo.env);

            ConfigSync.newInstance().fetchConfig(context, newStatus, envInfo.env, "", true);
        }
    }

}
