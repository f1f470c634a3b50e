package com.pingan.papd.listener;

import com.ixrovo.hm.sdk.android.entity.RCTagInfo;

import java.util.List;

/**
 * Told the tags chosen in a tag list whenever the choice changes.
 */
public interface TagListener {
    void onTagsSelected(List<RCTagInfo> selectedTags);
}
