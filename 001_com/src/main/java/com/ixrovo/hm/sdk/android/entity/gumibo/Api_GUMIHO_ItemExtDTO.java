/*
 * The fields have package access, so only classes in this package can read or set them.
 */
package com.ixrovo.hm.sdk.android.entity.gumibo;

import java.io.Serializable;

public class Api_GUMIHO_ItemExtDTO implements Serializable {

    String promtion;

    String extAttr;

    String shortTitle;

    String transparentPicture;
}
