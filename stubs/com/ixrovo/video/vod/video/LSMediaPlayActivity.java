/* Stand-in for the live plugin's (com.ixrovo.video) replay and on-demand video page: the plugin's APK is not in the tree. The page shows what the app hands it and a player view that plays nothing (PluginPlayerPage). */
package com.ixrovo.video.vod.video;

import android.os.Bundle;

import com.ixrovo.video.PluginPlayerPage;
import com.ryg.dynamicload.DLBasePluginFragmentAutoActivity;

public class LSMediaPlayActivity extends DLBasePluginFragmentAutoActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new PluginPlayerPage(that, getIntent()));
    }
}
