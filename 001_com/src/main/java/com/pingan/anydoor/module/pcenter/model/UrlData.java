/*
 * Holds URL configuration read from the host: a raw cfgList string, a cfgMap of key/value pairs,
 * and three name/id pairs. No parsing happens here. cfgList and cfgMap are set separately, so
 * nothing keeps them consistent. Each getter returns its field as stored.
 */
package com.pingan.anydoor.module.pcenter.model;

import java.util.HashMap;

/**
 * 获取从host获取url的meta
 * 
 */
public class UrlData {

    private String cfgList;
    /**
     * Typed as HashMap rather than Map, so setCfgMap accepts only a HashMap. The getter returns
     * the stored map itself.
     */
    private HashMap<String, String> cfgMap;
    /**
     * myFirst, mySecond and myThird pair with myFirstId, mySecondId and myThirdId, but each of the
     * six is set on its own.
     */
    private String myFirst;
    private String myFirstId;
    private String mySecond;
    private String mySecondId;
    private String myThird;
    private String myThirdId;

    /**
     * @return Returns the cfgMap.
     */
    public HashMap<String, String> getCfgMap() {
        return cfgMap;
    }

    /**
     * @param cfgMap The cfgMap to set.
     */
    public void setCfgMap(HashMap<String, String> cfgMap) {
        this.cfgMap = cfgMap;
    }

    /**
     * @return Returns the cfgList.
     */
    public String getCfgList() {
        return cfgList;
    }

    /**
     * @param cfgList The cfgList to set.
     */
    public void setCfgList(String cfgList) {
        // Setting cfgList leaves cfgMap unchanged.
        this.cfgList = cfgList;
    }

    public String getMySecond() {
        return mySecond;
    }

    public void setMySecond(String str) {
        this.mySecond = str;
    }

    public String getMyFirst() {
        return myFirst;
    }

    public void setMyFirst(String str) {
        this.myFirst = str;
    }

    public String getMyThird() {
        return myThird;
    }

    public void setMyThird(String str) {
        this.myThird = str;
    }

    public String getMyFirstId() {
        return myFirstId;
    }

    public void setMyFirstId(String str) {
        this.myFirstId = str;
    }

    public String getMySecondId() {
        return mySecondId;
    }

    public void setMySecondId(String str) {
        this.mySecondId = str;
    }

    public String getMyThirdId() {
        return myThirdId;
    }

    public void setMyThirdId(String str) {
        this.myThirdId = str;
    }

    @Override
    public String toString() {
        // Prints mySecond before myFirst. Any unset field appears as "null".
        return "UrlData [cfgList=" + cfgList + ", cfgMap=" + cfgMap + ", mySecond=" + mySecond + ", myFirst=" + myFirst
                + ", myThird=" + myThird + ", myFirstId=" + myFirstId + ", mySecondId=" + mySecondId + ", myThirdId="
                + myThirdId + "]";
    }

}
