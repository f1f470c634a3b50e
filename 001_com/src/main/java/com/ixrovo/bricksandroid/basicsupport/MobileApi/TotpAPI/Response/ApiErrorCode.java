package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response;

/**
 * Codes of the gateway client: the local ones (no answer, no network, unreadable answer) and the
 * gateway's own system codes that the client acts on.
 */
public class ApiErrorCode {
    public static final int SUCCESS = 0;
    /** the gateway could not be reached, or answered with an HTTP error */
    public static final int NETWORK_ERROR = -1;
    /** the device has no network */
    public static final int NETWORK_UNAVAILABLE = -2;
    /** the answer is no gateway answer */
    public static final int RESPONSE_PARSE_ERROR = -3;
    /** the device is not registered (no device token) */
    public static final int DEVICE_NOT_REGISTERED = -4;
    public static final int UNKNOWN_ERROR = -100;
    public static final int TOKEN_ERROR = -180;

    public static String getErrorString(int code) {
        switch (code) {
            case SUCCESS:
                return "success";
            case NETWORK_ERROR:
                return "network access failed";
            case NETWORK_UNAVAILABLE:
                return "network unavailable";
            case RESPONSE_PARSE_ERROR:
                return "response parse error";
            case DEVICE_NOT_REGISTERED:
                return "device not registered";
            case UNKNOWN_ERROR:
                return "unknown error";
            case TOKEN_ERROR:
                return "token error";
            default:
                return "error " + code;
        }
    }
}
