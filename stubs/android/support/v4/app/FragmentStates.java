package android.support.v4.app;

/**
 * Stands in for {@code FragmentManager.isStateSaved()} of support library 26, which the served
 * support 25.4 lacks: it reads the flag that the 25.4 fragment manager keeps for the same state.
 */
public final class FragmentStates {

    private FragmentStates() {
    }

    public static boolean isStateSaved(FragmentManager fm) {
        return fm instanceof FragmentManagerImpl && ((FragmentManagerImpl) fm).mStateSaved;
    }
}
