package com.ixrovo.consultation.connectionplug.navigator;

import com.ixrovo.consultation.connectionplug.params.ChatParams;
import com.ixrovo.consultation.connectionplug.params.InteceptorParams;

/**
 * The callback passed here is the one handed on to the selected IInteceptor, so completion is
 * reported through it.
 */
public interface IInteceptManager {

    /**
     * choose the inteceptor for the given type and let it process
     * @param interceptType the type of the inteceptor
     * @param params the params is for IInteceptor params
     * @param consultParams the consultParams is for the ChatParams
     * @param callback the callback notified when processing completes
     */
    void process(InteceptType interceptType, InteceptorParams params, ChatParams consultParams, IChatNavigator.ICallback callback);
}
