/*
 * Tests the date-keyed encryption. A request sent through HttpPostThread succeeds with result 000
 * under the current RewardActivity.saltKey, and is refused with 900 once saltKey is set to
 * yesterday's key. TextEncryptor output must also be a single Base64 line that plain
 * AES/CBC/PKCS5Padding decrypts with that day's key.
 */
package com.quanerio.iclip;

import com.quanerio.iclip.activity.RewardActivity;
import com.quanerio.iclip.util.HttpPostThread;
import com.quanerio.iclip.util.TextEncryptor;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.*;

public class EncryptionTest extends AppTest {
    /**
     * One day is 24 × 3600 × 1000 = 86,400,000 ms before the moment the class loads.
     */
    private static final Date YESTERDAY = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L);

    /**
     * Goes through the app's own HttpPostThread rather than the test helper, so the request uses
     * whatever saltKey holds. join blocks until the thread has a response to parse.
     */
    private static String intro(String id) throws Exception {
        HttpPostThread request = new HttpPostThread("http://app-server.example/app/intro.php", "&userid=" + id);
        request.start();
        request.join();
        return new JSONObject(request.getResponse()).getString("result");
    }

    @Test
    public void requestsPassWithTodaysKeyAndAreRefusedWithYesterdays() throws Exception {
        String id = member("ready");
        assertEquals("000", intro(id));
        RewardActivity.saltKey = key(YESTERDAY);
        assertEquals("900", intro(id));
    }

    @Test
    public void encryptedTextIsOneLineAndDecryptsWithThatDaysKey() throws Exception {
        // About 75 characters encrypt to 80 bytes, which is 108 Base64 characters. That is long
        // enough to show a line break if the encoder wrapped lines, and nanoTime keeps each run's
        // text different.
        String text = "a.rather.long.member.name.to.need.several.blocks." + System.nanoTime() + "@gmail.com";
        for (Date day : new Date[]{new Date(), YESTERDAY}) {
            String enc = TextEncryptor.encrypt(text, key(day));
            assertFalse(enc.contains("\n"));
            byte[] k = key(day).getBytes(StandardCharsets.UTF_8);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The UTF-8 bytes of the key string are both the AES key and, from their first 16
            // bytes, the IV. The key must therefore encode to 16, 24 or 32 bytes, or init throws.
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k, 0, 16));
            // The basic java.util.Base64 decoder rejects characters outside the alphabet, so any
            // line break left in enc would fail here as well.
            assertEquals(text, new String(aes.doFinal(Base64.getDecoder().decode(enc)), StandardCharsets.UTF_8));
        }
    }
}
