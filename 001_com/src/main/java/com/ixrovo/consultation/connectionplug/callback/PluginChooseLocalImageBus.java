/*
 * Carries a list of local image URLs and an int source code; the constructor stores the given list
 * itself, not a copy.
 */
package com.ixrovo.consultation.connectionplug.callback;

import java.util.ArrayList;

public class PluginChooseLocalImageBus {
    public ArrayList<String> localUrls;
    public int source;

    public PluginChooseLocalImageBus(ArrayList<String> localUrls, int source){
        this.localUrls = localUrls;
        this.source = source;
    }
}
