package com.ixrorio.doublefishrobot.utils;

public class StringUtils {

    //判断字符串是否含有逗号
    public static boolean stringContainsComma(String str){

        // Throws NullPointerException on null input.
        return str.contains(",");

    }
}
