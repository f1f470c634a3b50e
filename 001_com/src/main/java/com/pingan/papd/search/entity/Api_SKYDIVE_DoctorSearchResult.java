package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_DoctorSearchResult implements Serializable {
    public Api_WHEELJACK_ApiPage page;
    public Api_SKYDIVE_AdResult adResult;
    public List<Api_SKYDIVE_PUDoctorEntity> doctorList;
    public List<String> suggestWord;
    public boolean inquirySuggest;
}
