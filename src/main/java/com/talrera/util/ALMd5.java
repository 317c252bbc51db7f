/*
 * Turns text into the 32-character lowercase hex MD5 of its UTF-8 bytes. Null hashes like "", and
 * any failure returns "".
 */
package com.talrera.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Lowercase hex MD5 of a UTF-8 string (request signatures). */
public class ALMd5 {

    public static String encode(String s) {
        if (s == null) s = "";
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            // Masking with 0xff stops negative bytes from sign-extending, so each byte gives
            // exactly two hex digits; for example, -1 becomes "ff".
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
