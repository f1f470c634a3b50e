package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_InfoAndVideoResult implements Serializable {
    public Api_WHEELJACK_ApiPage page;
    public Api_SKYDIVE_AdNativeResponseBooth responseBooth;
    public List<String> suggestWord;
    public long hloaNum;
    public List<Api_SKYDIVE_InfoAndVideoEntity> doc;
    public List<Api_SKYDIVE_HlOAEntity> hloaList;
    public Api_SKYDIVE_AdResult adResult;
    public List<Api_SKYDIVE_InfoAndVideoEntity> recDoc;
    public boolean inquirySuggest;
}
