package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A booth of a home page module: its code and its showcases.
 */
public class OPMBooth implements Serializable {

    private static final long serialVersionUID = 1L;

    public String code;
    public String name;
    public List<OPMShowcase> showcases;
}
