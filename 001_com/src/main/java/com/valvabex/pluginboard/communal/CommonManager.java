/*
 * Holds no state or behaviour; it has only a public no-argument constructor.
 */
package com.valvabex.pluginboard.communal;

public class CommonManager {

    public CommonManager(){}
}
