package com.pingan.papd.search.entity;

import java.io.Serializable;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_HospitalEntity implements Serializable {
    public int index;
    public int hasresult;
    public long hospital_id;
    public String hospital_img;
    public String hospital_name;
    public boolean can_register;
    public String hospital_level_text;
    public String hospital_address;
    public double distance;
}
