/*
 * Fingerprints a file by reading its bytes, Base64-encoding them into text and returning the MD5
 * of that text as 32 uppercase hex characters. Any failure along the way is printed and becomes an
 * empty string instead of an exception.
 */
package com.ixrorio.doublefishrobot.utils.encrypt;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class FileBase64Encoder {

    public static String hash(File file) {
        String resultHash = "";
        try {
            resultHash = md5(base64EncodeFile(file));
        } catch (Exception e) {
            e.printStackTrace();
            return resultHash;
        }
        return resultHash;
    }

    /**
     * 对文件进行Base64编码
     */
    private static String base64EncodeFile(File file) throws IOException {
        // 读取文件字节数组
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream fis = new FileInputStream(file);
        fis.read(bytes);
        fis.close();

        // 使用Base64编码器进行编码
        String encodedFile = Base64.encodeToString(bytes, Base64.DEFAULT);
        return encodedFile;
    }

    /**
     * 对指定字符串进行MD5加密
     */
    private static String md5(String content) {
        String resultMd5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(content.getBytes());
            byte[] mdBytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : mdBytes) {
                // Each byte becomes two uppercase hex digits, with negative bytes taken as
                // unsigned, e.g. 10 gives 0A and -1 gives FF.
                sb.append(String.format("%02X", b));
            }
            resultMd5 = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return  resultMd5;
        }
        return  resultMd5;
    }
}
