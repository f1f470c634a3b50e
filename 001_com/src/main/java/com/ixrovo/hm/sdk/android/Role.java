/*
 * Relation-type string constants; each value is its field name without the RELATION_TYPE_ prefix.
 */
package com.ixrovo.hm.sdk.android;

public class Role {
    public static final String RELATION_TYPE_CHRONIC_DOCTOR = "CHRONIC_DOCTOR";
    public static final String RELATION_TYPE_EXTERNAL_DOCTOR = "EXTERNAL_DOCTOR";
    public static final String RELATION_TYPE_FAMILY_DOCTOR = "FAMILY_DOCTOR";
}
