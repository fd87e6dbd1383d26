/*
 * Checks the attendance screen with a ready member. The first tap raises the count from 0 to 1 day
 * and credits 10 points. A second tap the same day changes nothing and shows the already-attended
 * toast.
 */
package com.quanerio.iclip;

import android.view.View;
import android.widget.TextView;

import com.quanerio.iclip.activity.AttenActivity;
import com.quanerio.iclip.activity.RewardActivity;
import com.quanerio.iclip.util.ServerApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class AttendanceTest extends AppTest {

    @Test
    public void attendingCountsOncePerDayAndCreditsPoints() {
        String id = member("ready");
        AttenActivity a = Robolectric.buildActivity(AttenActivity.class).setup().get();
        TextView count = a.findViewById(R.id.txt_atten_count);
        View atten = a.findViewById(R.id.ll_atten);
        assertEquals("0일", count.getText().toString());
        atten.performClick();
        assertEquals("1일", count.getText().toString());
        assertEquals("출석체크 완료! 10포인트가 적립되었습니다.", ShadowToast.getTextOfLatestToast());

        atten.performClick();
        assertEquals("1일", count.getText().toString());
        assertEquals("오늘은 이미 출석하셨습니다.", ShadowToast.getTextOfLatestToast());
        ServerApi.requestIntro(app, id);
        // 3010 includes a single 10-point credit, so the repeat tap added nothing.
        assertEquals("3010", RewardActivity.userPoints);
    }
}
