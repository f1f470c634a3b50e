package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_PUDoctorEntity implements Serializable {
    public String avatar;
    public int doctor_source;
    public long doctor_id;
    public int index;
    public String cap_switch_bits;
    public String doctor_type;
    public int doctor_on_line;
    public boolean gold_charge_inner_doctor;
    public boolean plain_charge_inner_doctor;
    public boolean person_doctor;
    public boolean free_inner_doctor;
    public boolean can_register;
    public boolean hurun;
    public boolean is_trad_doctor;
    public String doctor_name;
    public String hospital_name;
    public String original_hospital_name;
    public long inquiry_price;
    public String job_title_text;
    public String dept_name;
    public String doctor_consult_time;
    public boolean private_doctor_signed;
    public long rights_price;
    public long original_inquire_price;
    public List<Api_SKYDIVE_DiseaseTag> disease_tags;
    public String expert_in;
    public double good_rate;
    public long service_num;
    public List<String> doctor_qualification_tags;
    public List<String> service_tag_name;
    public List<Api_SKYDIVE_InfoAndVideoEntity> headLines;
    public Api_SKYDIVE_ImgOnly imgOnly;
    public String adName;
    public String adId;
    public int hasresult;
}
