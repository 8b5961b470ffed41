/*
 * Encrypts a string with Triple DES under a fixed static key and returns the ciphertext as Base64:
 * encrypt turns the text into bytes and encodes the result, while desEncrypt does the cipher work.
 */
package com.unicom.wohome.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密
 */
public class TripleDesUtils {
    /** 密钥 */
    private static final byte[] KEY = "REPLACE_WITH_24_BYTE_KEY".getBytes();

    public static String encrypt(String data) {
        byte[] base64 = desEncrypt(KEY, data.getBytes());
        // Base64.DEFAULT wraps its output with newlines, so removing them leaves one unbroken
        // line.
        return Base64.encodeToString(base64, Base64.DEFAULT).replace("\n", "");
    }

    /**
     * 3DES加密
     */
    private static byte[] desEncrypt(byte[] key, byte[] data) {
        byte[] bt = null;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            bt = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bt;
    }
}
