/*
 * Fetches the left-side operation messages over HTTP, keeps them in one in-memory list and
 * announces each refresh on the EventBus. A caller starts a refresh through
 * updateLeftBlueOperationMsg. The response callback rebuilds the list from the body entries and
 * posts a PluginBusEvent with code 31, after which listeners read the list through
 * getLeftBlueBarPlayMsgs. The isRequesting flag is set before sending and cleared in both
 * callbacks, which stops a second refresh from starting while one is in flight.
 */
package com.pingan.anydoor.anydoorui.module.bulemsgleft;

import com.pingan.anydoor.anydoorui.UINetApi;
import com.pingan.anydoor.anydoorui.module.bulemsg.model.OperationMsg;
import com.pingan.anydoor.anydoorui.module.bulemsgleft.model.LeftBlueOperationBody;
import com.pingan.anydoor.anydoorui.module.bulemsgleft.model.LeftBlueOperationContent;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ADLeftBlueOperationMsgManager {

    private final static String TAG = "ADLeftBlueOperationMsgManager";

    /**
     * Cleared on success and on failure. If the network check fails the flag is never set, so the
     * next call tries again.
     */
    private volatile boolean isRequesting = false;

    private static final String GET_LEFT_BLUE_OPERATION_MSG_STG = "https://stg.service.example:9041/maam/subMsg/api/getLeftBlueOprFinanceMsg.do";
    private static final String GET_LEFT_BLUE_OPERATION_MSG_PRD = "https://prd.service.example/maam/subMsg/api/getLeftBlueOprFinanceMsg.do";

    private List<OperationMsg> playMsgs = new ArrayList<OperationMsg>();

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, relying on
     * JVM class initialisation.
     */
    private static class SingletonHolder {
        private static final ADLeftBlueOperationMsgManager INSTANCE = new ADLeftBlueOperationMsgManager();
    }

    public static ADLeftBlueOperationMsgManager getInstance() {

        return SingletonHolder.INSTANCE;
    }

    public void updateLeftBlueOperationMsg() {

        if (isRequesting) return;

        doNetwork();
    }

    private void doNetwork() {
        if ("INVALID".equals(NetworkUtil.getNetWorkStr(PAAnydoorInternal.getInstance().getContext()))) {
            return;
        }

        isRequesting = true;
        Map<String, String> params = HttpConstants.getAnydoorInfoRequestParams();
        Logger.d(TAG, "START GET LEFBLUEBAR MSG");
        NetAPI.getInstance().sendRequest(NetAPI.getInstance().create(UINetApi.class).getLeftBubble(getUrl(), params), new INetCallback<LeftBlueOperationContent>() {
            @Override
            public void onSuccess(LeftBlueOperationContent result) {
                isRequesting = false;
                // The flag is cleared before this check, so a null response still lets the next
                // refresh run.
                if (result == null) return;

                // Only code "0" with a body replaces the list; any other reply leaves the previous
                // messages in place and posts nothing. An empty body list empties playMsgs and
                // still posts the event.
                if ("0".equals(result.getCode()) && result.getBody() != null) {
                    playMsgs.clear();
                    List<LeftBlueOperationBody> body = result.getBody();
                    for (int i = 0; i < body.size(); i++) {
                    	OperationMsg operationMsg = new OperationMsg();
                        operationMsg.setTitle(body.get(i).getTitle());
                        operationMsg.setUrl(body.get(i).getUrl());
                        operationMsg.setId(body.get(i).getId());

                        playMsgs.add(operationMsg);
                    }
                    notifyDataChanged();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                isRequesting = false;
                Logger.i(TAG, "error =" + errorCode + msg);
            }
        });
    }

    private String getUrl() {
        // Staging is the default; only an environment of exactly "prd" selects the production
        // address.
        String url = GET_LEFT_BLUE_OPERATION_MSG_STG;
        //如果是外网环境
        if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
            url = GET_LEFT_BLUE_OPERATION_MSG_PRD;
        }
        return url;
    }

    /**
     * Returns the field itself, so callers see the clear-and-refill done by later responses.
     */
    public List<OperationMsg> getLeftBlueBarPlayMsgs() {

        return playMsgs;
    }

    private void notifyDataChanged() {
        EventBus.getDefault().post(new PluginBusEvent(31, null));
    }

}
