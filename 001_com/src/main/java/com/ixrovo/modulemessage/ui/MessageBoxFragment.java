package com.ixrovo.modulemessage.ui;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixrovo.modulemessage.R;
import com.ixrovo.modulemessage.message.MessageManager;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.ixrovo.modulemessage.ui.adapter.MessageBoxAdapter;
import com.ixrovo.modulemessage.ui.viewmodel.MessageBoxViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The message-box list of the message module: the visible boxes of the local message database
 * (of the "planes" group given in the arguments, when one is given), newest state on every change;
 * a tap opens the box's messages. Subclasses choose how the view model is scoped in
 * initViewModel. The support Fragment in use is no LifecycleOwner, so the page keeps its own
 * lifecycle for the LiveData it observes.
 */
public abstract class MessageBoxFragment extends Fragment implements LifecycleOwner {
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    protected MessageBoxViewModel mMessageViewModel;
    private MessageBoxAdapter adapter;

    protected abstract void initViewModel();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_box, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_message);
        adapter = new MessageBoxAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) ->
                MessageManager.openMessageBox(getContext(), adapter.getMessageBoxItem(position).msg_box_code));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewModel();
    }

    protected void onUpdateMsgBoxList(List<MessageBoxItem> items) {
        if (adapter == null) {
            return;
        }
        int planes = getArguments() == null ? 0 : getArguments().getInt("planes", 0);
        List<MessageBoxItem> shown = new ArrayList<>();
        if (items != null) {
            for (MessageBoxItem item : items) {
                if (planes == 0 || item.msg_box_planes == planes) {
                    shown.add(item);
                }
            }
        }
        adapter.setItems(shown);
        adapter.notifyDataSetChanged();
    }
}
