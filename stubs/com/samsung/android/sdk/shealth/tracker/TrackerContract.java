package com.samsung.android.sdk.shealth.tracker;

import android.net.Uri;

/**
 * Stand-in for the Samsung Health tracker SDK's provider contract (the SDK jar is not served):
 * the tile URIs of the S Health app's provider, which is not installed here.
 */
final class TrackerContract {
    static final String AUTHORITY = "com.samsung.android.sdk.shealth.tracker";

    private TrackerContract() {
    }

    static final class TileInfo {
        static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/tile");
        static final Uri CONTENT_URI_POST = Uri.withAppendedPath(CONTENT_URI, "post");
        static final Uri CONTENT_URI_REMOVE = Uri.withAppendedPath(CONTENT_URI, "remove");

        private TileInfo() {
        }
    }
}
