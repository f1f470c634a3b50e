package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_HospitalSearchResult implements Serializable {
    public Api_WHEELJACK_ApiPage page;
    public Api_SKYDIVE_AdResult adResult;
    public List<Api_SKYDIVE_HospitalEntity> hospitalList;
    public List<Api_SKYDIVE_HospitalEntity> recHospitalList;
    public boolean inquirySuggest;
    public List<String> suggestWord;
}
