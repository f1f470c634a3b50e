/*
 * Plain holder for a tag recommendation result, with no JSON conversion.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.List;

public class RecommendTagResult {
    public boolean isSuccess;
    public boolean isCacheData;
    public List<RecsysTagNode> recommendList;
}
