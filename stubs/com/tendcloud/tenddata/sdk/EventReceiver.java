package com.tendcloud.tenddata.sdk;

/**
 * Stand-in for the analytics SDK's request receiver (not in the tree), subscribed on the SDK's
 * bus for the requests queued as message 103. The uploader they were for is not here: nothing is
 * sent, the request is marked flushed.
 */
final class EventReceiver extends EventBase<PendingRequest> {

    private static final EventReceiver INSTANCE = new EventReceiver();

    static EventReceiver getInstance() {
        return INSTANCE;
    }

    @Override
    public void onEvent(PendingRequest request) {
        if (request == null) {
            return;
        }
        request.flushed = true;
        Logger.logInfo("request " + request.name + " kept on this device");
    }
}
