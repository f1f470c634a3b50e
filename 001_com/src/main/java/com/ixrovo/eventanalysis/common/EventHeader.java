/*
 * Builds the JSON header of app, user and device attributes, keyed by the EventField codes. Each
 * attribute is read and written in its own try block, so a failing lookup drops only that one
 * field and the rest still appear. Values that do not change during a run (app name, app version,
 * IMEI, Android ID, UUID, screen resolution) are kept in static fields after the first lookup; the
 * others are read again on every call. The private helpers supply the network type, the
 * orientation code and the cell fields.
 */
package com.ixrovo.eventanalysis.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.support.util.DeviceInfoUtil;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.support.util.PackageInfoUtil;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class EventHeader {

    /**
     * Once a lookup has stored "Unknown" in appName, appVersion, deviceId or androidId, that field
     * is no longer empty, so the lookup is never retried for the life of the process.
     */
    private static String appName;
    private static String uuid;
    private static String deviceId;
    private static String androidId;
    private static String appVersion;
    private static String screenResolution;

    public static JSONObject buildHeader(Context context) {
        JSONObject extraJSONObject = new JSONObject();
        try {
            // The SDK version is written as a fixed literal.
            extraJSONObject.put(EventField.SDK_VERSION, "1.0.7");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Creation time is the epoch-millisecond time at which this header is built.
            extraJSONObject.put(EventField.CREATE_TIME, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // String.valueOf never returns null here; an empty string or "-1" counts as no user id and
        // is sent as "Unknown".
        String uid = String.valueOf(ConfigReader.getUid());
        if (TextUtils.isEmpty(uid) || uid.equals("-1")) {
            try {
                extraJSONObject.put(EventField.USER_ID, "Unknown");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                extraJSONObject.put(EventField.USER_ID, uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            extraJSONObject.put(EventField.APP_KEY, ConfigReader.getAppId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The cache is consulted first; e.g. if getAppName returns an empty string, "Unknown"
            // is stored and sent, and later calls reuse it without asking again.
            if (TextUtils.isEmpty(appName)) {
                appName = PackageInfoUtil.getAppName(context);
            }

            if (TextUtils.isEmpty(appName)) {
                appName = "Unknown";
            }

            extraJSONObject.put(EventField.APP_NAME, appName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            extraJSONObject.put(EventField.CHANNEL, ConfigReader.getChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (TextUtils.isEmpty(appVersion)) {
                appVersion = PackageInfoUtil.getVersionName(context);
            }

            if (TextUtils.isEmpty(appVersion)) {
                appVersion = "Unknown";
            }

            extraJSONObject.put(EventField.APP_VERSION, appVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            extraJSONObject.put(EventField.MOBILE_OS, "Android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            extraJSONObject.put(EventField.MOBILE_OS_VERSION, DeviceInfoUtil.getOsVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            extraJSONObject.put(EventField.DEVICE_MODEL, DeviceInfoUtil.getDeviceModel());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            extraJSONObject.put(EventField.DEVICE_MANUFACTURER, DeviceInfoUtil.getManufacturer());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceInfoUtil.getImei(context);

                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = "Unknown";
                }
            }
            // The same identifier is written under both the IMEI and IDFA keys.
            extraJSONObject.put(EventField.IMEI, deviceId);
            extraJSONObject.put(EventField.IDFA, deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (TextUtils.isEmpty(androidId)) {
                androidId = DeviceInfoUtil.getAndroidId(context);

                if (TextUtils.isEmpty(androidId)) {
                    androidId = "Unknown";
                }
            }
            extraJSONObject.put(EventField.ANDROID_ID, androidId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Reads the system settings into a default Configuration; if its locale is null, none
            // of the country or time zone fields are written.
            Configuration config = new Configuration();
            config.setToDefaults();
            Settings.System.getConfiguration(context.getContentResolver(), config);
            if (config != null) {
                if (config.locale != null) {
                    if (!TextUtils.isEmpty(config.locale.getCountry())) {
                        try {
                            // Country is the locale's region code, e.g. "US" for en_US, while the
                            // name field below gets the full locale string such as "en_US".
                            extraJSONObject.put(EventField.COUNTRY_CODE, config.locale.getCountry());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(config.locale.toString())) {
                        try {
                            extraJSONObject.put(EventField.COUNTRY_NAME, config.locale.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Calendar.getInstance(locale) uses the device's default time zone; the locale
                    // only shapes the calendar.
                    Calendar calendar = Calendar.getInstance(config.locale);
                    if (calendar != null) {
                        TimeZone timeZone = calendar.getTimeZone();
                        if (timeZone != null) {
                            try {
                                // The raw offset excludes daylight saving and integer division
                                // truncates, e.g. UTC+5:30 gives 19800000 / 3600000 = 5.
                                extraJSONObject.put(EventField.ZONE_OFFSET, timeZone.getRawOffset() / 3600000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // A fixed 8 is written when no zone is available.
                                extraJSONObject.put(EventField.ZONE_OFFSET, 8);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            extraJSONObject.put(EventField.ZONE_OFFSET, 8);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }

        try {
            // getNetworkType returns a string on every path, so the equals call below never sees
            // null.
            String network = getNetworkType(context);
            if (!TextUtils.isEmpty(network)) {
                extraJSONObject.put(EventField.NETWORK_TYPE, network);
            }

            if (network.equals("Wi-Fi")) {
                // The Wi-Fi IP is added as the packed integer from WifiInfo; any failure here is
                // ignored, though the network type may already be in the header.
                WifiManager wifiManager = (WifiManager) (context.getSystemService(Context.WIFI_SERVICE));
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                extraJSONObject.put(EventField.IP_ADDRESS, ipAddress);
            }
        } catch (Exception e) {
            // ignore
        }

        try {
            // Unlike the other cached ids, an empty UUID is not replaced with "Unknown", so it is
            // looked up again on the next call and the field is omitted meanwhile.
            if (TextUtils.isEmpty(uuid)) {
                uuid = DeviceInfoUtil.getUUID(context);
            }

            if (!TextUtils.isEmpty(uuid)) {
                extraJSONObject.put(EventField.UUID, uuid);
            }
        } catch (Exception e) {
            // ignore
        }

        try {
            String operatorName = NetworkUtil.getSimOperatorName(context);
            // Operator name and, below, phone number are included only when non-empty.
            if (!TextUtils.isEmpty(operatorName)) {
                extraJSONObject.put(EventField.NETWORK_OPERATOR_NAME, operatorName);
            }
        } catch (Exception e) {
            // ignore
        }

        try {
            String mobileNumber = NetworkUtil.getPhoneNumber(context);
            if (!TextUtils.isEmpty(mobileNumber)) {
                extraJSONObject.put(EventField.MOBILE_NUMBER, mobileNumber);
            }
        } catch (Exception e) {
            // ignore
        }

        // putCellInfo catches its own exceptions, so a telephony failure cannot stop the fields
        // after it.
        putCellInfo(context, extraJSONObject);

        try {
            if (TextUtils.isEmpty(screenResolution)) {
                // Resolution is computed once, e.g. 1080 by 1920 pixels becomes "1080*1920".
                DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics2(context);
                screenResolution = String.format("%d*%d", displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
            extraJSONObject.put(EventField.DEVICE_SCREEN_RESOLUTION, screenResolution);
        } catch (Exception e) {
            //ignore
        }

        try {
            // Orientation is sent as a string, e.g. "1" for portrait.
            extraJSONObject.put(EventField.DEVICE_ORIENTATION, String.valueOf(getOrientation(context)));
        } catch (Exception e) {
            //ignore
        }

        return extraJSONObject;
    }

    /**
     * Returns "Wi-Fi" if Wi-Fi is connected, else "2G/3G" for any connected mobile network
     * whatever its generation, else "Unknown". "Unknown" also covers a missing
     * ACCESS_NETWORK_STATE permission, a missing service and any exception, such as a null
     * NetworkInfo. Wi-Fi is checked first, so it wins when both are connected.
     */
    private static String getNetworkType(Context context) {

        try {
            PackageManager packageManager = context.getPackageManager();
            boolean permission = (packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (!permission) {
                return "Unknown";
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return "Unknown";
            }

            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                return "Wi-Fi";
            } else {
                NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return "2G/3G";
                } else {
                    return "Unknown";
                }
            }
        } catch (Exception e) {
            return "Unknown";
        }
    }

    /**
     * Maps orientation to 0 for landscape and 1 for portrait. Only when orientation is neither
     * does the hardware keyboard decide: 2 when exposed and 3 when hidden, with -1 for all other
     * cases and for any exception.
     */
    private static int getOrientation(Context context) {
        try {
            Configuration configuration = context.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return 0;
            } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                return 1;
            } else if (configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
                return 2;
            } else if (configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                return 3;
            } else {
                return -1;
            }
        } catch (Exception e) {
            return -1;
        }

    }

    /**
     * Adds cell id, area code, MCC and MNC only on GSM phones reporting a GsmCellLocation; a -1
     * cid or lac, or an empty operator string, writes nothing.
     */
    private static void putCellInfo(Context context, JSONObject object) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null && manager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {

                CellLocation cellLocation = manager.getCellLocation();
                if (!(cellLocation instanceof GsmCellLocation))
                    return;

                GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;

                if (gsmCellLocation != null) {
                    int cid = gsmCellLocation.getCid();
                    int lac = gsmCellLocation.getLac();

                    if (cid == -1 || lac == -1) {
                        return;
                    }

                    if (TextUtils.isEmpty(manager.getNetworkOperator()))
                        return;

                    // The operator string starts with the three-digit MCC followed by the MNC,
                    // e.g. "46001" gives 460 and 1. Both are parsed before any put, so a short or
                    // non-numeric string throws, is swallowed, and none of the four fields are
                    // written.
                    int mcc = Integer.valueOf(manager.getNetworkOperator()
                            .substring(0, 3));
                    int mnc = Integer.valueOf(manager.getNetworkOperator()
                            .substring(3, 5));

                    object.put(EventField.CID, cid);
                    object.put(EventField.LAC, lac);
                    object.put(EventField.MCC, mcc);
                    object.put(EventField.MNC, mnc);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
