package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_DoctorSelect implements Serializable {
    public List<Api_SKYDIVE_NameCodeEntity> service_type;
    public List<Api_SKYDIVE_NameCodeEntity> inquiry_type;
    public List<Api_SKYDIVE_NameCodeEntity> job_title;
    public List<Api_SKYDIVE_NameCodeEntity> inquiry_price;
    public List<Api_SKYDIVE_NameCodeEntity> hospital_level;
    public List<Api_SKYDIVE_NameCodeEntity> dept_name;
    public List<Api_SKYDIVE_NameCodeEntity> handler_time;
}
