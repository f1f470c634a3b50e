/*
 * Serializable wrapper whose value field carries a list of NotificationProfile objects.
 */
package com.ixrovo.modulemessage.message.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiArcheryNotificationProfileArrayResp implements Serializable {
    public ArrayList<NotificationProfile> value;
}
