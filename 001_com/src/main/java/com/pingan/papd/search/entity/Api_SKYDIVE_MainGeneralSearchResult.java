package com.pingan.papd.search.entity;

import java.io.Serializable;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_MainGeneralSearchResult implements Serializable {
    public Api_SKYDIVE_SearchEntranceResult searchEntrances;
    public Api_SKYDIVE_SearchPromotion searchPromotion;
    public Api_SKYDIVE_MedicineSearchResult medicines;
    public Api_SKYDIVE_DoctorSearchResult doctors;
    public Api_SKYDIVE_HospitalSearchResult hospitals;
    public Api_SKYDIVE_InfoAndVideoResult infoAndVideoes;
    public long tabCode;
}
