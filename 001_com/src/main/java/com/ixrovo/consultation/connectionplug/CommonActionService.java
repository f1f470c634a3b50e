package com.ixrovo.consultation.connectionplug;

/**
 * Common actions the host offers to consult plugins; NULL offers none.
 */
public interface CommonActionService {

    CommonActionService NULL = new CommonActionService() {
    };
}
