/*
 * Wrapper whose only field, value, carries a single boolean result.
 */
package com.ixrovo.modulemessage.message.entity;

public class ApiBoolResp {
    public boolean value;
}
