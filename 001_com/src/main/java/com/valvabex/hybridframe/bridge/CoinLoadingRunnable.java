/*
 * Requests a CoinLoading redraw, then reposts itself after 50 ms for as long as the owner still
 * has a handler.
 */
package com.valvabex.hybridframe.bridge;

class CoinLoadingRunnable implements Runnable {
    final CoinLoading owner;

    CoinLoadingRunnable(CoinLoading owner) {
        this.owner = owner;
    }

    public void run() {
        owner.postInvalidate();
        if(owner.mHandler != null)
            owner.mHandler.postDelayed(this,50);
    }
}
