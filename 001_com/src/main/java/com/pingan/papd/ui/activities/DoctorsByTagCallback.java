package com.pingan.papd.ui.activities;

/**
 * Answer of DoctorListActivity's request for one page of the doctors of a tag; handled as the
 * department answer is.
 */
class DoctorsByTagCallback extends DoctorsByDeptCallback {

    DoctorsByTagCallback(DoctorListActivity activity) {
        super(activity);
    }
}
