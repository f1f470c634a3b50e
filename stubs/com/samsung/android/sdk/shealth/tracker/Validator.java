package com.samsung.android.sdk.shealth.tracker;

import java.util.regex.Pattern;

/**
 * Stand-in for the Samsung Health tracker SDK's id checks (the SDK jar is not served): a tracker
 * id is a dotted name of letters, digits and underscores, a tile id one such part.
 */
final class Validator {
    private static final Pattern ID = Pattern.compile("[A-Za-z0-9_]+");
    private static final Pattern TRACKER_ID = Pattern.compile("[A-Za-z0-9_]+(\\.[A-Za-z0-9_]+)*");

    private Validator() {
    }

    static boolean isValidId(String id) {
        return ID.matcher(id).matches();
    }

    static boolean isValidTrackerId(String trackerId) {
        return TRACKER_ID.matcher(trackerId).matches();
    }
}
