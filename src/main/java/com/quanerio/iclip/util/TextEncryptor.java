/*
 * Encrypts a UTF-8 string with a text key and returns printable Base64. The key must encode to 16,
 * 24 or 32 bytes for AES or init throws, and every cipher error is thrown to the caller.
 */
package com.quanerio.iclip.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request protocol's encoding: AES in CBC mode with PKCS5 padding, the key's bytes as the key
 * (32 bytes, so AES-256) and its first 16 bytes as the IV, then Base64 without line breaks.
 */
public class TextEncryptor {

    public static String encrypt(String text, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes, 0, 16));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
