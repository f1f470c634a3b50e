package com.pingan.papd.ui.activities;

/**
 * Answer of DoctorListActivity's paged request for the doctors of a tag with a capability filter;
 * handled as the department answer is.
 */
class DoctorsByTagPageCallback extends DoctorsByDeptCallback {

    DoctorsByTagPageCallback(DoctorListActivity activity) {
        super(activity);
    }
}
