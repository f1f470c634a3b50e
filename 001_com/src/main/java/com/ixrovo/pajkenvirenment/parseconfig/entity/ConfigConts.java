/*
 * Collects the JSON field names that ConfigEntity reads, plus one config file name, as implicitly
 * static final strings.
 */
package com.ixrovo.pajkenvirenment.parseconfig.entity;

public interface ConfigConts {

    String TAG_CONFIG_KEY = "configKey";
    String TAG_CONFIG_VALUE = "configValue";
    String TAG_CONTENT = "Content";
    String TAG_DESC = "Desc";
    String TAG_TYPE = "Type";
    /**
     * TAG_DOMAIN is read inside the nested configValue JSON, while TAG_CONFIG_DOMAIN is read on
     * the outer object; JSON keys are case-sensitive, so the two are not interchangeable.
     */
    String TAG_DOMAIN = "Domain";
    String TAG_CONFIG_DOMAIN = "domain";


    String CONFIG_FILE_NAME_IN_PACKAGE = "config.json";
}
