package com.zalvivex.hebei.crypto;

import android.util.Base64;

import com.unicom.wohome.crypto.TripleDesUtils;

/**
 * 3DES for the cloud request bodies ({"P": Base64(3DES(json))}). The cipher and its key are the
 * project's one 3DES, com.unicom.wohome.crypto.TripleDesUtils; this only hands its result back as
 * bytes.
 */
public class DesUtil {

    /**
     * @param data the bytes of a String (callers pass text.getBytes())
     * @return the 3DES cipher text
     */
    public static byte[] encrypt3des(byte[] data) {
        return Base64.decode(TripleDesUtils.encrypt(new String(data)), Base64.DEFAULT);
    }
}
