/*
 * Resolves a TFSUrl by asking an ordered list of providers, public then private, and using the
 * first that accepts it. The public provider takes an empty token and the private one a non-empty
 * token, so exactly one matches any non-null TFSUrl.
 */
package com.pingan.papd.tfs;

import com.pingan.papd.tfs.provider.ITFSUrlProvider;
import com.pingan.papd.tfs.provider.PrivateTFSUrlProvider;
import com.pingan.papd.tfs.provider.PublicTFSUrlProvider;

import java.util.ArrayList;
import java.util.List;

public class TFSUrlProviderWrapper {

    private static TFSUrlProviderWrapper instance;
    private List<ITFSUrlProvider> providers;

    private TFSUrlProviderWrapper() {
        providers = new ArrayList<>();
        providers.add(new PublicTFSUrlProvider());
        providers.add(new PrivateTFSUrlProvider());
    }

    public static TFSUrlProviderWrapper getInstance() {
        if (instance == null) {
            instance = new TFSUrlProviderWrapper();
        }
        return instance;
    }

    public String resolve(TFSUrl tfsUrl) {
        // A null input gives an empty string, whereas the delegates return null for an empty key,
        // so callers may see either.
        if (tfsUrl == null) {
            return "";
        }

        for (ITFSUrlProvider provider : providers) {
            if (provider.accepts(tfsUrl)) {
                return provider.buildUrl(tfsUrl);
            }
        }

        return "";
    }

}
