/*
 * Tests PIN setup for a member at the "identified" stage. Six digits switch the title to the
 * re-entry prompt, and the same six again must save the PIN over TLS and open main. The back key
 * removes the last digit, and a mismatch shows a toast and resets the title and all six dots. The
 * helpers read dot drawables, and confirm asks the server whether a PIN was stored.
 */
package com.quanerio.iclip;

import android.widget.ImageButton;
import android.widget.TextView;

import com.quanerio.iclip.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PinSetTest extends AppTest {
    /**
     * Set by each test before any helper below is used, since they all read from it.
     */
    private PinPwSetActivity pin;

    private int id(String name) {
        return pin.getResources().getIdentifier(name, "id", pin.getPackageName());
    }

    private String title() {
        return ((TextView) pin.findViewById(R.id.tv_pin_info)).getText().toString();
    }

    private boolean lit(int n) {
        ImageButton dot = pin.findViewById(id("ibtn_pin_pw_" + n));
        // A dot counts as lit when its drawable was created from icon_pin_pw_on.
        return shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.icon_pin_pw_on;
    }

    private String confirm(String email, String pwd) {
        return post("http://app-server.example/app/confirm_pin_pwd.php", "&userid=" + email + "&pwd=" + pwd);
    }

    @Test
    public void pinTypedTwiceIsSetAndOpensMain() {
        String email = member("identified");
        pin = Robolectric.buildActivity(PinPwSetActivity.class).setup().get();
        press(pin, "135790");
        assertEquals("PIN번호 다시입력", title());
        press(pin, "135790");
        assertEquals(MainActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pin.isFinishing());
        assertTrue(confirm(email, "135790").contains("\"result\":\"000\""));
        assertTrue(BackendServer.overTls.contains("/app/set_pin_pwd.php"));
    }

    @Test
    public void backDeletesAndMismatchResets() {
        String email = member("identified");
        pin = Robolectric.buildActivity(PinPwSetActivity.class).setup().get();
        // "13579" lights five dots, back clears the fifth, and "90" then completes "135790" as the
        // first entry, so "111111" is a second entry that differs.
        press(pin, "13579");
        assertTrue(lit(5));
        assertFalse(lit(6));
        pin.findViewById(R.id.number_back).performClick();
        assertFalse(lit(5));
        press(pin, "90");
        press(pin, "111111");
        assertEquals("비밀번호가 다릅니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("PIN번호 입력", title());
        for (int n = 1; n <= 6; n++) assertFalse(lit(n));
        assertNull(shadowOf(pin).getNextStartedActivity());
        // The server must answer 300 for "135790", unlike the 000 returned after the successful
        // setup above, so nothing was stored.
        assertTrue(confirm(email, "135790").contains("\"result\":\"300\""));
    }
}
