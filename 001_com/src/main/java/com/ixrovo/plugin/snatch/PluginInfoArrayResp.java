/*
 * Serializable wrapper around a list of plugin info entries.
 */
package com.ixrovo.plugin.snatch;

import java.io.Serializable;
import java.util.List;

public class PluginInfoArrayResp implements Serializable {

    public List<PluginInfoResp> pluginList;
}
