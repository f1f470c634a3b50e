package com.ixrovo.consultation.connectionplug.navigator;

import android.content.Context;

import com.ixrovo.consultation.connectionplug.params.ChatParams;

/**
 * serviceType is passed apart from params, although ChatParams carries its own serviceType;
 * nothing in this interface requires the two to agree.
 */
public interface IChatNavigator<T> {

    /**
     * the callback when process logic completed in method processLogic
     */
    interface ICallback{
        /**
         * called when the navigation logic has completed
         */
        void onComplete();

        /**
         * called when the navigation from host to plugin has completed
         */
        void onHost2PluginComplete();
    }

    /**
     * process the logic need to deal in one IChatNavigator
     *
     * @param context
     *  the context is in current activity
     * @param serviceType
     *   int serviceType
     * @param params
     *  ChatParams for the chat page
     * @param callback
     *  ICallback
     */
    void processLogic(Context context, int serviceType, ChatParams params, ICallback callback);
}
