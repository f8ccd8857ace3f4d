// Stand-in for the Alibaba security guard (com.alibaba.wireless.security.open.SecurityGuardManager),
// a device-bound signing engine that can't be had. Its signing component answers the lower-case
// hex SHA-256 of the sign type and the input, so each request gets its own signature.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.avmp.IJAQAVMPSignComponent;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityGuardManager {

    /** Error code for a component this stand-in does not have, or a failed sign. */
    public static final int ERROR_UNSUPPORTED = 1;

    private static SecurityGuardManager sInstance;

    public static synchronized SecurityGuardManager getInstance(Context context) throws JAQException {
        if (context == null) {
            throw new JAQException(ERROR_UNSUPPORTED);
        }
        if (sInstance == null) {
            sInstance = new SecurityGuardManager();
        }
        return sInstance;
    }

    public <T> T getInterface(Class<T> type) throws JAQException {
        if (type != IJAQAVMPSignComponent.class) {
            throw new JAQException(ERROR_UNSUPPORTED);
        }
        return type.cast(new Sha256SignComponent());
    }

    private static class Sha256SignComponent implements IJAQAVMPSignComponent {
        private boolean initialized;

        @Override
        public boolean initialize() {
            initialized = true;
            return true;
        }

        @Override
        public byte[] avmpSign(int signType, byte[] input) throws JAQException {
            if (!initialized || input == null) {
                throw new JAQException(ERROR_UNSUPPORTED);
            }
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update((byte) signType);
                byte[] hash = digest.digest(input);
                StringBuilder hex = new StringBuilder();
                for (byte b : hash) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString().getBytes(Charset.forName("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                throw new JAQException(ERROR_UNSUPPORTED);
            }
        }
    }
}
