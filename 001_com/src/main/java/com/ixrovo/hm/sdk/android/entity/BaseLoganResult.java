/*
 * Serializable base that carries only a LoganPage in the public page field.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

public class BaseLoganResult implements Serializable {

    private static final long serialVersionUID = -8898579133407907914L;

    public LoganPage page;
}
