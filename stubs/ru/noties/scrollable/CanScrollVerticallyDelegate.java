package ru.noties.scrollable;

/**
 * Stand-in for the ScrollableLayout library (ru.noties:scrollable, not served): whether the
 * scrolling content below the header can still scroll in the direction (negative up).
 */
public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
