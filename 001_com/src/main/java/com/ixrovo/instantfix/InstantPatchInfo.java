/*
 * Describes one patch: the host id and version it targets, plus its own version, hash, type and
 * file. The public constructor derives the type and file name from an extension. serialize and
 * deserialize convert it to JSON text and back for storage. isValid decides whether
 * InstantLoaderManager will consider the patch. A field missing from the JSON keeps its
 * placeholder of an empty string, -1 or null, and isValid rejects every such placeholder except an
 * empty patchExt.
 */
package com.ixrovo.instantfix;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class InstantPatchInfo {
    // patch 的名称
    private String patchName;
    // patch文件的hash，用于校验文件以及判断是否是同一个patch文件
    private String patchHash;
    // Patch Version递增
    private long patchVersion;
    // Host版本号
    private long hostVersion;
    // Host的ID
    private long hostId;
    // 定义patch的类型.
    private int patchType;
    // 扩展信息
    private String patchExt;
    // patch文件
    private File patchFile;

    /**
     * Used only by deserialize. Starting from placeholders means that any missing key other than
     * patchExt leaves the object invalid.
     */
    private InstantPatchInfo() {
        patchName = "";
        patchHash = "";
        patchVersion = -1;
        hostId = -1;
        hostVersion = -1;
        patchType = -1;
        patchExt = "";
        patchFile = null;
    }

    public InstantPatchInfo(long hostId, long hostVersion, String hash, long version,
                            String fileTypeExtension, String patchExt, File patchFile) {

        this.patchHash = hash;
        this.patchVersion = version;
        this.hostVersion = hostVersion;
        this.hostId = hostId;
        this.patchType = -1;
        this.patchExt = patchExt;
        this.patchFile = patchFile;

        // The extension is passed without its dot. For example, "jar" becomes ".jar", type 1, and
        // the name hash + ".jar". Matching ignores case, but the name keeps the case as given. Any
        // other extension leaves the type at -1, which isValid rejects.
        fileTypeExtension = "." + fileTypeExtension;
        if (fileTypeExtension.equalsIgnoreCase(".jar")) {
            patchType = 1;
        } else if (fileTypeExtension.equalsIgnoreCase(".aar")) {
            patchType = 2;
        } else if (fileTypeExtension.equalsIgnoreCase(".res")) {
            patchType = 3;
        }

        this.patchName = this.patchHash + fileTypeExtension;
    }

    public String getPatchName() {
        return patchName;
    }

    public String getPatchHash() {
        return patchHash;
    }

    public long getPatchVersion() {
        return patchVersion;
    }

    public long getHostVersion() {
        return hostVersion;
    }

    public long getHostId() {
        return hostId;
    }

    public int getPatchType() {
        return patchType;
    }

    /**
     * Throws NullPointerException when patchFile is null, so call it only after a file is set.
     */
    public String getPatchFilePath() {
        return patchFile.getAbsolutePath();
    }

    public File getPatchFile() {
        return patchFile;
    }

    /**
     * Package-private; copyPatchFile uses it to point the info at the copy in the patch folder.
     */
    void setPatchFile(File file) {
        patchFile = file;
    }


    /**
     * Writes every field, with the file as an absolute path, and returns an empty string on a JSON
     * failure. A file must be set, because getPatchFilePath dereferences it.
     */
    @NonNull
    static String serialize(@NonNull InstantPatchInfo info) {
        if (info == null) {
            InstantLogger.error("Instant_Patch", "Failed to serialize caused by InstantPatchInfo is null");
            return "";
        }
        try {
            JSONObject object = new JSONObject();
            object.put("patchName", info.patchName);
            object.put("patchHash", info.patchHash);
            object.put("patchVersion", info.patchVersion);
            object.put("patchHostID", info.hostId);
            object.put("patchHostVersion", info.hostVersion);
            object.put("patchType", info.patchType);
            object.put("patchExt", info.patchExt);
            object.put("patchFilePath", info.getPatchFilePath());

            if (!(object instanceof JSONObject)) {
                return object.toString();
            }
            return JSONObjectInstrumentation.toString(object);

        } catch (JSONException e) {
            InstantLogger.error("Instant_Patch", "Failed to serialize caused by JSONException");
            e.printStackTrace();
            return "";
        }
    }

    String toJsonString() {
        return serialize(this);
    }


    @Nullable
    static InstantPatchInfo deserialize(@NonNull String infoJsonString) {
        if (TextUtils.isEmpty(infoJsonString)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(infoJsonString);
            InstantPatchInfo instantPatchInfo = new InstantPatchInfo();
            if (!jsonObject.isNull("patchName")) {
                instantPatchInfo.patchName = jsonObject.getString("patchName");
            }

            if (!jsonObject.isNull("patchHash")) {
                instantPatchInfo.patchHash = jsonObject.getString("patchHash");
            }

            if (!jsonObject.isNull("patchVersion")) {
                instantPatchInfo.patchVersion = jsonObject.getLong("patchVersion");
            }

            if (!jsonObject.isNull("patchHostID")) {
                instantPatchInfo.hostId = jsonObject.getLong("patchHostID");
            }

            if (!jsonObject.isNull("patchHostVersion")) {
                instantPatchInfo.hostVersion = jsonObject.getLong("patchHostVersion");
            }

            if (!jsonObject.isNull("patchType")) {
                instantPatchInfo.patchType = jsonObject.getInt("patchType");
            }

            if (!jsonObject.isNull("patchExt")) {
                instantPatchInfo.patchExt = jsonObject.getString("patchExt");
            }

            if (!jsonObject.isNull("patchFilePath")) {
                String pathName = jsonObject.getString("patchFilePath");
                instantPatchInfo.patchFile = new File(pathName);
            }
            return instantPatchInfo;

        } catch (JSONException e) {
            InstantLogger.error("Instant_Patch", "Failed to deserialize InstantPatchInfo caused by JSONException");
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String toString() {
        return String.format("Patch Information:\r\nName:%s\r\nHash:%s\r\nVersion:%d\r\nHostID:%d\r\nHostVer:%d\r\nType:%d\r\nPath:%s",
                patchName, patchHash, patchVersion, hostId, hostVersion, patchType,
                patchFile == null ? "null" : patchFile.getAbsolutePath());
    }

    /**
     * Requires a non-empty name and hash, a positive patch version, host id and host version, a
     * type from 1 to 3, and a file reference. Whether the file exists and matches the hash is
     * checked separately by InstantLoaderManager.
     */
    boolean isValid() {
        return !TextUtils.isEmpty(patchName)
                && !TextUtils.isEmpty(patchHash)
                && patchVersion > 0
                && hostId > 0
                && hostVersion > 0
                && patchType >= 1
                && patchType <= 3
                && patchFile != null;
    }
}
