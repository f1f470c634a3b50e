/*
 * Describes one doctor service as a type, a text and dark and light icons. The nested enum gives
 * each bottom type a mask value.
 */
package com.pingan.consultation.model;

/**
 * 用于对服务类型的描述
 */
public class DoctorServiceType {
    public int type;
    public String serviceDesp;
    public int iconDarkResource;
    public int iconLightResource;
    public boolean isLight;

    /**
     * Only the dark icon is set here; iconLightResource stays 0 and isLight stays false until they
     * are assigned.
     */
    public DoctorServiceType(int type, String desp, int resource) {
        this.type = type;
        this.serviceDesp = desp;
        this.iconDarkResource = resource;
    }

    public enum DoctorServiceBottomType {
        PRISCRIPTION(1);
        int mask;

        DoctorServiceBottomType(int param) {
            mask = param;
        }

        public int getMask() {
            return mask;
        }
    }
}
