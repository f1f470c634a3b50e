package com.iloan.pluginHelpler;

/**
 * Stand-in for the callback type of the partner loan plugin library (not shipped): the answer the
 * plugin sends back to the H5 page.
 */
public interface SendInfoToH5Listener {
    void sendInfoToH5(String info);
}
