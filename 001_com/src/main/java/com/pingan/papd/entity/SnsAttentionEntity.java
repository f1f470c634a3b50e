/*
 * Serializable holder for a string tag, an SNS user and an SNS topic, all public fields set
 * directly by callers.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.SnsTopicInfo;
import com.ixrovo.hm.sdk.android.entity.SnsUserInfo;

import java.io.Serializable;

public class SnsAttentionEntity implements Serializable{

    private static final long serialVersionUID = -657207940726031148L;
    public String tag;
    public SnsUserInfo snsUserInfo;
    public SnsTopicInfo snsTopicInfo;

}
