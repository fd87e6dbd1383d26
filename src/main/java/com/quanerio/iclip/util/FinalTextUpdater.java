/*
 * Posted after the last tick, so the text ends on the exact target even when the last step
 * overshoots it.
 */
package com.quanerio.iclip.util;

class FinalTextUpdater implements Runnable {
    final CountUpRunnable owner;

    FinalTextUpdater(CountUpRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.textView.setText(AppUtils.formatPoints( owner.target));
    }
}
