package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The gateway's answer to one JkRequest.
 * Body: {"stat":{"code":0,"systime":..,"stateList":[{"code":0,"msg":"","length":..}]},"content":[{..}]}.
 * errorCode: 0, a local code (ApiErrorCode: -1 no answer, -2 no network, -3 unreadable answer),
 * the gateway's stat.code, or the method's own code (stateList[0].code).
 */
public class JkResponse {
    private final JkRequest request;
    private int errorCode;
    private String jsonString;
    private JSONObject json;

    public JkResponse(JkRequest request, int errorCode) {
        this.request = request;
        this.errorCode = errorCode;
    }

    /**
     * Reads the body; a body that is no JSON object gives ApiErrorCode.RESPONSE_PARSE_ERROR.
     */
    public static JkResponse parse(JkRequest request, String body) {
        JkResponse response = new JkResponse(request, 0);
        response.jsonString = body;
        try {
            JSONObject root = new JSONObject(body);
            response.json = root;
            JSONObject stat = root.optJSONObject("stat");
            if (stat == null) {
                response.errorCode = ApiErrorCode.RESPONSE_PARSE_ERROR;
                return response;
            }
            int code = stat.optInt("code");
            JSONArray states = stat.optJSONArray("stateList");
            if (code == 0 && states != null && states.length() > 0) {
                JSONObject state = states.optJSONObject(0);
                if (state != null) {
                    code = state.optInt("code");
                }
            }
            response.errorCode = code;
        } catch (Exception e) {
            response.errorCode = ApiErrorCode.RESPONSE_PARSE_ERROR;
        }
        return response;
    }

    /**
     * An answer that is no gateway answer (file service): code 0 with the body, or
     * ApiErrorCode.NETWORK_ERROR when no body came.
     */
    public static JkResponse ofBody(JkRequest request, String body) {
        JkResponse response = new JkResponse(request, body == null ? ApiErrorCode.NETWORK_ERROR : 0);
        response.jsonString = body;
        return response;
    }

    public JkRequest getRequest() {
        return request;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCode() {
        return errorCode;
    }

    /**
     * The whole body as the gateway sent it, or null when nothing came.
     */
    public String getJsonString() {
        return jsonString;
    }

    public String getData() {
        return jsonString;
    }

    /**
     * The first element of the body's content (the method's answer), or null.
     */
    public JSONObject getContent() {
        if (json == null) {
            return null;
        }
        JSONArray content = json.optJSONArray("content");
        if (content != null) {
            return content.length() > 0 ? content.optJSONObject(0) : null;
        }
        return json.optJSONObject("content");
    }

    @Override
    public String toString() {
        return "JkResponse{request=" + request + ", errorCode=" + errorCode + ", json=" + jsonString + '}';
    }
}
