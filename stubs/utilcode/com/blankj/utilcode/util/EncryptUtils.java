/* Stand-in for utilcode 1.x (served only for androidx): the members this app calls, written from its callers. */
package com.blankj.utilcode.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Digests as upper-case hex strings; a null or empty input gives "". */
public final class EncryptUtils {
    private EncryptUtils() {
    }

    public static String encryptMD5ToString(String data) {
        return hash(data, "MD5");
    }

    public static String encryptSHA1ToString(String data) {
        return hash(data, "SHA-1");
    }

    private static String hash(String data, String algorithm) {
        if (data == null || data.isEmpty()) return "";
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
