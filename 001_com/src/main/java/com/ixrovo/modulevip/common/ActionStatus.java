/*
 * Tracks in-flight actions by string key so a caller can skip a duplicate: checkAndMark claims a
 * key, removeAction releases it and clearAll drops every key at once.
 */
package com.ixrovo.modulevip.common;

import java.util.HashMap;

public class ActionStatus {
    private HashMap<String, Object> actionFlags = new HashMap<>();

    /**
     * If the key is absent, this records it and returns false, so the first caller goes ahead; it
     * returns true while the key stays recorded. Only the key's presence matters, since the stored
     * value is always false.
     */
    public boolean checkAndMark(String actionKey) {
        if (actionFlags == null) {
            actionFlags = new HashMap<>();
        }
        if (actionFlags == null || !actionFlags.containsKey(actionKey)) {
            actionFlags.put(actionKey, false);
            return false;
        }

        return true;
    }

    public void removeAction(String actionKey) {
        if (actionFlags == null) {
            return;
        }

        actionFlags.remove(actionKey);
    }

    public void clearAll() {
        if (actionFlags == null) {
            return;
        }

        actionFlags.clear();
        // After this the map is null until a later checkAndMark creates it again.
        actionFlags = null;
    }
}
