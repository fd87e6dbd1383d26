/*
 * Walks the six-page help ViewPager after clearing the help-seen flag. On each page it checks the
 * current item and that pages 0–4 show Next and hide Confirm while page 5 does the reverse, then
 * clicks the visible button. Confirm on the last page must finish the activity and set the flag
 * back in PrefsStore.
 */
package com.quanerio.iclip;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.prefs.PrefsStore;

import com.quanerio.iclip.activity.HelpDescActivity;

import me.relex.circleindicator.CircleIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

public class HelpTest extends AppTest {

    @Test
    public void helpPagesAdvanceWithNextAndConfirmEndsThem() {
        PrefsStore.setHelp(app, false);
        HelpDescActivity help = Robolectric.buildActivity(HelpDescActivity.class).setup().get();
        ViewPager pager = help.findViewById(R.id.vpPager);
        assertEquals(6, pager.getAdapter().getCount());
        // The indicator must hold one child dot per page.
        assertEquals(6, ((CircleIndicator) help.findViewById(R.id.indicator)).getChildCount());
        for (int page = 0; page < 6; page++) {
            assertEquals(page, pager.getCurrentItem());
            // instantiateItem gives the Fragment for that position, and its view holds that page's
            // buttons.
            View shown = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
            assertEquals(page < 5 ? View.VISIBLE : View.GONE, shown.findViewById(R.id.btn_next).getVisibility());
            assertEquals(page < 5 ? View.GONE : View.VISIBLE, shown.findViewById(R.id.btn_confirm).getVisibility());
            shown.findViewById(page < 5 ? R.id.btn_next : R.id.btn_confirm).performClick();
            // Gives the page change time to settle before the next getCurrentItem check.
            run(500);
        }
        assertTrue(help.isFinishing());
        assertTrue(PrefsStore.getHelp(app));
    }
}
