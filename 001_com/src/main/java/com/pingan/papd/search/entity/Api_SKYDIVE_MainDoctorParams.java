package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_MainDoctorParams implements Serializable {
    public int pageNo;
    public int pageView;
    public String appChannel;
    public List<String> doctor_sorts;
    public Api_SKYDIVE_KeyWordDoctor key_word;
    public double lon;
    public double lat;
    public int is_test;
    public List<String> job_titles;
    public List<String> service_type;
    public List<String> dept_name;
    public List<String> city_code;
    public List<String> hospital_level;
    public int can_register_time_scope;
    public List<String> inquire_price;
    public List<String> inquire_type;
}
