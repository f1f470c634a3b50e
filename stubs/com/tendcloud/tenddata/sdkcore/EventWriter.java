package com.tendcloud.tenddata.sdkcore;

import java.util.Map;

/**
 * Stand-in for the analytics core's event writer (not in the tree): what EventCache files each
 * event through.
 */
interface EventWriter {
    void saveEvent(String session, String eventId, String label, long time, Map<String, Object> params);
}
