/*
 * Thin ViewModel that exposes the message-box list as LiveData from MessageDBUtil and forwards
 * deletes, keyed by box code, to MessageManager; it holds no state of its own.
 */
package com.ixrovo.modulemessage.ui.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.ixrovo.modulemessage.message.MessageDBUtil;
import com.ixrovo.modulemessage.message.MessageManager;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;

import java.util.List;

public class MessageBoxViewModel extends ViewModel {

    public LiveData<List<MessageBoxItem>> getMessageBoxItems(){
        return MessageDBUtil.getMessageBoxesLiveData();
    }

    public void removeMessage(Context context,String boxCode){
        MessageManager.deleteMessage(context,boxCode);
    }
}
