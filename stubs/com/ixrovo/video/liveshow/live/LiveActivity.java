/* Stand-in for the live plugin's (com.ixrovo.video) live room page (live links, live lists, search, banners): the plugin's APK is not in the tree. The page shows what the app hands it and a player view that plays nothing (PluginPlayerPage). */
package com.ixrovo.video.liveshow.live;

import android.os.Bundle;

import com.ixrovo.video.PluginPlayerPage;
import com.ryg.dynamicload.DLBasePluginFragmentAutoActivity;

public class LiveActivity extends DLBasePluginFragmentAutoActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new PluginPlayerPage(that, getIntent()));
    }
}
