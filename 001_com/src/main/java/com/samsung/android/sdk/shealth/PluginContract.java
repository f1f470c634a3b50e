/*
 * Gathers the fixed strings and URIs that a tracker plugin and its host must agree on: intent
 * actions for dashboard and tile events, intent extra keys for tile sizes, ids and dates, a shared
 * preferences file with its keys, a service class name and content provider URIs. Nothing here
 * holds state, since every member is a static final constant set once when the class loads.
 * TrackerTile reads the preferences file and the wide tile width key by their literal values, so
 * changing a value here does not change what it reads.
 */
package com.samsung.android.sdk.shealth;

import android.net.Uri;

/**
 * Package-private and final, so only classes in this package can use these names and none can
 * extend it.
 */
final class PluginContract {
    /**
     * Action names for broadcasts about the dashboard, subscriptions and the tile lifecycle; the
     * sending and receiving sides must use exactly the same string.
     */
    public static final String ACTION_DASHBOARD_PAUSED = "com.samsung.android.sdk.shealth.intent.action.DASHBOARD_PAUSED";
    public static final String ACTION_SUBSCRIBED = "com.samsung.android.sdk.shealth.intent.action.SUBSCRIBED";
    public static final String ACTION_TILE_REMOVED = "com.samsung.android.sdk.shealth.intent.action.TILE_REMOVED";
    public static final String ACTION_TILE_REQUESTED = "com.samsung.android.sdk.shealth.intent.action.TILE_REQUESTED";
    public static final String ACTION_UNSUBSCRIBED = "com.samsung.android.sdk.shealth.intent.action.UNSUBSCRIBED";
    public static final String AUTHORITY = "com.samsung.android.sdk.shealth";
    /**
     * Extra keys carrying tile sizes, ids, a date and a listener; the size keys pair by name with
     * the preference keys below.
     */
    public static final String EXTRA_GOAL_TILE_HEIGHT = "com.samsung.android.sdk.shealth.intent.extra.GOAL_TILE_HEIGHT";
    public static final String EXTRA_GOAL_TILE_WIDTH = "com.samsung.android.sdk.shealth.intent.extra.GOAL_TILE_WIDTH";
    public static final String EXTRA_PACKAGE_NAME = "com.samsung.android.sdk.shealth.intent.extra.PACKAGE_NAME";
    public static final String EXTRA_SMALL_TILE_WIDTH = "com.samsung.android.sdk.shealth.intent.extra.SMALL_TILE_WIDTH";
    public static final String EXTRA_TILE_DATE = "com.samsung.android.sdk.shealth.intent.extra.TILE_DATE";
    public static final String EXTRA_TILE_HEIGHT = "com.samsung.android.sdk.shealth.intent.extra.TILE_HEIGHT";
    public static final String EXTRA_TILE_ID = "com.samsung.android.sdk.shealth.intent.extra.TILE_ID";
    public static final String EXTRA_TILE_PROVIDER_EVENT_LISTENER = "com.samsung.android.sdk.shealth.intent.extra.TILE_PROVIDER_EVENT_LISTENER";
    public static final String EXTRA_TILE_PROVIDER_ID = "com.samsung.android.sdk.shealth.intent.extra.TILE_PROVIDER_ID";
    public static final String EXTRA_TILE_PROVIDER_TYPE = "com.samsung.android.sdk.shealth.intent.extra.TILE_PROVIDER_TYPE";
    public static final String EXTRA_WIDE_TILE_WIDTH = "com.samsung.android.sdk.shealth.intent.extra.WIDE_TILE_WIDTH";
    /**
     * TrackerTile opens this file by its literal name and reads the wide tile width key from it to
     * cap the icon width.
     */
    public static final String SHARED_PREFERENCES = "sdk_shealth";
    public static final String SP_KEY_DASHBOARD_ENABLED = "dashboard_enabled";
    public static final String SP_KEY_GOAL_TILE_HEIGHT = "goal_tile_height";
    public static final String SP_KEY_GOAL_TILE_WIDTH = "goal_tile_width";
    public static final String SP_KEY_SMALL_TILE_WIDTH = "small_tracker_tile_width";
    public static final String SP_KEY_TILE_HEIGHT = "tracker_tile_height";
    public static final String SP_KEY_WIDE_TILE_WIDTH = "wide_tracker_tile_width";
    /**
     * Kept as a string so the service can be named without referring to the class itself.
     */
    public static final String TRACKER_SERVICE_CLASS_NAME = "com.samsung.android.sdk.shealth.PluginService";
    /**
     * Root URI of the provider, built from the same value as AUTHORITY.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.sdk.shealth");

    /**
     * Table and column names for the tile controller table reached through the provider.
     */
    public static final class TileControllerInfo {
        public static final String PLUGIN_COMMAND = "plugin_command";
        public static final String TABLE_NAME = "tile_controller";
        public static final String TILE_CONTROLLER_ID = "tile_controller_id";
        public static final String TILE_CONTROLLER_PACKAGENAME = "package_name";
        /**
         * Appends the table name to the root URI, giving the root followed by /tile_controller.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(PluginContract.CONTENT_URI, "tile_controller");
    }
}
