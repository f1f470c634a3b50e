/*
 * Gson-mapped packets.json response: the "packets" list of plugin entries plus a master enable
 * switch that both parsers check before processing packets.
 */
package com.pingan.papd.download;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 动态获取插件信息实体类
 *
 */
public class DynamicRespInfo implements Serializable {
    private static final long serialVersionUID = -4828671332211137891L;
    /**
     * 插件列表
     */
    @SerializedName("packets")
    public List<PluginPacketEntity> pluginPacketEntityList;

    /**
     * 插件总开关,默认关
     */
    public boolean enable;
}
