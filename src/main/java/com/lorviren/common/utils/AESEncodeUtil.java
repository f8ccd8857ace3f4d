/*
 * Each call builds a fresh cipher through cipher, so no cipher state is shared between calls or
 * threads; encrypt and decrypt mirror each other, and both return null on failure but the input
 * itself when null or keyless.
 */
package com.lorviren.common.utils;

import android.util.Base64;

import com.lorviren.common.config.CConstants;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key and IV of CConstants.AppkeyConstant, Base64 text on the
 * wire. While no key is set the text passes unchanged.
 */
public class AESEncodeUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String text) {
        if (text == null || !hasKey()) return text;
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
            // NO_WRAP yields one unbroken line of Base64, which decrypt's DEFAULT decoding reads
            // back.
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.e("AESEncodeUtil", Logger.getExceptionString(e));
            // Any failure, such as bad padding or malformed Base64, is logged and gives null
            // rather than the input.
            return null;
        }
    }

    public static String decrypt(String text) {
        if (text == null || !hasKey()) return text;
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE);
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            Logger.e("AESEncodeUtil", Logger.getExceptionString(e));
            return null;
        }
    }

    private static boolean hasKey() {
        // Key and IV must both be non-blank; either one blank turns encryption off.
        return StringUtils.isNotBlank(CConstants.AppkeyConstant.APP_AES_KEY)
                && StringUtils.isNotBlank(CConstants.AppkeyConstant.APP_AES_IVCODE);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // AES needs 16, 24 or 32 key bytes and a 16-byte IV; other lengths make init throw, and
        // the callers then return null.
        cipher.init(mode, new SecretKeySpec(CConstants.AppkeyConstant.APP_AES_KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(CConstants.AppkeyConstant.APP_AES_IVCODE.getBytes("UTF-8")));
        return cipher;
    }
}
