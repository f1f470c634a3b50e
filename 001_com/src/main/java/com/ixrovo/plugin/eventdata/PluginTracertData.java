/*
 * Pairs a method name with labels; toString needs labels to be non-null.
 */
package com.ixrovo.plugin.eventdata;

import java.util.List;

public class PluginTracertData {

    public String methodName;
    public List<String> labels;

    @Override
    public String toString() {
        return "[ methodName = " + methodName + ", lable = " + labels.toString() + " ]";
    }
}
