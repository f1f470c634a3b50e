/*
 * Plain holder pairing a string key with a string value.
 */
package com.ixrovo.mensesrecord.entity;

public class PeriodRecordKV {
    public String key;

    public String val;
}
