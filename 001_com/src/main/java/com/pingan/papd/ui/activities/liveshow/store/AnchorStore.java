package com.pingan.papd.ui.activities.liveshow.store;

import com.ixrovo.hm.sdk.android.entity.liveshow.BroadcastVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.VideoVO;
import com.pingan.papd.ui.activities.liveshow.actions.Action;
import com.pingan.papd.ui.activities.liveshow.actions.AnchorActionsCreator;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.stores.Store;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The room that is shown: the live broadcast or the recorded video with its anchor. There is one
 * room at a time, so every screen's dispatcher gets the same store (getInstance, create, get);
 * when the room is loaded on one of them, "action_get_broadcast_ok" / "action_get_video_ok" goes
 * to all, in the event forms the screens of the room listen to.
 */
public class AnchorStore extends BaseStore {
    private static AnchorStore instance;

    private final Map<Dispatcher, Boolean> dispatchers = Collections.synchronizedMap(new WeakHashMap<Dispatcher, Boolean>());

    public BroadcastVO broadcast;
    public VideoVO video;
    /** the recorded show (replays), the same as video */
    public VideoVO anchorInfo;

    private AnchorStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static synchronized AnchorStore getInstance(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new AnchorStore(dispatcher);
        }
        instance.dispatchers.put(dispatcher, Boolean.TRUE);
        dispatcher.register(instance);
        return instance;
    }

    public static AnchorStore create(Dispatcher dispatcher) {
        return getInstance(dispatcher);
    }

    public static AnchorStore get(Dispatcher dispatcher) {
        return getInstance(dispatcher);
    }

    public long getRoomId() {
        return broadcast != null ? broadcast.roomId : 0;
    }

    public void onEvent(Action action) {
        if (AnchorActionsCreator.ACTION_GET_BROADCAST.equals(action.type) && action.data instanceof BroadcastVO) {
            broadcast = (BroadcastVO) action.data;
            video = null;
            anchorInfo = null;
            emitToAll("action_get_broadcast_ok", broadcast);
        } else if (AnchorActionsCreator.ACTION_GET_VIDEO.equals(action.type) && action.data instanceof VideoVO) {
            video = (VideoVO) action.data;
            anchorInfo = video;
            broadcast = null;
            emitToAll("action_get_video_ok", video);
        } else if ((AnchorActionsCreator.ACTION_GET_BROADCAST + "_fail").equals(action.type)
                || (AnchorActionsCreator.ACTION_GET_BROADCAST + "_error").equals(action.type)) {
            emitToAll("action_get_broadcast_ko", action.data);
        } else if ((AnchorActionsCreator.ACTION_GET_VIDEO + "_fail").equals(action.type)
                || (AnchorActionsCreator.ACTION_GET_VIDEO + "_error").equals(action.type)) {
            emitToAll("action_get_video_ko", action.data);
        }
    }

    private void emitToAll(String type, Object data) {
        Dispatcher[] all;
        synchronized (dispatchers) {
            all = dispatchers.keySet().toArray(new Dispatcher[0]);
        }
        for (Dispatcher d : all) {
            d.dispatch(new BaseStore.ActionEvent(type, data));
            d.dispatch(new com.pingan.papd.ui.activities.liveshow.store.event.ActionEvent(type, data));
            d.dispatch(new Store.ActionEvent(type, data));
        }
    }
}
