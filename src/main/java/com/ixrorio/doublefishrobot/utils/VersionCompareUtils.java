/*
 * Compares dot-separated numeric version strings field by field. It returns -1 when the first is
 * newer, 1 when it is older, 0 when they are equal and 99 when either is null or empty.
 */
package com.ixrorio.doublefishrobot.utils;

public class VersionCompareUtils {

    /**
     * 比较两个版本信息的大小(版本号只能是这种格式 0.0.0)
     *
     * @return -1 代表 v1 > v2 ， 0代表 v1 == v2 ， 1 代表 v1 < v2 ，参数为空时返回 99
     */
    public static int compare(String v1, String v2) {
        if (v1 == null || v2 == null || v1.length() == 0 || v2.length() == 0) {
            return 99;
        } else {
            v1 = v1.trim();
            v2 = v2.trim();
            if (v1.equals(v2)) {
                return 0;
            } else {
                String regStr = "\\.";
                String[] v1Arr = v1.split(regStr);
                String[] v2Arr = v2.split(regStr);
                int minLen = Math.min(v1Arr.length, v2Arr.length);
                //依次比较 每位的版本号大小
                for (int i = 0; i < minLen; i++) {
                    // Non-numeric parts such as "1a" throw NumberFormatException; leading zeros
                    // are ignored, so "1.02" and "1.2" compare equal.
                    int v1Int = Integer.parseInt(v1Arr[i]);
                    int v2Int = Integer.parseInt(v2Arr[i]);
                    if (v1Int > v2Int) {
                        return -1;
                    } else if (v1Int < v2Int) {
                        return 1;
                    }
                }
                //继续做出进一步判断 有时不相等，但是以上已经相等了
                if (v1Arr.length == v2Arr.length) {
                    // All shared fields match here: equal lengths give 0, otherwise the one with
                    // more fields counts as newer, so "1.2.0" against "1.2" gives -1.
                    return 0;
                } else if (v1Arr.length > v2Arr.length) {
                    //代表 v1 > v2
                    return -1;
                } else {
                    //代表 v1 < v2
                    return 1;
                }
            }
        }
    }


}
