/*
 * Runs the app's intro screen once under Robolectric and prints it to standard output instead of
 * asserting anything. After Device.boot and a second of main-looper time, it walks the view tree
 * and writes out each visible TextView's text. It then prints the permissions IntroActivity last
 * asked for, or an empty line if it asked for none.
 */
package com.quanerio.iclip;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanerio.iclip.activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The README's start command: starts the backend stand-in, launches IntroActivity and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Device.boot();
        Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // This runs tasks posted up to one second ahead, so text set by delayed steps shows in the
        // printout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== " + intro.getClass().getSimpleName() + " ==");
        print(intro.getWindow().getDecorView());
        String[] asked = shadowOf(intro).getLastRequestedPermission() == null ? null
                : shadowOf(intro).getLastRequestedPermission().requestedPermissions;
        System.out.println(asked == null ? "" : "asks for " + String.join(", ", asked));
    }

    static void print(View v) {
        // Returning here skips the view's children too, so anything inside a hidden layout stays
        // out of the printout.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
