/*
 * Tracks one pending engine operation by its cookie and turns the engine notifications for it into
 * a single JCNotify. For a group info fetch, a refresh success sends a second request for the
 * group properties and keeps the refresh body in info. The properties reply is then merged into
 * that body, adding the group's display name, and published as a refresh success. A failure of
 * either step, or a JSON error, becomes a refresh failure notification. Callers feed notifications
 * to deal() and read notify once finish is true.
 */
package com.zenrimex.cloud;

import com.justalk.cloud.lemon.Mtc;
import com.justalk.cloud.lemon.MtcGroup;

import org.json.JSONException;
import org.json.JSONObject;

class MtcWrapOperation {

    static final int OPERATION_TYPE_GROUP_INFO = 0;
    
    int type;
    int cookie;
    JCParam.GroupFetch groupFetchParms;
    boolean finish;
    String info;
    JCNotify notify;
    
    /*
     * 返回true表示该通知已由此operation处理，处理是否结束见finish；
     * false表示该通知不属于此operation。
     */
    boolean deal(int cookie, String name, String body) {
        if (this.cookie != cookie) {
            return false;
        }
        // Any other type is treated as not belonging to this operation.
        if (type == OPERATION_TYPE_GROUP_INFO) {
            finish = dealGroupInfo(name, body);
            return true;
        }
        return false;
    }
    
    private boolean dealGroupInfo(String name, String body) {
        if ("MtcGroupRefreshOkNotification".equals(name)) {
            //收到MtcGroupRefreshOkNotification，再获取一次群属性。
            if (Mtc.ZOK != MtcGroup.Mtc_GroupGetProperties(cookie, groupFetchParms.groupId)) {
                notifyRefreshFail(2002);
                return true;
            }
            try {
                JSONObject json = new JSONObject();
                // info becomes {"MtcGroupRefreshOkNotification": body}, which the properties
                // branch unwraps again.
                json.put(name, body);
                this.info = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                notifyRefreshFail(2002);
                return true;
            }
            // Returning false leaves finish false, so the operation keeps waiting for the
            // properties reply.
            return false;
            
        } else if ("MtcGroupRefreshDidFailNotification".equals(name)) {
            //直接转发MtcGroupRefreshDidFailNotification。
            this.notify = JCNotify.create(name, cookie, body);
            return true;
            
        } else if ("MtcGroupGetPropertiesOkNotification".equals(name)) {
            try {
                JSONObject json = new JSONObject(info);
                JSONObject json1 = new JSONObject(json.optString("MtcGroupRefreshOkNotification"));
                // The group's Properties.Name is added to the refresh body under DisplayName.
                String displayName = new JSONObject(body).optJSONObject("Properties").optString("Name");
                json1.put("DisplayName", displayName);
                this.notify = JCNotify.create("MtcGroupRefreshOkNotification", 
                        cookie, json1.toString());
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                notifyRefreshFail(2002);
                return true;
            }
            
        } else if ("MtcGroupGetPropertiesDidFailNotification".equals(name)) {
            this.notify = JCNotify.create("MtcGroupRefreshDidFailNotification", 
                    cookie, body);
            return true;
        }
        
        // Notification names not listed above still count as handled and finish the operation,
        // leaving notify as it was.
        return true;
    }
    
    private void notifyRefreshFail(int reasonCode) {
        JSONObject json = new JSONObject();
        try {
            // Every local failure builds the same body with RidType 0, the group id and reason
            // code 2002.
            json.put("RidType", 0);
            json.put("Rid", groupFetchParms.groupId);
            json.put("ReasonCode", reasonCode);
            json.put("ReasonDetail", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.notify = JCNotify.create("MtcGroupRefreshDidFailNotification", 
                cookie, json.toString());
    }
}
