/*
 * Reads counter[0] when it runs, not when it was posted, so it may show a later count than the one
 * that posted it.
 */
package com.quanerio.iclip.util;

class TickTextUpdater implements Runnable {
    final CountUpRunnable owner;

    TickTextUpdater(CountUpRunnable owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.textView.setText(AppUtils.formatPoints(owner.counter[0]));
    }
}
