/*
 * Sends one APM record under the tag_im_core tag for each logged XMPP message. The record is built
 * as JSON with the message id, the sender or the current user id, network details from the shared
 * monitor helper, and the message body.
 */
package com.pingan.papd.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixrovo.android.base.monitor.ApmLog;
import com.ixrovo.android.base.utility.NetworkInfoHelper;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.im.core.xmpp.log.IXMPPLogger;

public class XmppApmLogger implements IXMPPLogger {
    private final Context context;

    public XmppApmLogger(Context context) {
        this.context = context;
    }

    @Override
    public void log(String msgId, String from, String msgBody) {
        String event = buildLog(msgId, from, msgBody);

        ApmLog.send("tag_im_core", event);
    }

    private String buildLog(String msgId, String from, String msgBody) {
        NetworkInfoHelper helper = MobileApiApmMonitor.getInstance(context).getNetworkInfoHelper();

        String msg = null;
        JSONObject jo = new JSONObject();
        try {
            if (!TextUtils.isEmpty(msgId)) jo.put("event", msgId);
            // With no sender, the current user id is added as uid only when it is positive, and
            // any failure reading it is swallowed so uid is left out. A sender is written as usr
            // instead.
            if (TextUtils.isEmpty(from)) {
                try {
                    long userId = MobileApiConfig.GetInstant().getUserId();
                    if (userId > 0) {
                        jo.put("uid", Long.toString(userId));
                    }
                } catch (Throwable ex){
                }
            } else {
                jo.put("usr", from);
            }
            // No uptime clk key is written here, only the wall-clock ct.
            jo.put("ct", System.currentTimeMillis());
            jo.put("nt", helper.getNetworkType());
            jo.put("mb", helper.getMobileNetworkType());
            String carrier = helper.getCarrier();
            if (!TextUtils.isEmpty(carrier)) jo.put("cr", carrier);
            String ipAddress = NetworkInfoHelper.getLocalIpAddress();
            if (!TextUtils.isEmpty(ipAddress)) jo.put("ip", ipAddress);
            if (!TextUtils.isEmpty(msgBody)) jo.put("msg", msgBody);

            msg = jo.toJSONString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

}
