package com.ixrovo.hm.sdk.doctor.model.banner;

import java.io.Serializable;

/**
 * One resource of a booth: the picture a banner page shows.
 */
public class ResourceDetail implements Serializable {
    public String pictureUrl;
}
