/*
 * Response body of the plugin info request; JKPluginUpdate serializes pluginList for its listener.
 */
package com.ixrovo.reactnative.model;

import java.io.Serializable;
import java.util.List;

public class PluginInfoArrayResp implements Serializable {
    public List<PluginInfoResp> pluginList;
}
