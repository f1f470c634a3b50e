/*
 * Converts server doctor-profile responses into lists of local DoctorProfile objects by parsing
 * the data text of each entry. The two serverToLocal overloads run the same loop and differ only
 * in the response type they accept. A null response gives null, and a response without entries
 * gives an empty list. An entry whose text fails JSON parsing is skipped after its stack trace is
 * printed, so the result can be shorter than the entries.
 */
package com.ixrovo.hm.sdk.android.converter;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.pingan.e.a.b.DoctorProfileArrayResponse;
import com.pingan.e.a.b.DoctorProfileListResponse;
import com.pingan.e.a.b.ServerDoctorProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DoctorProfileListConverter {

    public List<DoctorProfile> serverToLocal(DoctorProfileListResponse response) {
        List<DoctorProfile> localModelList = null;
        if (response != null) {
            localModelList = new ArrayList<DoctorProfile>();
            if (response.entries != null) {
                DoctorProfile localModel;
                for (ServerDoctorProfile serverModel : response.entries) {
                    try {
                        // The try sits inside the loop, so a JSONException from one entry drops
                        // only that entry and the later entries are still converted.
                        localModel = DoctorProfile.deserialize(serverModel.getData());
                        localModelList.add(localModel);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return localModelList;
    }

    /**
     * Same steps as the overload above, applied to the array response type; changing one without
     * the other would make the two results diverge for the same entries.
     */
    public List<DoctorProfile> serverToLocal(DoctorProfileArrayResponse response) {
        List<DoctorProfile> localModelList = null;
        if (response != null) {
            localModelList = new ArrayList<DoctorProfile>();
            if (response.entries != null) {
                DoctorProfile localModel;
                for (ServerDoctorProfile serverModel : response.entries) {
                    try {
                        localModel = DoctorProfile.deserialize(serverModel.getData());
                        localModelList.add(localModel);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return localModelList;
    }

}
