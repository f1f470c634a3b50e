/*
 * Forwards every signature request to a callback that callers must first assign to the static mSC.
 */
package com.valvabex.pluginboard.portals;

public class DataMaker {

    public static interface SignatureCreate{

        public String getSignature(String sign);

    }

    public static SignatureCreate mSC;

    public static String getSignature(String str){
        return mSC.getSignature(str);
    }

}
