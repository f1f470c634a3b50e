package com.ixrovo.selectpic.loader;

import com.ixrovo.selectpic.bean.MediaFolder;

import java.util.List;

public interface MediaLoadCallback {
    void loadMediaSuccess(List<MediaFolder> folders);
}
