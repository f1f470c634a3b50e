/*
 * Delivers a result as a JSON string, as UserProfileService.getLocation accepts.
 */
package com.ixrovo.consultation.connectionplug.callback;

public interface JsonCallback {
    void callback(String jsonStr);
}
