/*
 * Background loop that adds step to the shared counter every delay milliseconds. It posts a tick
 * update while the counter is within target and a final update once the counter reaches or passes
 * target.
 */
package com.quanerio.iclip.util;

import android.widget.TextView;

final class CountUpRunnable implements Runnable {
    final int[] counter;
    final int target;
    final int step;
    final TextView textView;
    final int delay;
    CountUpRunnable(int[] counter, int target, int step, TextView textView, int delay) {
        this.counter = counter;
        this.target = target;
        this.step = step;
        this.textView = textView;
        this.delay = delay;
    }

    @Override
    public void run() {
        while (true) {
            // Stops only once the counter is past target: with target 5 and step 2 it posts ticks
            // at 2 and 4, the final update at 6, and then exits.
            if (counter[0] > target)
                break;
            counter[0] += step;
            if (counter[0] <= target) {
                AppUtils.mainHandler.post(new TickTextUpdater(this));
            }
            if (counter[0] >= target) {
                AppUtils.mainHandler.post(new FinalTextUpdater(this));
                Thread.interrupted();
            }
            try {
                Thread.sleep(delay);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
