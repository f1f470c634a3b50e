/*
 * Parses a user-profile response, saves the profile through the database manager obtained from the
 * manager's context, and reports the result to the listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.listener.OnGetUserProfileLisener;
import com.pingan.db.DbManager;
import com.pingan.protocol.api.request.GetUserProfileRequest;
import com.pingan.protocol.api.response.UserProfileResponse;

class NetManager$18 implements Runnable {
	final NetManager this$0;
	final GetUserProfileRequest req;
	final OnGetUserProfileLisener lsn;

	NetManager$18(NetManager manager, GetUserProfileRequest request, OnGetUserProfileLisener listener) {
		this$0 = manager;
        req = request;
        lsn = listener;
    }

	@Override
	public void run() {
        UserProfile profile = null;
        // The try covers both parsing and saving, so an exception from either one reports failure
        // with code 4097 and the exception's message. A missing response skips both steps and
        // reports success with a null profile.
        if (req.getResponse() != null)
            try {
                profile = UserProfile.deserialize(req.getResponse().getData().toString());
                // Only a non-null profile is saved. A null one still reaches the success callback.
                if (profile != null)
                    DbManager.getInstance(this$0.mContext).saveOrUpdate(profile);
            } catch (Exception exception) {
            	if (lsn != null)
                lsn.onComplete(false, null, 4097, exception.getMessage());
                exception.printStackTrace();
                return;
            }
        if (lsn != null)
        	lsn.onComplete(true, profile, 0, null);
    }
}
