package com.vallevel.platform.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the request and response bodies ("ciphertext"): AES/CBC/PKCS5Padding with one key and IV
 * that app and server share, carried as Base64 (no line breaks) of the cipher bytes.
 */
public class AESCipherUtil {
    /** The shared 128-bit key and IV (16 ASCII characters each). */
    public static final String KEY = "VallevelAppKey16";
    public static final String IV = "VallevelAppIv016";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private AESCipherUtil() {
    }

    /** UTF-8 text → Base64 of its AES encryption. */
    public static String encrypt(String plainText) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /** Base64 text (as bytes) of an AES encryption → the UTF-8 text it holds. */
    public static String decrypt(byte[] base64Bytes) {
        try {
            byte[] encrypted = Base64.decode(base64Bytes, Base64.NO_WRAP);
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(encrypted);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("AES decryption failed", e);
        }
    }

    public static String decrypt(String base64Text) {
        return decrypt(base64Text.getBytes(StandardCharsets.UTF_8));
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
