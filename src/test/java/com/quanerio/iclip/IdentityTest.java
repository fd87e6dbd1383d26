/*
 * Follows identity verification for a member at the "joined" stage. IdentificationWebviewActivity
 * first starts the description screen, then loads the verification page with the user's encoded
 * email and exposes a JavaScript bridge named iclipApp. A failure reported through the bridge
 * shows a toast and reloads the first page without finishing. Success shows a toast, starts
 * PinPwSetActivity and finishes.
 */
package com.quanerio.iclip;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quanerio.iclip.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class IdentityTest extends AppTest {

    @Test
    public void identificationPageOpensPinSetOnSuccessAndReloadsOnFailure() {
        String email = member("joined");
        IdentificationWebviewActivity id = Robolectric.buildActivity(IdentificationWebviewActivity.class).setup().get();
        assertEquals(IdentificationDescActivity.class.getName(), shadowOf(id).getNextStartedActivity().getComponent().getClassName());
        IdentificationDescActivity desc = Robolectric.buildActivity(IdentificationDescActivity.class).setup().get();
        desc.findViewById(R.id.btn_confirm).performClick();
        assertTrue(desc.isFinishing());

        WebView web = id.findViewById(R.id.m_webview);
        // The '@' must appear as %40, so the expected URL matches only if the activity encodes the
        // email for the query string.
        String page = "https://service.example/identification?userid=" + email.replace("@", "%40");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        IdentificationWebviewActivity.JsBridge bridge = (IdentificationWebviewActivity.JsBridge) shadowOf(web).getJavascriptInterface("iclipApp");
        // Moves to another page first, so the reload after the failure call shows up as the last
        // loaded URL switching back to page.
        web.loadUrl("http://service.example/identification/step2");
        bridge.identificationFail();
        // The bridge methods are called from the test thread, and run(100) comes before each toast
        // check so that any UI work they hand off has run.
        run(100);
        assertEquals("본인인증이 실패 했습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertFalse(id.isFinishing());

        bridge.identificationSuccess();
        run(100);
        assertEquals("본인인증이 완료 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(PinPwSetActivity.class.getName(), shadowOf(id).getNextStartedActivity().getComponent().getClassName());
        assertTrue(id.isFinishing());
    }
}
