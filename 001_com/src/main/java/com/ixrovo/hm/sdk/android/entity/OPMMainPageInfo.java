package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A module of the medical home page: its code and texts, its booths, and what the page adds to
 * some modules (messages, home doctor, free consults, service icons).
 */
public class OPMMainPageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String code;
    public String title;
    public String summary;
    public String imgUrl;
    public String operationContent;
    public List<OPMBooth> booths;
    public MedicalMessageInfo messageInfo;
    public FamilyDoctor familyDoctor;
    public FamousDocFreeConsult famousDocFreeConsult;
    public List<OCIconInfo> iconInfoList;

    /** The first booth, or null when the module has none. */
    public OPMBooth getFirstOPMBooth() {
        if (booths == null || booths.isEmpty()) {
            return null;
        }
        return booths.get(0);
    }
}
