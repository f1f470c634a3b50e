package com.pingan.papd.ui.activities.liveshow.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.entity.liveshow.GivePresentResultVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.PresentListVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.doctor.model.liveshow.QueryAcctBalanceModel;
import com.pingan.papd.ui.activities.liveshow.action.GiftLimitManager;
import com.pingan.papd.ui.activities.liveshow.actions.Action;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The viewer's purse and the gifts of the live room, one per screen dispatcher: the gold and
 * diamond balance (webcast.queryAcctBalance), the gift list (hm.listPresents, kept for the rest
 * of the day) and giving a gift to the anchor (hm.givePresent). Each answer goes to the screen as
 * a GiftBalanceEvent ("msg_type_..._ok" / "_ko").
 */
public class GiftBalanceManager extends BaseStore {
    public static final String MSG_GOLD_OK = "msg_type_get_gold_data_ok";
    public static final String MSG_GOLD_KO = "msg_type_get_gold_data_ko";
    public static final String MSG_GIFT_OK = "msg_type_get_gift_data_ok";
    public static final String MSG_GIFT_KO = "msg_type_get_gift_data_ko";
    public static final String MSG_GIVE_OK = "msg_type_give_gift_ok";
    public static final String MSG_GIVE_KO = "msg_type_give_gift_ko";
    public static final String MSG_JOIN_IM_OK = "msg_type_join_im_ok";
    public static final String MSG_JOIN_IM_KO = "msg_type_join_im_ko";

    private static final String PREFS = "live_show_gifts";
    private static final String KEY_PRESENTS = "presents";
    private static final Map<Dispatcher, WeakReference<GiftBalanceManager>> managers = new WeakHashMap<Dispatcher, WeakReference<GiftBalanceManager>>();

    private final Context context;
    private long roomId;
    private long goldBalance;
    private long diamondBalance;

    private GiftBalanceManager(Context context, Dispatcher dispatcher) {
        super(dispatcher);
        this.context = context.getApplicationContext();
    }

    public static synchronized GiftBalanceManager getInstance(Context context, Dispatcher dispatcher) {
        WeakReference<GiftBalanceManager> ref = managers.get(dispatcher);
        GiftBalanceManager manager = ref == null ? null : ref.get();
        if (manager == null) {
            manager = new GiftBalanceManager(context, dispatcher);
            managers.put(dispatcher, new WeakReference<GiftBalanceManager>(manager));
        }
        return manager;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setGoldBalance(long goldBalance) {
        this.goldBalance = goldBalance;
    }

    public void setDiamondBalance(long diamondBalance) {
        this.diamondBalance = diamondBalance;
    }

    public long getGoldBalance() {
        return goldBalance;
    }

    public void attach() {
        register();
    }

    public void detach() {
        unregister();
    }

    /** Asks for the balance again. */
    public void start() {
        refresh();
    }

    public void refresh() {
        NetworkService network = ServiceManager.get().getNetworkService();
        network.sendRequest(context, "webcast.queryAcctBalance", new HashMap<String, String>(), 0,
                QueryAcctBalanceModel.Api_WEBCAST_AcctBalanceVO.class,
                new NetworkService.OnResponseListener<QueryAcctBalanceModel.Api_WEBCAST_AcctBalanceVO>() {
                    @Override
                    public void onComplete(boolean isSuccess, QueryAcctBalanceModel.Api_WEBCAST_AcctBalanceVO bean, int code, String msg) {
                        if (isSuccess && bean != null) {
                            emit(MSG_GOLD_OK, bean);
                        } else {
                            emit(MSG_GOLD_KO, code);
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        emit(MSG_GOLD_KO, code);
                    }
                });
    }

    /** The gift list kept from today's load; none kept: GIFT_KO. */
    public void loadLocalGiftData() {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PRESENTS, null);
        PresentListVO presents = null;
        if (json != null) {
            try {
                presents = PresentListVO.deserialize(json);
            } catch (Exception e) {
                presents = null;
            }
        }
        if (presents != null) {
            emit(MSG_GIFT_OK, presents);
        } else {
            emit(MSG_GIFT_KO, null);
        }
    }

    /** Loads the gift list from the gateway. */
    public void requestPresentList() {
        GiftLimitManager.getInstance(dispatcher).loadGifts(context);
    }

    /** Gives count of the gift presentId to the anchor of the room (context null: this one's). */
    public void givePresent(Context caller, String presentId, int count) {
        AnchorStore room = AnchorStore.getInstance(dispatcher);
        long anchorUserId = 0;
        String videoType = "BROADCAST";
        long videoId = roomId;
        if (room.broadcast != null) {
            anchorUserId = room.broadcast.anchorUserId;
            videoId = room.broadcast.id;
        } else if (room.video != null) {
            anchorUserId = room.video.anchorUserId;
            videoType = "VIDEO";
            videoId = room.video.id;
        }
        NetManager.getInstance(caller != null ? caller : context).doGivePresent(Long.parseLong(presentId), count,
                anchorUserId, videoType, videoId, 1, new OnResponseListener<GivePresentResultVO>() {
                    @Override
                    public void onComplete(boolean isSuccess, GivePresentResultVO result, int code, String msg) {
                        if (isSuccess && result != null) {
                            emit(MSG_GIVE_OK, result);
                        } else {
                            emit(MSG_GIVE_KO, code);
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        emit(MSG_GIVE_KO, code);
                    }
                });
    }

    /** The gift list that GiftLimitManager loaded: kept for the day and shown. */
    public void onEvent(Action action) {
        if (GiftLimitManager.ACTION_GET_GIFTS.equals(action.type) && action.data instanceof PresentListVO) {
            PresentListVO presents = (PresentListVO) action.data;
            try {
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putString(KEY_PRESENTS, presents.serialize().toString()).apply();
                com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil.setGetGiftDayInt(context);
            } catch (Exception e) {
                // not kept: loaded again next time
            }
            emit(MSG_GIFT_OK, presents);
        } else if ((GiftLimitManager.ACTION_GET_GIFTS + "_fail").equals(action.type)
                || (GiftLimitManager.ACTION_GET_GIFTS + "_error").equals(action.type)) {
            emit(MSG_GIFT_KO, action.data);
        }
    }

    private void emit(String type, Object data) {
        dispatcher.dispatch(new GiftBalanceEvent(type, data));
    }

    /** What changed of the purse or the gifts. */
    public static class GiftBalanceEvent {
        public final String type;
        public final Object data;

        public GiftBalanceEvent(String type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
