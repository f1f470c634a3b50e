/*
 * Runs LoopView work on the looper of the thread that created the handler. Code 1000 redraws, 2000
 * starts the settling smooth scroll and 3000 reports the selection. InertiaTimerTask posts the
 * first two codes, and any other code is ignored.
 */
package rn.pajk.com.basemodules.viewmanager.pickerview;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

    LoopView loopView;

    MessageHandler(LoopView loopview) {
        super();
        this.loopView = loopview;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                loopView.invalidate();
                break;
            case 2000:
                loopView.smoothScroll(LoopView.ACTION.FLING);
                break;
            case 3000:
                loopView.onItemSelected();
                break;
        }

    }

}
