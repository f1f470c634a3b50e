package com.tendcloud.tenddata.sdk;

import java.util.UUID;

/**
 * Stand-in for the analytics SDK's session controller (not in the tree). Subscribed on the
 * SDK's bus, it keeps the session that EventRecorder files events under: a session start
 * (apiType 1) opens a new session key once the last one ended more than the session interval ago;
 * page starts (2, 6) and ends (3, 7) and errors (5) are recorded under the current session, and
 * a session end (apiType 3 with sessionEnd) stamps its end time.
 */
final class SessionController extends EventBase<Analytics.EventPayload> {

    private static volatile SessionController instance;

    private SessionController() {
    }

    static SessionController getInstance() {
        if (instance == null) {
            synchronized (SessionController.class) {
                if (instance == null) {
                    instance = new SessionController();
                    EventBus.getInstance().register(instance);
                }
            }
        }
        return instance;
    }

    @Override
    public void onEvent(Analytics.EventPayload payload) {
        if (payload == null || payload.params == null) {
            return;
        }
        int apiType = Integer.parseInt(String.valueOf(payload.params.get("apiType")));
        long now = System.currentTimeMillis();
        String session = PrefsStore.getSessionKey();
        switch (apiType) {
            case 1:
                if (session == null || session.isEmpty() || now - PrefsStore.getEndTime() > SdkConfig.intervalMillis) {
                    PrefsStore.setSessionKey(UUID.randomUUID().toString());
                    PrefsStore.setTime(now);
                    Logger.logInfo("session start " + PrefsStore.getSessionKey());
                }
                break;
            case 2:
            case 6:
                PrefsStore.setLastActivity(String.valueOf(payload.params.get("pageName")));
                PrefsStore.setActivityStartTime(now);
                record(session, "__page_start", String.valueOf(payload.params.get("pageName")), now);
                break;
            case 3:
                PrefsStore.setEndTime(now);
                if (payload.params.containsKey("sessionEnd")) {
                    Logger.logInfo("session end " + session);
                } else {
                    record(session, "__page_end", String.valueOf(payload.params.get("pageName")), now);
                }
                break;
            case 7:
                PrefsStore.setEndTime(now);
                record(session, "__page_end", String.valueOf(payload.params.get("pageName")), now);
                break;
            case 5:
                record(session, "__error", String.valueOf(payload.params.get("throwable")), now);
                break;
            default:
                break;
        }
    }

    private static void record(String session, String eventId, String label, long time) {
        if (session != null && !session.isEmpty()) {
            ComponentProvider.getComponent().trackEvent(session, eventId, label, time, null);
        }
    }
}
