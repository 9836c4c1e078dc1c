/*
 * Stamps the current millisecond time as a string and signs it once at construction with
 * MD5Utils.md5 over the time placed between two fixed strings.
 */
package com.ixrorio.doublefishrobot.utils.network;

import com.ixrorio.doublefishrobot.utils.MD5Utils;

public class TokenBean {
    private String ts;
    private String sign;

    public TokenBean() {
        ts = "" + System.currentTimeMillis();
        sign = MD5Utils.md5("<SIGN_SALT_PREFIX>" + ts + "<SIGN_SALT_SUFFIX>");
    }

    public String getTs() {
        return ts;
    }

    public String getSign() {
        return sign;
    }
}
