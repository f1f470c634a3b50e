/*
 * Passes plugin scheme URLs on to the app's SchemeUtil.
 */
package com.pingan.papd.plugin;

import android.content.Context;

import com.ixrovo.consultation.connectionplug.SchemeService;
import com.ixrovo.consultation.connectionplug.UrlScheme;
import com.pingan.papd.utils.SchemeUtil;

public class SchemeServiceImpl implements SchemeService{

    private Context context;

    public SchemeServiceImpl(Context context){
        this.context = context;
    }

    @Override
    public boolean processScheme(UrlScheme urlScheme) {
        // Uses the context carried in the UrlScheme and passes null as the first argument;
        // processScheme returns false regardless of what the handler did.
        SchemeUtil.handleScheme(null,urlScheme.mContext,urlScheme.url);
        return false;
    }
}
