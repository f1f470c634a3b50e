package com.tendcloud.tenddata.sdkcore;

/**
 * Stand-in for the analytics core's store provider (not in the tree): the processing handler
 * brackets each message with start and stop.
 */
interface SdkProvider extends EventWriter {
    void start();

    void stop();
}
