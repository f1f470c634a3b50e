/*
 * Sends one icon query for a module and reports the outcome to a NoLeakHandler as a Message. The
 * query is a JSON object with that module and paidOnly set to true, sent under the "query" key. A
 * success uses MSG_PRIVILEGE_COMPANY_SUCCESS for "ENT01" or MSG_PRIVILEGE_PERSON_SUCCESS for
 * "MP01", with the response as obj. A failure uses MSG_PRIVILEGE_QUERY_FAIL with an Integer error
 * code and does not say which module failed.
 */
package com.pingan.papd.health.homepage.widget.mine.privilege;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.ixrovo.hm.sdk.android.entity.health.mine.Api_OCTOPUS_IconInfo_ArrayResp;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.api.exception.ResponseException;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class PrivilegeControl {
    /**
     * These values must stay distinct, because PrivilegeActivity.handleMessage switches on them.
     */
    public static final int MSG_PRIVILEGE_COMPANY_SUCCESS = 5001;
    public static final int MSG_PRIVILEGE_PERSON_SUCCESS = 5002;
    public static final int MSG_PRIVILEGE_QUERY_FAIL = 5003;

    public static void sendPrivilegeQuery(Context context, final String module, final NoLeakHandler handler) {
        Api_OCTOPUS_IconQuery queryInfo = new Api_OCTOPUS_IconQuery();
        queryInfo.module = module;
        queryInfo.paidOnly = true;
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("query", queryInfo.toJsonString());

        PrivilegeApiService.queryIcons(queryMap)
                .compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<Api_OCTOPUS_IconInfo_ArrayResp>() {
                    @Override
                    public void accept ( Api_OCTOPUS_IconInfo_ArrayResp response ) throws Exception
                    {
                        // The module name is compared without regard to case. A successful reply
                        // for any other module sends no message, so the caller's count for that
                        // query never goes up.
                        if (module.equalsIgnoreCase("ENT01")) {
                            Message.obtain(handler, MSG_PRIVILEGE_COMPANY_SUCCESS, response).sendToTarget();
                        } else if (module.equalsIgnoreCase("MP01")) {
                            Message.obtain(handler, MSG_PRIVILEGE_PERSON_SUCCESS, response).sendToTarget();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept ( Throwable throwable ) throws Exception
                    {
                        // -100 is the code used for failures that are not ResponseException, such
                        // as errors thrown before a server error code exists.
                        int errorCode = -100;
                        if (throwable instanceof ResponseException) {
                            errorCode = ((ResponseException) throwable).getErrorCode();
                        }
                        Message.obtain(handler, MSG_PRIVILEGE_QUERY_FAIL, Integer.valueOf(errorCode)).sendToTarget();
                    }
                });
    }

    /**
     * Serialized with fastjson into an object with "module" and "paidOnly" keys, for example
     * module "MP01" and paidOnly true.
     */
    static class Api_OCTOPUS_IconQuery {
        String module;
        boolean paidOnly;

        public String toJsonString() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module", module);
            jsonObject.put("paidOnly", Boolean.valueOf(paidOnly));
            return jsonObject.toJSONString();
        }
    }
}
