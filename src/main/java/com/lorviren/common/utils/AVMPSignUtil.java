/*
 * Keeps one shared AVMP signing component and uses it to sign strings. avmpSign() starts the
 * component through initAVMP() on first use, signs the UTF-8 bytes of its input, and returns the
 * signature bytes decoded as a UTF-8 string. Every failure path returns null (avmpSign) or false
 * (initAVMP) and only logs the error.
 */
package com.lorviren.common.utils;

import android.util.Log;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.avmp.IJAQAVMPSignComponent;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.lorviren.common.App;

import java.io.UnsupportedEncodingException;

/**
 * 阿里云 AVMP 签名工具
 */
public class AVMPSignUtil {
    /**
     * Shared by all callers. It stays null until initAVMP() gets the component from
     * SecurityGuardManager and initializes it successfully.
     */
    public static IJAQAVMPSignComponent jaqVMPComp = null;

    public static IJAQAVMPSignComponent getJaqVMPComp() {
        return jaqVMPComp;
    }

    /**
     * Synchronized so that concurrent first callers run the setup one at a time; the second caller
     * sees the stored component and returns true early.
     */
    public synchronized static boolean initAVMP() {
        boolean result = false;
        try {
            if (jaqVMPComp != null) {
                Log.i("AVMPSignUtil", "AVMP instance has been initialized");
                return true;
            }
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(App.getInstance().getApplicationContext());
            IJAQAVMPSignComponent comp = securityGuardManager.getInterface(IJAQAVMPSignComponent.class);
            // initialize
            result = comp.initialize();
            // The component is stored only when initialize() reports success, so a failed or
            // throwing setup leaves the field null and the next avmpSign() call tries again.
            if (result) {
                jaqVMPComp = comp;
            }
            Log.i("AVMPSignUtil", "AVMP instance is initing");
        } catch (JAQException jaqException) {
            Log.e("AVMPSignUtil", "init failed with errorCode " + jaqException.getErrorCode());
        } catch (Exception ex) {
            Log.e("AVMPSignUtil", "unkown exception has occured");
            ex.printStackTrace();
        }

        // The result stays false when any exception was caught before the assignment.
        Log.i("AVMPSignUtil", "result:" + result);
        return result;
    }

    private static int VMP_SIGN_WITH_GENERAL_WUA2 = 3;

    /**
     * Returns null when setup fails or signing throws JAQException. A null input throws
     * NullPointerException out of the method, because only JAQException and
     * UnsupportedEncodingException are caught.
     */
    public static String avmpSign(String signParamString) {
        try {
            if (jaqVMPComp == null) {
                boolean success = initAVMP();
                if (!success) {
                    return null;
                }
            }

            // The constant VMP_SIGN_WITH_GENERAL_WUA2 is passed unchanged as the first argument.
            // The returned bytes are read back as UTF-8 text, not encoded in another way.
            byte[] sign = jaqVMPComp.avmpSign(VMP_SIGN_WITH_GENERAL_WUA2, signParamString.getBytes("UTF-8"));
            String signResult = new String(sign, "UTF-8");
            return signResult;
        } catch (JAQException jaqException) {
            Log.e("AVMPSignUtil", "avmp sign failed with errorCode=" + jaqException.getErrorCode());
        } catch (UnsupportedEncodingException ex) {
            Log.e("AVMPSignUtil", "UnsupportedEncodingException exception error !!!");
        }
        return null;
    }
}
