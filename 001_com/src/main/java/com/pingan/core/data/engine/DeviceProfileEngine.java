/*
 * Collects device facts for reporting: platform, maker, model, OS release, screen size and
 * density, phone number, IMEI and Wi-Fi MAC. Most string getters fall back to "unknown" or null
 * rather than throwing. getDeviceId combines these sources into one stable identifier. It returns
 * the value cached in SharedPreferences if present; otherwise it hashes the first usable of MAC,
 * IMEI or a random UUID with SHA-1, prefixes a source tag and saves the result, so later calls
 * return the same id.
 */
package com.pingan.core.data.engine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.pingan.core.data.desede.Hex;
import com.pingan.core.manifest.log.AppLog;
import com.quanora.framework.basiclibrary.utils.SharedPreferencesUtil;
import com.pingan.core.data.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 设备信息收集类
 */
@SuppressLint("NewApi")
public class DeviceProfileEngine {
    //获取imei号的超时时长
    static final int GET_IMEI_TIMEOUT = 20000;
    
    private static final String TAG="DeviceProfileEngine";
    
    static final String DEVICE_ID= "device_id";
    
    /**
     * 获取手机号
     */
    public static String getPhoneNumber(Context context){
        try {
            // On API 23 and above, runtime permissions are checked first. Both phone-state and SMS
            // access must be granted; otherwise null is returned without touching
            // TelephonyManager.
            if (Utils.isApiLevelAbove(23))
            {
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                        || context.checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
            }
            // This second check through Utils.hasPermission runs on every API level.
            if (Utils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)
                    && Utils.hasPermission(context, Manifest.permission.READ_SMS))
            {
                TelephonyManager phonemag = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                
                return phonemag.getLine1Number();
            }
        } catch (Throwable e) {
            // Any Throwable from the checks or the telephony call is logged and yields null.
            AppLog.e(TAG,e.toString());
        }
        return null;
    }
    
    //获得设备的平台名称
    public static String getOSType(){
        return "Android";
    }
    
    /**
     * 获取设备品牌
     */
    public static String getManufacturer() {
        String result = null;
        result = android.os.Build.MANUFACTURER;
        // An empty or missing manufacturer is reported as "unknown", so callers always get a
        // non-empty string.
        if (result == null || result.equals("")) {
            result = "unknown";
        }
        return result;
    }
    
    /**
     * 获取设备的型号
     */
    public static String getModel() {
        String result = null;
        try {
            result = android.os.Build.MODEL;
            if (result == null || result.equals("")) {
                result = "unknown";
            }
        } catch (Exception e) {

        }
        return result;
    }
    
    /**
     * 获取手机屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        String result = null;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display dis = wm.getDefaultDisplay();
            result = dis.getWidth() + "x" + dis.getHeight();
            // Only an all-zero size maps to "unknown". If the display lookup throws, result stays
            // null.
            if (result == null || result.equals("") || result.equals("x") || result.equals("0x0")) {
                result = "unknown";
            }
        } catch (Exception e) {
        	AppLog.e(TAG,e.toString());
        }
        return result;
    }
    
    /** 获取手机分辨率的宽度 */
    public static int getResolutionWidth(Activity context) { 
    	return context.getWindowManager().getDefaultDisplay().getWidth(); 
    }
    
    /** 获取手机分辨率的高度 */
   	public static int getResolutionHeight(Activity context) { 
   		return context.getWindowManager().getDefaultDisplay().getHeight(); 
   	}

   /** 获取手机像素密度 */
   	public static int getScreenDensity(Activity context) { 
   		Display d = context.getWindowManager().getDefaultDisplay(); 
   		DisplayMetrics dis = new DisplayMetrics(); 
   		d.getMetrics(dis); 
   		// density is a float scale factor that the cast truncates, so 2.75 becomes 2 and 1.5
   		// becomes 1.
   		return (int) dis.density; 
   	}

   	/** 获取手机像素密度DPI */
   	public static int getScreenDensityDPI(Activity context) { 
   		Display d = context.getWindowManager().getDefaultDisplay(); 
   		DisplayMetrics dis = new DisplayMetrics(); 
   		d.getMetrics(dis); 
   		return dis.densityDpi; 
   	}
    
    /**
     * 获取手机的OS版本号
     */
    public static String getOSVersion() {
        String result = null;
        try {
            result = android.os.Build.VERSION.RELEASE;
            if (result == null || result.equals("")) {
                result = "unknown";
            }
        } catch (Exception e) {
        	AppLog.e(TAG,e.toString());
        }
        return result;
    }
    
    /**
     * 获取设备的唯一ID
     */
    public static String getDeviceId(Context context) {
    	// The cache lives in the "device" preferences file under "deviceId"; the empty default
    	// means nothing is stored yet.
    	String deviceId = (String) SharedPreferencesUtil.getValue(context, "device", "deviceId", "");
    	if(!TextUtils.isEmpty(deviceId)){
    		AppLog.i(TAG,"deviceid get cache:"+deviceId);
    		return deviceId;
    	}
    	
        //优先使用的mac
    	if(TextUtils.isEmpty(deviceId)){
    		String mac = getLocalMacAddress(context);
        	// Null, empty and the fixed 02:00:00:00:00:00 value are skipped, so such devices fall
        	// through to the IMEI step.
        	if(mac!=null&&!"".equals(mac)&&!"02:00:00:00:00:00".equals(mac)){
        		AppLog.i(TAG,"TAG==getDeviceId1==mac==="+mac);
        		// Example: the tag plus a 40-character SHA-1 hex digest gives a 45-character id,
        		// "AMAC_" followed by lowercase hex.
        		deviceId="AMAC_"+PASHA1.sha1Hash(mac);
        	}
    	}
    	
    	//如果mac为空，则使用imei
    	if(TextUtils.isEmpty(deviceId)){
    		String imei = getIMEI(context);
        	if(imei!=null&&!"".equals(imei)){
        		AppLog.i(TAG,"TAG==getDeviceId1==imei==="+imei);
        		deviceId="AIMEI_"+PASHA1.sha1Hash(imei);
        	}
    	}
    	
    	//如果上面都为null，则自己生成uuid
    	if(TextUtils.isEmpty(deviceId)){
    		// Reached only when neither MAC nor IMEI gave a value. The UUID is random, so its hash
    		// differs on every call.
    		String uuid = getUUID();
        	if(uuid!=null&&!"".equals(uuid)){
        		AppLog.i(TAG,"TAG==getDeviceId1==uuid==="+uuid);
        		deviceId="AUUID_"+PASHA1.sha1Hash(uuid);
        	}
    	}
    	
        // Storing the id keeps it fixed; without this, each call could fall back to a fresh random
        // UUID.
        SharedPreferencesUtil.setValue(context, "device", "deviceId", deviceId);
        AppLog.i(TAG,"deviceId generate:"+deviceId);
        
    	return deviceId;
    }
    
    /**
     * 获取imei号
     */
    public static String getIMEI(Context context) {
        try {
            if (Utils.isApiLevelAbove(23))
            {
                // If READ_PHONE_STATE is not granted at runtime, the IMEI is not read and null is
                // returned.
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
            }
			if (Utils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			    TelephonyManager phonemag = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			    // Returns the raw IMEI from TelephonyManager.getDeviceId; getDeviceId above only
			    // ever stores its SHA-1 hash.
			    return phonemag.getDeviceId();
			}
        } catch (Throwable e) {
        	AppLog.e(TAG,e.toString());
        }
        return null;
    }
    
    /**
     * Hashes text as UTF-8 with SHA-1 and hex-encodes the 20-byte digest into 40 characters.
     * Returns null if the algorithm or charset is unavailable.
     */
    private static class PASHA1 {

        private static final String SHA1 = "SHA-1";
        
        public static String sha1Hash(String toHash) {
            String hash = null;
            try {
                MessageDigest digest = MessageDigest.getInstance(SHA1);
                byte[] bytes = toHash.getBytes("UTF-8");
                digest.update(bytes, 0, bytes.length);
                bytes = digest.digest();
                hash = Hex.bytesToHex(bytes);
            } catch (NoSuchAlgorithmException e) {} catch (UnsupportedEncodingException e) {}
            return hash;
        }
    }
    
    /**
     * 获取一个UUID
     */
    private static String getUUID() {
        String uuid = UUID.randomUUID().toString();
        
        // Drops the hyphens at indices 8, 13, 18 and 23 of the 36-character canonical form,
        // leaving 32 hex digits.
        uuid = uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23)
                + uuid.substring(24);
        return uuid;
    }
    
    /**
     * 获取本机Mac地址
     */
    public static String getLocalMacAddress(Context context) {
    	String mac = null;
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			// Returns null when there is no connection info or when the Wi-Fi service lookup
			// fails.
			if(info != null){
				mac = info.getMacAddress();
			}
		} catch (Exception e) {
			AppLog.e(TAG,e.toString());
		}
        return mac;
    }
    
    public static boolean isFlymeOS() {
        String s = "Meizu";
        String manufacturer = Build.BRAND;
        // An exact, case-sensitive comparison with Build.BRAND; any other spelling returns false.
        if (s.equals(manufacturer)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 判断Sdcard是否存在
     */
    public static boolean isExistsSDCard() {
    	// True only when external storage is mounted read-write; a read-only mount reports a
    	// different state and gives false.
    	if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
    		return true;
    	}
    	return false;
    }

}
