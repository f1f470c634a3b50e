/*
 * Holds fixed settings: version data, a public key string, environment names with matching
 * indexes, base URLs per environment, request paths, preference keys, and result keys and codes.
 * PUBLIC_KEY, VERSION_CODE and VERSION_NAME are filled during class initialization from the
 * getters, so fields and getters give the same values.
 */
package com.quanora.kepler.internal;

public class Constants {
    public static String getPublicKey() {
        return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDwHQU77tsMBNbKnzVd+OZeINs7rPgGdV8owrau1Ox9a5axrJ2nak3dDQiD9Zt/UfkckZhqFYhDmzxYOgkYDmoP4fTMeqIwY4e0m4+WDTF6Ef74tEW2SeNwUVqBtcKD+DGEx9QTaWjOLu+wIw4f4gRuuro27oSctyNJfiJ625C32QIDAQAB";
    }

    public static int getDefaultAppEventsSessionTimeoutInSeconds() {
        // The value is in seconds, so 60 means one minute.
        return 60;
    }

    public static int getVersionCode() {
        return 418;
    }

    public static String getVersionName() {
        return "4.1.8";
    }

    public static final String ENV_PRD = "prd";
    public static final String ENV_STG1 = "stg1";
    public static final String ENV_STG2 = "stg2";
    public static final String ENV_STG3 = "stg3";
    public static final String ENV_STG4 = "stg4";
    public static final String ENV_STG20 = "stg20";
    /**
     * Each index is the position of its environment's base URL in SS_ENV_GROUP and DC_ENV_GROUP;
     * both arrays hold six entries in the same order, so ENV_PRD_INDEX 0 selects the first entry.
     */
    public static final int ENV_PRD_INDEX = 0;
    public static final int ENV_STG1_INDEX = 1;
    public static final int ENV_STG2_INDEX = 2;
    public static final int ENV_STG3_INDEX = 3;
    public static final int ENV_STG4_INDEX = 4;
    public static final int ENV_STG20_INDEX = 5;

    /**
     * Set once when the class loads; changing a getter's return value changes the matching field.
     */
    public static final String PUBLIC_KEY = getPublicKey();
    public static final int VERSION_CODE = getVersionCode();
    public static final String VERSION_NAME = getVersionName();

    public static final String SP_KEPLER_CONFIG = "kepler_config";
    public static final String SP_KEY_NATIVE_CONFIG = "replaceUrlConfig";

    //JSON字段
    public static final String JSON_KEY_IS_ENCRYPT = "isEncrypt";
    public static final String JSON_KEY_IS_VERIFY_HTTPS = "isVerifyHttps";
    public static final String JSON_KEY_SSENV = "ssEnv";

    //域名信息
    public static final String[] SS_ENV_GROUP = {
            "https://mobile-web.example/cfsssfront",
            "https://test1-mobile-web.example/cfsssfront",
            "https://test2-mobile-web.example/cfsssfront",
            "https://test3-mobile-web.example/cfsssfront",
            "https://test4-mobile-web.example:16443/cfsssfront",
            "http://203.0.113.10:8080/MockServer/kepler"
    };
    /**
     * Unlike SS_ENV_GROUP this field is not final, so code can replace the whole array at run
     * time; the elements of both arrays can be overwritten.
     */
    public static String[] DC_ENV_GROUP = new String[]{
            "https://mobile-web.example/cfsssfront",
            "https://test1-mobile-web.example/cfsssfront",
            "https://test2-mobile-web.example/cfsssfront",
            "https://test3-mobile-web.example/cfsssfront",
            "https://test4-mobile-web.example:16443/cfsssfront",
            "http://203.0.113.10:8080/MockServer/kepler"};

    /**
     * These paths start with a slash and the base URLs end without one, so each path fits
     * appending to a base entry.
     */
    public static final String DYNAMIC_CONFIG_URL = "/login/getDynamicConfig.do";
    public static final String CONFIG_ALL_URL = "/common/getAllByVersion.do";

    public static final String GET_SECURITY_KEY_URL = "/commont/dmicsecurity.do";

    /**
     * Tells the user that a refused permission disables this feature and that it can be granted
     * again in the settings page.
     */
    public static final String DEF_DENIED_MESSAGE = "您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权";

    public static final String EXTRA_OUT_MSG = "msg";
    public static final String EXTRA_OUT_CODE = "code";
    public static final int DOWNLOAD_RESOURCE_ILLEGAL_CODE = 1100;
    public static final int NETWORK_ILLEGAL_CODE = 1101;
    public static final int ACTION_START_ILOAN = 1;
    public static final int ACTION_START_OLOAN = 2;
}
