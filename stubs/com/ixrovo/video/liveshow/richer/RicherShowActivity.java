/* Stand-in for the live plugin's (com.ixrovo.video) rich live show page (style 30 links): the plugin's APK is not in the tree. The page shows what the app hands it and a player view that plays nothing (PluginPlayerPage). */
package com.ixrovo.video.liveshow.richer;

import android.os.Bundle;

import com.ixrovo.video.PluginPlayerPage;
import com.ryg.dynamicload.DLBasePluginFragmentAutoActivity;

public class RicherShowActivity extends DLBasePluginFragmentAutoActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new PluginPlayerPage(that, getIntent()));
    }
}
