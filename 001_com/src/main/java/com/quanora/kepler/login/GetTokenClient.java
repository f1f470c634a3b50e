package com.quanora.kepler.login;

import android.content.Context;
import android.os.Bundle;

import com.quanora.kepler.internal.PlatformServiceClient;

final class GetTokenClient extends PlatformServiceClient {
    /**
     * Uses message types 65536 and 65537 with protocol version 20170518; the reply type must stay
     * paired with the request type.
     */
    GetTokenClient(Context context, String applicationId) {
        // request message type, reply message type, protocol version
        super(context, 65536,
                65537, 20170518, applicationId);
    }

    /**
     * The request carries no extra fields beyond what the base client adds.
     */
    @Override
    protected void populateRequestBundle(Bundle data) {
        // No data needed
    }
}
