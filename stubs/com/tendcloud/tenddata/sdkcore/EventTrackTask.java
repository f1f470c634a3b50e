package com.tendcloud.tenddata.sdkcore;

import java.util.UUID;

/**
 * Stand-in for the analytics core's session controller (not in the tree; written like the sdk
 * package's SessionController). Subscribed on EventBus by init(), it keeps the session that
 * EventCache files events under: a session start (apiType 1) opens a new session key once the
 * last one ended more than the session timeout ago and replays the events EventCache held;
 * page starts (2, 6), page ends (3, 7) and errors (5) are recorded under the current session,
 * and a session end (apiType 3 with sessionEnd) stamps its end time.
 */
final class EventTrackTask extends Subscriber<SkyEyeAgent.EventParams> {

    private static volatile EventTrackTask instance;

    private EventTrackTask() {
    }

    static EventTrackTask getInstance() {
        if (instance == null) {
            synchronized (EventTrackTask.class) {
                if (instance == null) {
                    instance = new EventTrackTask();
                }
            }
        }
        return instance;
    }

    static void init() {
        EventBus.getInstance().register(getInstance());
    }

    @Override
    public void onEvent(SkyEyeAgent.EventParams params) {
        if (params == null || params.values == null) {
            return;
        }
        int apiType = Integer.parseInt(String.valueOf(params.values.get("apiType")));
        long now = System.currentTimeMillis();
        String session = SkyPrefs.getSessionKey();
        switch (apiType) {
            case 1:
                if (session == null || session.isEmpty() || now - SkyPrefs.getEndKey() > SdkConfig.sessionTimeoutMs) {
                    session = UUID.randomUUID().toString();
                    SkyPrefs.setSessionKey(session);
                    SkyPrefs.setStartKey(now);
                    record(session, "__session_start", null, now);
                }
                EventCache.getInstance().flushPendingEvents();
                break;
            case 2:
            case 6:
                SkyPrefs.setLastActivity(String.valueOf(params.values.get("pageName")));
                SkyPrefs.setActStartKey(now);
                record(session, "__page_start", String.valueOf(params.values.get("pageName")), now);
                break;
            case 3:
                SkyPrefs.setEndKey(now);
                if (params.values.containsKey("sessionEnd")) {
                    record(session, "__session_end", null, now);
                } else {
                    record(session, "__page_end", String.valueOf(params.values.get("pageName")), now);
                }
                break;
            case 7:
                SkyPrefs.setEndKey(now);
                record(session, "__page_end", String.valueOf(params.values.get("pageName")), now);
                break;
            case 5:
                record(session, "__error", String.valueOf(params.values.get("throwable")), now);
                break;
            default:
                break;
        }
    }

    private static void record(String session, String eventId, String label, long time) {
        if (session != null && !session.isEmpty()) {
            DefaultProvider.getInstance().saveEvent(session, eventId, label, time, null);
        }
    }
}
