/*
 * Wrapper whose value field carries a list of ActionRelateMsgBoxDTO entries.
 */
package com.ixrovo.modulemessage.message.entity;

import java.util.ArrayList;

public class LancerActionRelateMsgBoxResp {
    public ArrayList<ActionRelateMsgBoxDTO> value;
}
