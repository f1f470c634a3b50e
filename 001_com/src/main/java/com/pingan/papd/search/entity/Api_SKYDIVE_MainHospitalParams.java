package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_MainHospitalParams implements Serializable {
    public int pageNo;
    public int pageView;
    public List<String> hospital_sorts;
    public double lat;
    public double lon;
    public Api_SKYDIVE_KeyWordHospital key_word;
    public List<String> city_code;
}
