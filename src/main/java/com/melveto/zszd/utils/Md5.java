/*
 * Hashes a string with MD5 and returns the 16 digest bytes as 32 lower-case hex characters.
 */
package com.melveto.zszd.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具
 */
public class Md5 {
    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text.
     */
    public static String getMD5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking turns a signed byte into 0..255, so byte -1 becomes "ff" and byte 10 becomes
            // "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
