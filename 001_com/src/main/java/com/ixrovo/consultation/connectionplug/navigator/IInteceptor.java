package com.ixrovo.consultation.connectionplug.navigator;

import com.ixrovo.consultation.connectionplug.params.ChatParams;
import com.ixrovo.consultation.connectionplug.params.InteceptorParams;

/**
 * An implementation runs only for types where handleInteceptor returns true; processLogic then
 * reports through the caller's ICallback.
 */
public interface IInteceptor<T> {

    /**
     * whether this inteceptor handles the given type
     * @param intextType
     */
    boolean handleInteceptor(InteceptType intextType);

    /**
     * process the logic need to deal in one IInteceptor
     *
     * @param interceptorParams
     * @param params
     *  params
     * @param callback
     *  ICallback
     */
    void processLogic(InteceptorParams interceptorParams, ChatParams params, IChatNavigator.ICallback callback);

}
