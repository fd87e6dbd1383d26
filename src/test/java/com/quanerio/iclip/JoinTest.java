/*
 * Tests Google sign-up through GoogleJoinActivity. signedOut clears FirebaseAuth's static user
 * field by reflection so the activity starts with no user. choose presses login, takes the
 * account-chooser request and feeds back the chosen email as its result. The tests check that each
 * member stage leads to its own screen: a new email to identification, "identified" to PIN setup,
 * and "ready" to main, where a later launch with a user still signed in also goes. A join made
 * with yesterday's key shows the server's message and goes nowhere.
 */
package com.quanerio.iclip;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.quanerio.iclip.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class JoinTest extends AppTest {

    private GoogleJoinActivity signedOut() throws Exception {
        Field user = FirebaseAuth.class.getDeclaredField("user");
        user.setAccessible(true);
        // A null target works only because the field is static; if the field did not exist,
        // getDeclaredField would throw and fail the test.
        user.set(null, null);
        return Robolectric.buildActivity(GoogleJoinActivity.class).setup().get();
    }

    private static void choose(GoogleJoinActivity join, String email) {
        join.findViewById(R.id.login_button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(join).getNextStartedActivityForResult();
        // The chooser must be started for result with request code 10.
        assertEquals(10, chooser.requestCode);
        // The chooser launch also sits in the plain started-activity queue, and taking it here
        // keeps opened() from returning it.
        shadowOf(join).getNextStartedActivity();
        assertEquals("android.accounts.ChooseTypeAndAccountActivity", chooser.intent.getComponent().getClassName());
        // Answers as if the user picked the account named email.
        shadowOf(join).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
    }

    private static String opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Returns null when nothing was started, so tests can assert that no navigation happened.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void newAccountJoinsAndGoesToIdentification() throws Exception {
        // nanoTime gives a fresh email each run, so the server sees an account it has not joined
        // before.
        String email = "new" + System.nanoTime() + "@gmail.com";
        GoogleJoinActivity join = signedOut();
        choose(join, email);
        assertEquals(IdentificationWebviewActivity.class.getName(), opened(join));
        assertTrue(join.isFinishing());
        assertEquals(email, RewardActivity.userEmail);
        // A repeat join for the same email is expected to answer with code 001.
        assertTrue(post("http://app-server.example/app/google_join.php", "&userid=" + email).contains("\"001\""));
    }

    @Test
    public void knownMembersGoByStageAndStaySignedIn() throws Exception {
        GoogleJoinActivity join = signedOut();
        choose(join, member("identified"));
        assertEquals(PinPwSetActivity.class.getName(), opened(join));
        join = signedOut();
        choose(join, member("ready"));
        assertEquals(MainActivity.class.getName(), opened(join));
        // Built without signedOut, so the user left by the last sign-in is still set. The activity
        // must go straight to main and finish without any account choice.
        GoogleJoinActivity again = Robolectric.buildActivity(GoogleJoinActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), opened(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void rejectedJoinShowsItsMessageAndStays() throws Exception {
        GoogleJoinActivity join = signedOut();
        // 86,400,000 ms is one day, so requests are encrypted with yesterday's key, which the
        // server refuses, as EncryptionTest shows.
        RewardActivity.saltKey = key(new Date(System.currentTimeMillis() - 86400000L));
        choose(join, "late" + System.nanoTime() + "@gmail.com");
        assertEquals("인증 정보가 올바르지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(opened(join));
        assertFalse(join.isFinishing());
    }
}
