/*
 * Wrapper whose value field carries a list of plain strings.
 */
package com.ixrovo.modulemessage.message.entity;

import java.util.ArrayList;

public class LancerActionByMsgBoxCodeRes {
    public ArrayList<String> value;
}
