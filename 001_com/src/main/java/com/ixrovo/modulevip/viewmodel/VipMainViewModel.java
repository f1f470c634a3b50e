/*
 * Hands the VIP main screen the unread message count as LiveData, returning whatever
 * MessageManager gives for the supplied Context.
 */
package com.ixrovo.modulevip.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.ixrovo.modulemessage.message.MessageManager;
import com.ixrovo.modulemessage.message.model.MsgUnReadCount;

public class VipMainViewModel extends ViewModel {

    private MutableLiveData<MsgUnReadCount> unReadCount = new MutableLiveData<>();


    public LiveData<MsgUnReadCount> getUnReadCount(Context context) {
        return MessageManager.getUnReadCount(context);
    }
}
