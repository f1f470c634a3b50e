/*
 * Declares a service that inherits all behaviour from DLProxyService unchanged.
 */
package com.ixrovo.video.launcher.service;

import com.ryg.dynamicload.DLProxyService;

public class RoomChatProxyService extends DLProxyService {
}
