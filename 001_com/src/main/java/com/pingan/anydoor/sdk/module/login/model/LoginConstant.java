/*
 * Holds the string constants shared by the login model: a preferences file name, "long_" keys for
 * the long-lived mamcId, tickets and key, camel-case names for the same values and for the RSA
 * keys, status, SHA1 value, login key and timestamp, and a failure code kept as text.
 */
package com.pingan.anydoor.sdk.module.login.model;

public class LoginConstant {
    public static final String LONG_LOGIN_MAMCID_KEY = "long_login_mamcid";
    public static final String LONG_LOGIN_TICKET_KEY = "long_login_ticket";
    public static final String LONG_ACCESS_TICKET_KEY = "long_access_ticket";
    public static final String LONG_LOGIN_KEY_KEY = "long_login_key";

    public static final String PREFERENCE_LOGIN_NAME = "anyDoor_preferences_loginingo";

    public static final String MAMCID = "mamcId";

    public static final String MAMC_SSO_TICKET = "mamcSsoTicket";

    public static final String ACCESS_TICKET = "accessTicket";

    public static final String KEY = "key";


    public static final String PUBLICKEY = "pcenterrsapublickey";
    public static final String PRIVATEKEY = "pcenterrsaprivatekey";
    public static final String STATUS = "status";
    public static final String SHA1VALUE = "SHA1Value";
    public static final String LONINKEY = "loginKey";
    public static final String TIMESTAMP = "timestamp";

    public static final String SSOTICKET = "ssoTicket";
    public static final String REQUEST_FAILED = "1001";

    public static final String REQUEST_PERSONALINFO_TIME = "requestPersinalInfoTime";


}
