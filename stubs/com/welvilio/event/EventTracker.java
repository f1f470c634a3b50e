package com.welvilio.event;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for the APM agent's user-action tracker (not in the tree, not served). The click and
 * selection hooks (CrashTrail) hand each action here; the tracker keeps the last actions as a
 * trail, the way a crash report lists what the user did before the crash.
 */
public class EventTracker {

    private static final int MAX_ACTIONS = 20;

    private static final EventTracker INSTANCE = new EventTracker();

    private final LinkedList<String> trail = new LinkedList<String>();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void onClick(View view, Object object) {
        record("click", view, -1);
    }

    public void onItemClick(View view, int position, Object object) {
        record("itemClick", view, position);
    }

    public void onItemSelected(View view, int position, Object object) {
        record("itemSelected", view, position);
    }

    public void onPageSelected(int position, Object object) {
        record("pageSelected:" + (object == null ? "" : object.getClass().getName()), null, position);
    }

    public void onMenuItemClick(Object item, Object object) {
        record("menuItemClick:" + item, null, -1);
    }

    public void onOptionsItemSelected(Object item, Object object) {
        record("optionsItemSelected:" + item, null, -1);
    }

    /** the recorded actions, oldest first */
    public List<String> getTrail() {
        synchronized (trail) {
            return new ArrayList<String>(trail);
        }
    }

    private void record(String action, View view, int position) {
        StringBuilder sb = new StringBuilder(action);
        if (view != null) {
            sb.append(' ').append(view.getClass().getName());
            if (view.getId() != View.NO_ID) {
                sb.append('#').append(view.getId());
            }
        }
        if (position >= 0) {
            sb.append(" @").append(position);
        }
        synchronized (trail) {
            trail.add(sb.toString());
            while (trail.size() > MAX_ACTIONS) {
                trail.removeFirst();
            }
        }
    }
}
