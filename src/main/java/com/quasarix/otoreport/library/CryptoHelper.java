package com.quasarix.otoreport.library;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the request and answer values exchanged with the server: AES/CBC with a random IV put in
 * front of the cipher text, keyed by the SHA-256 of the key text. An empty key means the app's own
 * key (setting.appKey).
 */
public class CryptoHelper {
    private static final SecureRandom RANDOM = new SecureRandom();

    public byte[] encrypt(String text, String key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return out;
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * Takes the encoded form that encode gives; a text that is not Base64 throws
     * IllegalArgumentException, a wrong key GeneralSecurityException.
     */
    public byte[] decrypt(String encodedText, String key) throws GeneralSecurityException {
        byte[] data = Base64.getDecoder().decode(encodedText);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(data, 0, 16));
        return cipher.doFinal(data, 16, data.length - 16);
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        String text = key == null || key.isEmpty() ? setting.appKey : key;
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
