package com.ixrovo.bricksandroid.basicsupport.MobileApi;

/**
 * Progress (percent of the file sent) and end of a file upload to the gateway.
 */
public interface IOnFileProgressLisenter {
    void onProgress(int currentProcess);

    void onFinish(String result);
}
