/*
 * Holds a home-page payload of page elements, a checksum and doctor info, and can hand out a copy
 * whose list can be changed without touching the original.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

public class HomepageElementResult {

    public List<OPMMainPageInfo> data;

    public String checksum;

    public FamilyDoctor doctorInfo;

    /**
     * data must not be null, since the ArrayList copy constructor throws on null. The copy gets a
     * new list but shares the element objects and doctorInfo with the source.
     */
    public HomepageElementResult copy() {
        HomepageElementResult homepageElementResult = new HomepageElementResult();
        homepageElementResult.data = new ArrayList<OPMMainPageInfo>(data);
        homepageElementResult.checksum = checksum;
        homepageElementResult.doctorInfo = doctorInfo;
        return homepageElementResult;
    }

    /**
     * doctorInfo is left out of this text.
     */
    @Override
    public String toString() {
        return "HomepageElementResult{" +
                "data=" + data +
                ", checksum='" + checksum + '\'' +
                '}';
    }
}
