/*
 * Turns text into its MD5 digest written as hex, and encrypt only forwards to encode.
 */
package com.ralranix.commonlibrary.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具类: deterministic MD5 digests as 32 lowercase hex characters.
 */
public class EncryptUtils {

    /**
     * The password as sent to the server.
     */
    public static String encrypt(String password) {
        return encode(password);
    }

    public static String encode(String text) {
        try {
            // Hashes the UTF-8 bytes, so the same text gives the same digest on any device,
            // whatever its default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero, so every byte adds exactly two characters and the
                // result is always 32 characters long.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
