/*
 * Holds one plugin's version, MD5 string, name and download URL as immutable strings, and moves
 * them two ways: to and from a JSONObject for storage in ModulesCache, and through a Parcel so
 * ModulesManager can put old and new copies into a broadcast Intent that ModulesTracker reads.
 * equals and hashCode cover all four fields, which is what lets ModulesManager notice that a
 * plugin record has changed.
 */
package com.quanora.kepler.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 *  插件描述信息
 */
public final class Modules implements Parcelable {

    /**
     * 插件当前版本号
     */
    private final String lastVersion;

    private static final String LAST_VERSION_KEY = "lastVersion";

    /**
     * 插件Md5校验串
     */
    private final String md5;

    private static final String MD5_KEY = "md5";

    /**
     * 插件名称
     */
    private final String modulesName;

    private static final String MODULES_NAME_KEY = "modulesName";

    /**
     * 插件下载地址
     */
    private final String updateUrl;

    private static final String UPDATE_URL_KEY = "updateUrl";

    public String getLastVersion() {
        return lastVersion;
    }

    public String getMd5() {
        return md5;
    }

    public String getModulesName() {
        return modulesName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * Parcelable.Creator implementation
     */
    public static final Parcelable.Creator<Modules> CREATOR = new Parcelable.Creator<Modules>() {
        public Modules createFromParcel(Parcel in) {
            return new Modules(in);
        }

        public Modules[] newArray(int size) {
            return new Modules[size];
        }
    };

    // Parcelable
    protected Modules(Parcel parcel) {
        // Reads the strings in the same order writeToParcel writes them; reordering either side
        // would silently swap fields.
        this.lastVersion = parcel.readString();
        this.md5 = parcel.readString();
        this.modulesName = parcel.readString();
        this.updateUrl = parcel.readString();
    }

    /**
     * Package-private; returns null if a put fails, and ModulesCache.save then stores nothing. On
     * Android a null field removes its key instead of writing a value.
     */
    JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(LAST_VERSION_KEY, lastVersion);
            jsonObject.put(MD5_KEY, md5);
            jsonObject.put(MODULES_NAME_KEY, modulesName);
            jsonObject.put(UPDATE_URL_KEY, updateUrl);
        } catch (JSONException e) {
            // 忽略
            jsonObject = null;
        }
        return jsonObject;
    }

    public Modules(JSONObject jsonObject) {
        // A missing key becomes null through the null fallback, so a field that was null when
        // saved comes back as null.
        this.lastVersion = jsonObject.optString(LAST_VERSION_KEY, null);
        this.md5 = jsonObject.optString(MD5_KEY, null);
        this.modulesName = jsonObject.optString(MODULES_NAME_KEY, null);
        this.updateUrl = jsonObject.optString(UPDATE_URL_KEY, null);
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.lastVersion);
        out.writeString(this.md5);
        out.writeString(this.modulesName);
        out.writeString(this.updateUrl);
    }

    /**
     * Two modules are equal when all four fields are, so a module loaded back from the cache
     * equals the one that was saved.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Modules)) {
            return false;
        }
        Modules o = (Modules) other;
        return TextUtils.equals(lastVersion, o.lastVersion) && TextUtils.equals(md5, o.md5)
                && TextUtils.equals(modulesName, o.modulesName)
                && TextUtils.equals(updateUrl, o.updateUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal modules get equal hashes;
        // null fields are allowed.
        return Arrays.hashCode(new Object[]{lastVersion, md5, modulesName, updateUrl});
    }

}
