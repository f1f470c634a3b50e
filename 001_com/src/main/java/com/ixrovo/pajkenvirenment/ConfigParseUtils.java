/*
 * Loads key/value config records into EnvWrapper's shared map from two sources: a bundled asset
 * file and a cache file in the app's internal files directory. It can also write or delete that
 * cache file. Each source is deserialized into a SystemConfigInfoArrayResp. Each record's value is
 * then parsed as a JSON object into a ConfigEntity, and the entity is stored through
 * EnvWrapper.putConfig. During loading, read and parse errors are printed and treated as no data
 * rather than thrown.
 */
package com.ixrovo.pajkenvirenment;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.pajkenvirenment.parseconfig.entity.ConfigEntity;
import com.ixrovo.pajkenvirenment.parseconfig.entity.SystemConfigInfo;
import com.ixrovo.pajkenvirenment.parseconfig.entity.SystemConfigInfoArrayResp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParseUtils {

    /**
     * Order matters: putConfig replaces an entry with the same key, so a cached record for key k
     * overrides the asset record for k. Asset keys missing from the cache stay. A missing or
     * unparsable source adds nothing and does not stop the other.
     */
    public static void loadConfigs(Context context, String assetFileName, String cacheFileName) {
        SystemConfigInfoArrayResp assetRes = parseAssetConfig(context, assetFileName);
        applyConfigs(assetRes);

        SystemConfigInfoArrayResp cacheRes = parseFileConfig(context, cacheFileName);
        applyConfigs(cacheRes);
    }

    /**
     * Returns null when the asset text is empty or missing, or when deserialize rejects it.
     */
    private static SystemConfigInfoArrayResp parseAssetConfig(Context context, String assetConfigFileName) {
        String assetContent = readAssetText(context, assetConfigFileName);
        if (TextUtils.isEmpty(assetContent)) {
            return null;
        }

        try {
            SystemConfigInfoArrayResp res = SystemConfigInfoArrayResp.deserialize(assetContent);
            return res;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any exception from reading or deserializing becomes null, which applyConfigs treats as an
     * empty list.
     */
    private static SystemConfigInfoArrayResp parseFileConfig(Context context, String cacheFileName) {
        try {
            String cacheContent = readFileText(context, cacheFileName);
            SystemConfigInfoArrayResp res = SystemConfigInfoArrayResp.deserialize(cacheContent);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * toConfigEntity returns null for records with an empty key or value, and putConfig drops
     * those and entities without Content. A record whose value is not a JSON object fails alone,
     * and the rest of the list is still applied. Synchronized, so concurrent loads apply one batch
     * at a time.
     */
    private synchronized static void applyConfigs(
            SystemConfigInfoArrayResp ConfigRes) {
        if (ConfigRes == null || ConfigRes.value == null
                || ConfigRes.value.size() == 0) {
            return;
        }

        for (SystemConfigInfo configInfo : ConfigRes.value) {
            if (null == configInfo) {
                continue;
            }

            try {
                ConfigEntity ConfigEntity = ConfigParseUtils.toConfigEntity(configInfo);
                EnvWrapper.putConfig(ConfigEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lines are joined without separators. If the asset can't be opened, an empty string comes
     * back, which parseAssetConfig treats as no content.
     */
    private static String readAssetText(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        StringBuilder buf = new StringBuilder(2000);

        BufferedReader br = null;
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(context.getAssets().open(fileName));
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                buf.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return buf == null ? null : buf.toString();
    }

    /**
     * new JSONObject throws JSONException to the caller unless configValue is JSON object text.
     * Example: {"Type":"a","Content":"b"} sets type "a" and content "b", and domain and desc stay
     * unset. env comes from the record's domain field, not the JSON Domain key.
     */
    public static ConfigEntity toConfigEntity(SystemConfigInfo systemConfigInfo)
            throws JSONException {
        if (systemConfigInfo == null) {
            return null;
        }
        if (TextUtils.isEmpty(systemConfigInfo.configKey)) {
            return null;
        }
        if (TextUtils.isEmpty(systemConfigInfo.configValue)) {
            return null;
        }

        ConfigEntity entity = new ConfigEntity();
        entity.configKey = systemConfigInfo.configKey;
        entity.configValue = systemConfigInfo.configValue;
        entity.env = systemConfigInfo.domain;

        JSONObject jsonObject = new JSONObject(systemConfigInfo.configValue);
        if (jsonObject == null) {
            return null;
        }

        if (jsonObject.has("Type")) {
            entity.type = jsonObject.getString("Type");
        }

        if (jsonObject.has("Domain")) {
            entity.domain = jsonObject.getString("Domain");
        }

        if (jsonObject.has("Desc")) {
            entity.desc = jsonObject.getString("Desc");
        }

        if (jsonObject.has("Content")) {
            entity.content = jsonObject.getString("Content");
        }

        return entity;
    }

    /**
     * prepareFile removes any existing file first, and openFileOutput recreates it in
     * getFilesDir(), so the text becomes the whole content. Errors are only printed, so callers
     * get no signal of a failed write.
     */
    public static void writeConfigFile(Context context, String fileContent, String fileName) {
        prepareFile(context, fileName, true);

        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(fileContent.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void deleteConfigFile(Context context, String fileName) {
        File file = getConfigFile(context, fileName);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * prepareFile without deletion creates an empty file when none exists, so a first run returns
     * "" instead of failing to open. Bytes are read in one read sized by available() and decoded
     * as UTF-8.
     */
    private static String readFileText(Context context, String fileName) throws IOException {
        prepareFile(context, fileName, false);

        FileInputStream fis = null;
        byte[] buffer;
        String result = "";
        try {
            fis = context.openFileInput(fileName);

            buffer = new byte[fis.available()];
            fis.read(buffer);

            result = new String(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * getFilesDir() is the directory openFileInput and openFileOutput use, so this File and those
     * streams name the same file.
     */
    private static File getConfigFile(Context context, String fileName) {
        String dirPath = context.getFilesDir().toString();
        return new File(dirPath, fileName);
    }

    // Creates the file if missing; an existing one is deleted when deleteOldFile is set
    private static void prepareFile(Context context, String fileName, boolean deleteOldFile) {
        File file = getConfigFile(context, fileName);
        try {
            if (file.exists()) {
                if (deleteOldFile) {
                    file.delete();
                }
            } else {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
