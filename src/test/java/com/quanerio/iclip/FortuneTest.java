/*
 * Tests the fortune screen against the backend, and the mapping from clock time to time code. The
 * first test reaches FortuneActivity from the main menu and compares its text with what
 * get_fortune.php returns for the expected code. It then sets the pickers and checks that the hour
 * and minute are saved to PrefsStore and that the text is reloaded. The second test pins the
 * half-hour boundaries of TimeCodes.getTimeCode.
 */
package com.quanerio.iclip;

import android.app.Activity;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.prefs.PrefsStore;

import com.quanerio.iclip.activity.FortuneActivity;
import com.quanerio.iclip.activity.MainActivity;
import com.quanerio.iclip.util.TimeCodes;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FortuneTest extends AppTest {

    /**
     * Fetches the fortune text straight from the server, so the screen is compared with the live
     * answer rather than a fixed string.
     */
    private static String fortune(String id, String code) throws Exception {
        return new JSONObject(post("http://app-server.example/app/get_fortune.php", "&userid=" + id + "&time_code=" + code)).getString("fortune");
    }

    @Test
    public void menuOpensFortuneForStoredTimeAndPickersChangeIt() throws Exception {
        String id = member("ready");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1500);
        main.findViewById(R.id.ll_menu_fortune).performClick();
        Intent next;
        // Main can start other screens before the fortune page, so started intents are drained
        // until FortuneActivity's appears. If none does, next becomes null and the test fails with
        // an exception.
        do next = shadowOf(main).getNextStartedActivity(); while (!next.getComponent().getClassName().equals(FortuneActivity.class.getName()));

        Activity f = Robolectric.buildActivity(FortuneActivity.class, next).setup().get();
        TextView text = f.findViewById(R.id.txt_fortune);
        // The screen must open on code "6", which the table below gives for 12:30.
        assertEquals(fortune(id, "6"), text.getText().toString());
        ((NumberPicker) f.findViewById(R.id.np_hour)).setValue(21);
        ((NumberPicker) f.findViewById(R.id.np_min)).setValue(30);
        // Clicking saves 21:30 and reloads the text, and the table gives code "11" for 21:30.
        f.findViewById(R.id.btn_fortune).performClick();
        assertEquals("21", PrefsStore.getFortuneHour(app));
        assertEquals("30", PrefsStore.getFortuneMin(app));
        assertEquals(fortune(id, "11"), text.getText().toString());
    }

    @Test
    public void timeCodeChangesOnTheHalfHour() {
        // Each code covers two hours starting at half past an odd hour: 1:30 starts "1", 21:30
        // starts "11", and 23:30 through 1:29 is "12". 24:00 is out of range and gives "".
        int[][] times = {{0, 0}, {1, 29}, {1, 30}, {2, 59}, {12, 30}, {21, 29}, {21, 30}, {22, 0}, {23, 29}, {23, 30}, {24, 0}};
        String[] codes = {"12", "12", "1", "1", "6", "10", "11", "11", "11", "12", ""};
        for (int i = 0; i < times.length; i++)
            assertEquals(times[i][0] + ":" + times[i][1], codes[i], TimeCodes.getTimeCode(times[i][0], times[i][1]));
    }
}
