/*
 * Callback for loading message-box actions: one method delivers the loaded list, and the other
 * signals completion.
 */
package com.ixrovo.modulemessage.message;

import com.ixrovo.modulemessage.message.entity.ActionRelateMsgBoxDTO;

import java.util.ArrayList;

public interface IActionRelateMsgBoxResponse {

     void onActionsLoaded(ArrayList<ActionRelateMsgBoxDTO> actionList);

    void onComplete();

}
