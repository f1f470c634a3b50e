/*
 * Gathers device characteristics for SpartaHandler: identifiers, sensor presence, locale and time
 * zone, screen, network, CPU details read from /proc and /sys through FileUtil, and storage sizes
 * through StatFs. Each collector is a static method that catches its own exceptions and returns a
 * default such as "", 0, -1, "unknown" or "English" instead of failing. As a result, one
 * unreadable source does not stop the others. deviceId is the one collector that writes: it keeps
 * a random UUID in a file under the app's data directory.
 */
package com.pingan.spartasdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceInfo {


	static String androidId(Context context) {
		String ret = "";
        try {
            ret = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
        }

        return ret;
	}

	static int sensorCount(Context context) {
		int ret = 0;
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // TYPE_ALL lists every sensor, so the count is the total number of sensors. If the
            // sensor service is missing, sm is null, the call throws and 0 is returned.
            List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ALL);
            ret = sensors.size();
        } catch (Exception ex) {
        }

        return ret;
	}

	static int timeZoneOffsetHours() {
		int ret = 0;
		try {
            // The raw offset excludes daylight saving. Integer division truncates toward zero, so
            // +05:30 (19,800,000 ms) gives 5 and -03:30 gives -3.
            ret = TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
        } catch (Exception e) {
        }

        return ret;
	}

    static String language() {
        // English is returned only if the lookup throws; otherwise the result is the locale's
        // language code, such as en.
        String ret = "English";
        try {
            ret = Locale.getDefault().getLanguage();
        } catch (Exception e) {
        }

        return ret;
    }

	static String simOperatorName(Context context) {
		String ret = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
            ret = telephonyManager.getSimOperatorName();
        } catch (Exception e) {
        }
        return ret;
	}

	static String localeLanguage() {
        // Same lookup and fallback as language(); SpartaHandler reports the two values under
        // separate keys.
        String ret = "English";
        try {
            ret = Locale.getDefault().getLanguage();
        } catch (Exception e) {
        }
        return ret;
	}

	static long elapsedRealtime() {
		long ret = 0;
        try {
            // Milliseconds since boot, including time spent in deep sleep.
            ret= SystemClock.elapsedRealtime();

        } catch (Exception e) {
        }

        return ret;
	}

	static String configurationString(Context context) {
		String ret = "";
        try {
            // Configuration.toString gives a single text dump of the current configuration.
            ret = context.getResources().getConfiguration().toString();
        } catch (Exception e) {
        }

        return ret;
	}

	static String screenSize(Context context) {
		String ret = "";
		try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (dm != null) {
                int w = dm.widthPixels;
                int h = dm.heightPixels;
                // The shorter side comes first, so orientation does not change the result: 1920 by
                // 1080 at 480 dpi gives 1080*1920*480 either way.
                if(w < h) {
                    ret = w + "*" + h + "*" + dm.densityDpi;
                } else {
                    ret = h + "*" + w + "*" + dm.densityDpi;
                }
            }
        } catch (Exception e) {
        }

        return ret;
	}

	static String proxyAddress() {
		String ret = "";
        try {
            // Produces host:port of the system default proxy, or "" when no proxy host is set.
            if (!TextUtils.isEmpty(android.net.Proxy.getDefaultHost())) {
                ret = android.net.Proxy.getDefaultHost() + ":" + android.net.Proxy.getDefaultPort();
            }
        } catch (Exception e) {
        }
        return ret;
	}

	static String hostname() {
		String ret = "unknown";
        try {
            // Build's private static getString(String) is reached by reflection to read the
            // net.hostname property. If the method is absent or inaccessible, or returns null so
            // that toString throws, the exception is caught and "unknown" stays.
            Method helper = Build.class.getDeclaredMethod("getString", String.class);
            helper.setAccessible(true);

            Object hostName = helper.invoke(null, "net.hostname");
            ret = hostName.toString();

        } catch (Exception e) {

        }
        return ret;
	}

	static String ipGateway(Context context) {
		String ret = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo d = wifi.getDhcpInfo();
            // DhcpInfo.gateway is an int holding the IPv4 gateway, which Formatter.formatIpAddress
            // turns into dotted form.
            ret = Formatter.formatIpAddress(d.gateway);
        } catch (Exception e) {
        }
        return ret;
	}

	static int sensorFlags(Context context) {
		// Starts with all 21 low bits set, one bit per entry of the two parallel arrays below,
		// which both have 21 entries.
		int ret = 0x1FFFFF;
        try {
            SensorManager sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

            int[] sensorList1 = new int[]{
                    Sensor.TYPE_ACCELEROMETER,//1
                    Sensor.TYPE_AMBIENT_TEMPERATURE,//13
                    15,
                    20,
                    Sensor.TYPE_GRAVITY,//9
                    Sensor.TYPE_GYROSCOPE,
                    16,
                    21,
                    Sensor.TYPE_LIGHT,//5
                    10,
                    Sensor.TYPE_MAGNETIC_FIELD,//2
                    14,
                    Sensor.TYPE_ORIENTATION,
                    Sensor.TYPE_PRESSURE,
                    Sensor.TYPE_PROXIMITY,
                    Sensor.TYPE_RELATIVE_HUMIDITY,
                    Sensor.TYPE_ROTATION_VECTOR,
                    Sensor.TYPE_SIGNIFICANT_MOTION,
                    Sensor.TYPE_STEP_COUNTER,
                    Sensor.TYPE_STEP_DETECTOR,
                    7};
            int[] sensorList = sensorList1;
            int[] sensorFlags = new int[]{
                    0x01,
                    0x02,
                    0x04,
                    0x08,
                    0x10,
                    0x20,
                    0x40,
                    0x80,
                    0x100,
                    0x200,
                    0x400,
                    0x800,
                    0x1000,
                    0x2000,
                    0x4000,
                    0x8000,
                    0x10000,
                    0x20000,
                    0x40000,
                    0x80000,
                    0x100000};

            // Each sensor type with no default sensor clears the flag at the same index, so a
            // device lacking only the accelerometer yields 0x1FFFFE. If the sensor service is
            // unavailable, the first call throws and 0x1FFFFF is returned unchanged. A throw
            // partway through keeps the bits cleared up to that point.
            for (int i = 0; i < sensorList.length; i++) {
                Sensor mySensor = sensorMgr.getDefaultSensor(sensorList[i]);
                if (mySensor == null) {
                    ret = ret ^ sensorFlags[i];
                }
            }
        } catch (Exception e) {
        }
        return ret;
	}

	static String[] cpuInfo(){
        // readTextFile returns "" for a missing file, which leaves all three results empty.
        String data = FileUtil.readTextFile("/proc/cpuinfo");

        String[] retArray = new String[]{"", "", ""};
        try {
            // Without DOTALL, .* stops at the line end, so each group captures the rest of the
            // first matching line after the colon. The newlines kept by readTextFile are what
            // bound each match. Indexes 0, 1 and 2 hold Processor, Hardware and Serial.
            final String[] patternsToFind = {"Processor\\s*:\\s*(.*)$?", "Hardware\\s*:\\s*(.*)$?", "Serial\\s*:\\s*(.*)$?"};
            for (int i = 0; i < patternsToFind.length; i++) {
                Pattern p = Pattern.compile(patternsToFind[i]);
                Matcher m = p.matcher(data);
                if (m.find()) {
                    retArray[i] = m.toMatchResult().group(1).trim();
                }
            }
        } catch (Exception e) {
        }

        return retArray;
    }

	static int maxCpuCount() {
        int ret = 0;
        try {
            String fileName = "/sys/devices/system/cpu/kernel_max";
            if (FileUtil.fileExists(fileName)) {
                String content = FileUtil.readTextFile(fileName);
                // kernel_max holds the highest CPU index the kernel supports, so 7 means 8 CPUs. A
                // missing file or unparsable text gives 0.
                ret = Integer.parseInt(content.trim()) + 1;
            }
        } catch (Exception ex) {

        }
        return ret;
	}

	static String maxCpuFreq() {
        String ret = "";

        try {
            // Trimmed frequency text for cpu0 only; the result is "" if the file is missing.
            String content = FileUtil.readTextFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            ret = content.trim();
        } catch (Exception ex) {

        }
        return ret;
	}

	static String deviceId(Context context) {

        String ret = "";
        try {
            // The ID is read or created only when external storage is mounted, even though the
            // file lives in the app's data directory; otherwise "" is returned.
            if (isSdCardMounted()) {

                String deviceIDfile = context.getApplicationInfo().dataDir + System.getProperty("file.separator") + "SpartaDeviceID";
                ret = FileUtil.readFile(deviceIDfile);

                // A missing or empty file gets a fresh random UUID, so the same ID is returned on
                // later calls until the app data is cleared.
                if (!FileUtil.fileExists(deviceIDfile) || "".equals(ret)) {
                    FileUtil.writeFile(UUID.randomUUID().toString(), deviceIDfile);
                }

                // Rereading returns what is actually on disk, which is "" if the write failed.
                ret = FileUtil.readFile(deviceIDfile);
            }
        } catch (Exception ex) {
        }
        return ret;
	}

    //判断机器是否ROOT
    private static boolean isRooted() {
        //继续检测su文件
        File file = new File("/system/bin/su");

        if(file.exists() && hasSuidPermission("/system/bin/su")){
            return true;
        }

        file = new File("/system/xbin/su");
        return file.exists() && hasSuidPermission("/system/xbin/su");

    }

    /**
     * Checks if the su binary has SUID or owner execute permission
     */
    private static boolean hasSuidPermission(String path) {
        Process p = null;

        try {
            String cmd = "ls -l "+path;
            p = Runtime.getRuntime().exec(cmd);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(p.getInputStream()));
            String str = in.readLine();

            if(null != str && str.length() >= 4){
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x'){
                    return true;
                }
            }
        }catch (IOException e){
        } finally {
            if(null != p){
                try {
                    p.destroy();
                } catch (Exception e) {
                }
            }
        }

        return false;
    }

    static boolean isSdCardMounted() {
        try {
            // Only the read-write mounted state counts; read-only or removed storage returns
            // false.
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch(Exception ex) {
            return false;
        }
    }

    static long externalTotalKb() {
        if (!isSdCardMounted()) {
            // -1 marks unmounted storage, which keeps it distinct from the 0 returned when StatFs
            // fails.
            return -1;
        }
        long ret = 0;
        try {
            StatFs sdcard = new StatFs(Environment.getExternalStorageDirectory().getPath());
            ret = blockTotalKb(sdcard);
        } catch (Exception e) {
        }
        return ret;
    }

    static long externalAvailableKb() {
        if (!isSdCardMounted()) {
            return -1;
        }
        long ret = 0;
        try {
            StatFs sdcard = new StatFs(Environment.getExternalStorageDirectory().getPath());
            ret = blockAvailableKb(sdcard);
        } catch (Exception e) {
        }
        return ret;
    }

    static long dataDirTotalKb() {
        long ret = 0;
        try {
            // This is the internal data partition, so no mount check is needed.
            StatFs sdcard = new StatFs(Environment.getDataDirectory().getPath());
            ret = blockTotalKb(sdcard);
        } catch (Exception e) {
        }
        return ret;
    }

    static long dataDirAvailableKb() {
        long ret = 0;
        try {
            StatFs sdcard = new StatFs(Environment.getDataDirectory().getPath());
            ret = blockAvailableKb(sdcard);
        } catch (Exception e) {
        }
        return ret;
    }

    private static long blockTotalKb(StatFs sdcard) {
        long ret = 0;
        try {
            long blockAvailable = 0;

            // The long getters exist from API 18, hence SDK_INT > 17; older releases use the int
            // versions. The product is computed in long, so 1,000,000 blocks of 4096 bytes give
            // 4,000,000 KB without int overflow.
            if (android.os.Build.VERSION.SDK_INT > 17) {
                blockAvailable = sdcard.getBlockCountLong();
                ret = blockAvailable * sdcard.getBlockSizeLong() / 1024;
            } else {
                blockAvailable = sdcard.getBlockCount();
                ret = blockAvailable * sdcard.getBlockSize() / 1024;
            }
        } catch (Exception e) {
        }
        return ret;
    }

    private static long blockAvailableKb(StatFs sdcard) {
        long ret = 0;
        try {
            long blockAvailable = 0;

            if (android.os.Build.VERSION.SDK_INT > 17) {
                // Counts blocks available to the app, which can be fewer than the free blocks
                // because some may be reserved for root.
                blockAvailable = sdcard.getAvailableBlocksLong();

                ret = blockAvailable * sdcard.getBlockSizeLong() / 1024;
            } else {
                blockAvailable = sdcard.getAvailableBlocks();
                ret = blockAvailable * sdcard.getBlockSize() / 1024;
            }
        } catch (Exception e) {
        }
        return ret;
    }
}
