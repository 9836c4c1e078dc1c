/*
 * Hashing helper: computeMD5 writes each of the 16 digest bytes as two hex digits, giving a
 * 32-character string whatever the input length.
 */
package com.ixrorio.doublefishrobot.ui.video.utils.videocache;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ProxyCacheUtils {

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes, e.g. "" gives d41d8cd98f00b204e9800998ecf8427e.
     */
    public static String computeMD5(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = messageDigest.digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digestBytes) {
                // %02x zero-pads and prints a signed byte as its unsigned value, so 0x05 becomes
                // "05" and -1 becomes "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support MD5, so this exception is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }
}
