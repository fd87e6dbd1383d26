/*
 * Spins the roulette screen twice for one member and checks that only the first spin credits a
 * prize. The toast text names the prize. That prize is added to the member's starting points and
 * compared with RewardActivity.userPoints after requestIntro refreshes it.
 */
package com.quanerio.iclip;

import android.app.Activity;

import com.quanerio.iclip.activity.LouletteActivity;
import com.quanerio.iclip.activity.RewardActivity;
import com.quanerio.iclip.util.ServerApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RouletteTest extends AppTest {

    private Activity spin() {
        Activity a = Robolectric.buildActivity(LouletteActivity.class).setup().get();
        a.findViewById(R.id.ll_start).performClick();
        run(10000);
        return a;
    }

    @Test
    public void spinCreditsPrizeThenOnlyOncePerDay() {
        String id = member("ready");
        spin();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.matches("(1|5|10|100)P가 적립되었습니다."));
        // Only the digits of the toast are kept, so a 10P toast gives 3000 + 10 = 3010, where 3000
        // is this member's starting balance.
        int points = 3000 + Integer.parseInt(toast.replaceAll("\\D", ""));
        ServerApi.requestIntro(app, id);
        assertEquals("" + points, RewardActivity.userPoints);

        ShadowToast.reset();
        spin();
        assertEquals("하루에 한번만 참여가능합니다.", ShadowToast.getTextOfLatestToast());
        // The reset above cleared the first toast, so a count of one proves the second spin
        // produced only the refusal.
        assertEquals(1, ShadowToast.shownToastCount());
        ServerApi.requestIntro(app, id);
        assertEquals("" + points, RewardActivity.userPoints);
    }
}
