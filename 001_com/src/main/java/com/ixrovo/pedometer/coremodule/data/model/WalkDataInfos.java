package com.ixrovo.pedometer.coremodule.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The server's walk days (healthcenter.getPersonalPhoneWalkData).
 */
public class WalkDataInfos implements Serializable {
    public List<WalkDataInfo> walkDataInfos;
}
