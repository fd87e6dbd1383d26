/*
 * Tests the number game. GameNumberActivity shows remaining plays, adds two plays through its
 * fourth menu button, and opens the play, description, prize and rank screens. After a score is
 * submitted and the screen resumes, it shows the new count and the rank. GameNumberPlayActivity
 * must count taps on its 25 buttons while they go in ascending order, and stop on a wrong one.
 * ButtonStyler picks one of two backgrounds in blocks of fifteen.
 */
package com.quanerio.iclip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.prefs.PrefsStore;
import app.util.ButtonStyler;

import com.quanerio.iclip.activity.*;
import com.quanerio.iclip.util.ServerApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import stubs.server.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NumberGameTest extends AppTest {

    /**
     * Accepts an Activity or a View, so the same helper can read fields inside list rows.
     */
    private static String text(Object v, int id) {
        View view = v instanceof Activity ? ((Activity) v).findViewById(id) : ((View) v).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Returns the intent the click started, or null when it started nothing.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void gameScreenCountsPlaysAddsByVideoOpensPagesAndShowsRank() throws Exception {
        member("ready");
        ActivityController<GameNumberActivity> c = Robolectric.buildActivity(GameNumberActivity.class).setup();
        GameNumberActivity g = c.get();
        assertEquals("남은 게임기회 : 5회", text(g, R.id.txt_game_count));
        g.findViewById(R.id.btn_game_menu4).performClick();
        assertEquals("게임기회 + 2회 충전 완료!", ShadowToast.getTextOfLatestToast());
        assertEquals(GameNumberPlayActivity.class.getName(), click(g, R.id.ll_game_start).getComponent().getClassName());
        // pendingScreen is set to "atten" before the next call, and the assertion expects
        // AttenActivity to be started as a result.
        RewardActivity.pendingScreen = "atten";
        RewardActivity.rewardAd.s();
        assertEquals(AttenActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());

        ServerApi.submitGameScore(app, "37");
        // Pausing and resuming makes the screen reread the count and rank after the submitted
        // score of 37.
        c.pause().resume();
        assertEquals("남은 게임기회 : 6회", text(g, R.id.txt_game_count));
        // The rank must be a positive number with no leading zero, followed by the score of 37.
        assertTrue(text(g, R.id.txt_rank).matches("[1-9]\\d*위 / 37점"));
        PrefsStore.setGameCount(g, 0);
        // With zero plays left, the start button must open nothing and show a toast.
        assertNull(click(g, R.id.ll_game_start));
        assertEquals("게임기회를 충전 후 이용 해주세요", ShadowToast.getTextOfLatestToast());

        Activity des = Robolectric.buildActivity(DesActivity.class, click(g, R.id.btn_game_menu1)).setup().get();
        assertEquals("게임방법", text(des, R.id.txt_menuTitle));
        assertTrue(text(des, R.id.txt_desc).startsWith("1부터 25까지"));
        assertEquals("경품안내", click(g, R.id.btn_game_menu2).getStringExtra("str_title"));
        Intent toRank = click(g, R.id.btn_game_menu3);
        // The latch makes sure the thread below already holds the Backend class lock for 1500 ms
        // before the rank screen is built. The list must be empty right after setup, and it fills
        // only once the lock is released.
        CountDownLatch held = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (Backend.class) {
                held.countDown();
                try { Thread.sleep(1500); } catch (InterruptedException e) { }
            }
        }).start();
        held.await();
        Activity rank = Robolectric.buildActivity(GameNumberRankActivity.class, toRank).setup().get();
        ListView list = rank.findViewById(R.id.lv_rank);
        assertEquals(0, list.getAdapter().getCount());
        // Waits up to about 5 s for rows, then reads the first row's rank, nickname and score.
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) { Thread.sleep(100); run(10); }
        View top = list.getAdapter().getView(0, null, list);
        assertEquals("1 숫자왕 48", text(top, R.id.txt_game_rank) + " " + text(top, R.id.txt_game_nickname) + " " + text(top, R.id.txt_game_score));
    }

    /**
     * Searches all 25 buttons by their label, since the test does not assume which button holds
     * which number, and fails if no label matches.
     */
    private static void tap(Activity a, String n) {
        for (int i = 1; i <= 25; i++) {
            Button b = a.findViewById(a.getResources().getIdentifier("number" + i, "id", a.getPackageName()));
            if (b.getText().toString().equals(n)) {
                b.performClick();
                return;
            }
        }
        fail("no button " + n);
    }

    @Test
    public void playCountsTapsInOrderAndStopsOnWrongTap() throws Exception {
        member("ready");
        Activity p = Robolectric.buildActivity(GameNumberPlayActivity.class).setup().get();
        View stop = p.findViewById(R.id.stop_back), countdown = p.findViewById(R.id.count_back);
        // Waits up to about 6 s for the countdown overlay to hide before tapping, so the taps
        // count.
        for (int i = 0; i < 60 && countdown.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            run(10);
        }
        tap(p, "1");
        tap(p, "2");
        assertEquals("2", text(p, R.id.mScoreTxt));
        // 5 after 2 is out of order: the stop overlay appears and the score stays 2. After
        // run(600) the overlay is gone again.
        tap(p, "5");
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals("2", text(p, R.id.mScoreTxt));
        run(600);
        assertEquals(View.GONE, stop.getVisibility());

        // Two back presses finish the screen. The time text must then stay the same across about
        // 1.5 s, which shows the timer stopped.
        p.onBackPressed();
        p.onBackPressed();
        assertTrue(p.isFinishing());
        for (int i = 0; i < 4; i++) { Thread.sleep(100); run(10); }
        String left = text(p, R.id.mTimeTxt);
        for (int i = 0; i < 15; i++) { Thread.sleep(100); run(10); }
        assertEquals(left, text(p, R.id.mTimeTxt));
    }

    @Test
    public void numberBackgroundAlternatesEveryFifteen() {
        // The background follows the parity of n / 15: 14/15=0 gives back1, 15/15=1 gives back2,
        // 30/15=2 gives back1, 179/15=11 gives back2, and 180/15=12 gives back1.
        int[][] cases = {{14, R.drawable.number_back1}, {15, R.drawable.number_back2}, {30, R.drawable.number_back1},
                {179, R.drawable.number_back2}, {180, R.drawable.number_back1}};
        for (int[] c : cases) {
            Button b = new Button(app);
            ButtonStyler.styleButton(b, c[0], app);
            assertEquals("" + c[0], c[1], shadowOf(b.getBackground()).getCreatedFromResId());
        }
    }
}
