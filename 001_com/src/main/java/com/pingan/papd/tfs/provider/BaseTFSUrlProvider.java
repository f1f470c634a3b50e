/*
 * Common parent that fixes the provider type to TFSUrl; it adds no behaviour.
 */
package com.pingan.papd.tfs.provider;

import com.pingan.papd.tfs.TFSUrl;

public abstract class BaseTFSUrlProvider implements ITFSUrlProvider<TFSUrl> {
    public BaseTFSUrlProvider() {
    }
}
