package com.ixrorio.doublefishrobot.utils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * Cuts str into chunks of at most maxBytes GB18030 bytes each, without cutting a character.
     * An empty str gives an empty list.
     */
    public static List<String> splitByGb18030Bytes(String str, int maxBytes) {
        Charset gb18030 = Charset.forName("GB18030");
        List<String> chunks = new ArrayList<>();
        int start = 0;
        while (start < str.length()) {
            int end = start;
            int bytes = 0;
            while (end < str.length()) {
                int next = str.offsetByCodePoints(end, 1);
                int cpLen = str.substring(end, next).getBytes(gb18030).length;
                if (bytes + cpLen > maxBytes) {
                    break;
                }
                bytes += cpLen;
                end = next;
            }
            chunks.add(str.substring(start, end));
            start = end;
        }
        return chunks;
    }

    //判断字符串是否含有逗号
    public static boolean stringContainsComma(String str){

        // Throws NullPointerException on null input.
        return str.contains(",");

    }
}
