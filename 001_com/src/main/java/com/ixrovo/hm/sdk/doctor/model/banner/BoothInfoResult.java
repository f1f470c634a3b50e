package com.ixrovo.hm.sdk.doctor.model.banner;

import java.io.Serializable;
import java.util.List;

/**
 * A booth (ad slot) with the resources it shows.
 */
public class BoothInfoResult implements Serializable {
    public List<ResourceDetail> resources;
}
