package com.pingan.papd.im.model;

import java.io.Serializable;

/**
 * The friend profile of a private chat row (PrivateChatItem keeps it beside the user profile); it is
 * serialized with that row.
 */
public class FriendProfile implements Serializable {
    private static final long serialVersionUID = 1L;
}
