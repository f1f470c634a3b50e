/*
 * A message box fragment variant that creates a MessageBoxViewModel scoped to itself and feeds the
 * view model's item list into the inherited onUpdateMsgBoxList handler. newInstance passes an int
 * type through the fragment arguments.
 */
package com.ixrovo.modulemessage.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import com.ixrovo.modulemessage.ui.viewmodel.MessageBoxViewModel;

public class MessageBoxVipFragment extends MessageBoxFragment {

    @Override
    protected void initViewModel() {
        mMessageViewModel = ViewModelProviders.of(this).get(MessageBoxViewModel.class);
        mMessageViewModel.getMessageBoxItems().observe(this, this::onUpdateMsgBoxList);
    }

    public static MessageBoxVipFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        // The type is stored under the key "planes", so any code that reads the arguments must use
        // that same key.
        bundle.putInt("planes", type);
        MessageBoxVipFragment fragment = new MessageBoxVipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
