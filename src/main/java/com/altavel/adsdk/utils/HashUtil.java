/*
 * Hashes bytes with MD5 and writes each digest byte as two hex digits, giving 32 characters; any
 * failure returns an empty string.
 */
package com.altavel.adsdk.utils;

import java.security.MessageDigest;

public final class HashUtil {
    /**
     * MD5 of the bytes as lower case hex
     */
    public static String hash(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // %02x prints a byte as unsigned, so byte -1 prints as ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
