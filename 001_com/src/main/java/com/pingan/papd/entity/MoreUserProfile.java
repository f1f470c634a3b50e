/*
 * Extends UserProfile without adding any fields or methods of its own.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.UserProfile;

public class MoreUserProfile extends UserProfile
{
}
