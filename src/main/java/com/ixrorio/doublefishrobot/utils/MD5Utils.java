/*
 * Returns the lowercase hex MD5 digest of a string, or an empty string for null or empty input or
 * when MD5 is unavailable.
 */
package com.ixrorio.doublefishrobot.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 加密工具类
 */
public class MD5Utils {

    public static String md5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            byte[] results = digest.digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte item : results) {
                // Masking turns the signed byte into 0–255, so -1 becomes "ff"; single digits are
                // padded, so 0x0a gives "0a" and the output is always 32 characters.
                String hex = Integer.toHexString(item & 0xff);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }


}
