/*
 * Holds one plugin packet's metadata and writes it to shared preferences grouped under its packet
 * id, where LibraryActivityManager later reads the file name, package name and start activity by
 * the same keys.
 */
package com.pingan.papd.download;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;

import java.io.Serializable;

import org.fentanex.util.JsonMapper;

public class PluginPacketEntity implements Serializable {

    private static final long serialVersionUID = 8176169200084643439L;
    public static final String KEY_FILE_NAME = "file_name";
    public static final String KEY_PACKET_TYPE = "packet_type";
    public static final String KEY_VERSION = "version";
    public static final String KEY_MD5 = "md5";
    public static final String KEY_START_ACTIVITY = "start_activity";
    public static final String KEY_PACKET_NAME = "packet_name";
    public static final String KEY_ENABLE = "enable";
    public static final String KEY_EXT = "ext";
    public static final String KEY_FORCE_UPDATE = "forceUpdate";

    public int bizPacketId;
    public String name;
    public String packetType;
    public String packetName;
    public int version;
    public String md5;
    public String ext;
    public boolean forceUpdate;
    public boolean enable;

    @SuppressWarnings("unused")
    private class Ext {
        public String startActivity;
    }

    public void save(Context c){
        // The stored file name joins name and packetType, e.g. "demo" and "apk" give "demo.apk".
        String fileName = name + "." + packetType;
        // Every value goes to the group named by String.valueOf(bizPacketId), so id 12 is stored
        // under "12", the same string LibraryActivityManager passes as bizPacketId.
        SharedPreferenceUtil.save(String.valueOf(bizPacketId), c, KEY_FILE_NAME, fileName);
        SharedPreferenceUtil.save(String.valueOf(bizPacketId), c, KEY_MD5, md5);
        SharedPreferenceUtil.save(String.valueOf(bizPacketId), c, KEY_ENABLE, enable);
        SharedPreferenceUtil.save(String.valueOf(bizPacketId), c, KEY_VERSION, version);
        SharedPreferenceUtil.save(String.valueOf(bizPacketId), c, KEY_PACKET_TYPE, packetType);
        SharedPreferenceUtil.save(String.valueOf(bizPacketId), c, KEY_PACKET_NAME, packetName);
        SharedPreferenceUtil.save(String.valueOf(bizPacketId), c, KEY_FORCE_UPDATE, forceUpdate);
        // ext is a JSON object whose startActivity field is kept; an empty ext writes nothing, and
        // a parse failure is ignored, so any start activity saved earlier for this id stays.
        if(!TextUtils.isEmpty(ext)){
            Ext e = null;
            try {
                e = JsonMapper.json2pojo(ext, Ext.class);
                SharedPreferenceUtil.save(String.valueOf(bizPacketId), c, KEY_START_ACTIVITY, e.startActivity);
            } catch (Exception ex) {
            }
        }

    }

}
