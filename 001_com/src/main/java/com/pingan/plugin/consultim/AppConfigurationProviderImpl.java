/*
 * Answers the IM library's configuration lookups with the content EnvWrapper holds for the same
 * key.
 */
package com.pingan.plugin.consultim;

import com.ixrovo.consult.im.AppConfigurationProvider;
import com.ixrovo.pajkenvirenment.EnvWrapper;

public class AppConfigurationProviderImpl implements AppConfigurationProvider {

    @Override
    public String queryConfig(String key) {
        return EnvWrapper.getConfigContent(key);
    }
}
