package android.support.v4.app;

/**
 * A DialogFragment that may be shown after its host saved its state: the show transaction is
 * committed allowing state loss (the first-run tips open over a home that may be going to the
 * background).
 */
public class DialogFragmentV2 extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        mShownByMe = true;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
