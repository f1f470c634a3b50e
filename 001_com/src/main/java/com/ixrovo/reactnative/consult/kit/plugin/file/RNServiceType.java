/*
 * Enum of two service kinds, each pairing a numeric id, 0 or 1, with a text label. Only the id has
 * a getter.
 */
package com.ixrovo.reactnative.consult.kit.plugin.file;

public enum RNServiceType {
    PRIVATE(0, "私有云"),
    PUBLIC(1,"公有云");

    private int serviceId;
    private String serviceLabel;

    RNServiceType(int type,String typeLabel){
        this.serviceId = type;
        this.serviceLabel = typeLabel;
    }

    public int getServiceId() {
        return serviceId;
    }
}
