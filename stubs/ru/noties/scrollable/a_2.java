package ru.noties.scrollable;

/**
 * Stand-in for the ScrollableLayout library (ru.noties:scrollable, not served), under the short
 * name the app's pages use: a page of the layout's pager tells whether its list can still
 * scroll in the direction (negative up).
 */
public interface a_2 {
    boolean canListScroll(int direction);
}
