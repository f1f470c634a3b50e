/*
 * Reports the picker's current selection to its listener, reading the item and index when it runs.
 * onItemSelectedListener must be set before it runs.
 */
package rn.pajk.com.basemodules.viewmanager.pickerview;

final class OnItemSelectedRunnable implements Runnable {

    LoopView loopView;

    OnItemSelectedRunnable(LoopView loopview) {
        super();
        this.loopView = loopview;
    }

    @Override
    public final void run() {
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem(), loopView.getSelectedIndex());
    }

}
