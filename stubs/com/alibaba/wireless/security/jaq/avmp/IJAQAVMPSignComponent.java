// Stand-in for the Alibaba request signing component
// (com.alibaba.wireless.security.jaq.avmp.IJAQAVMPSignComponent), not served.
package com.alibaba.wireless.security.jaq.avmp;

import com.alibaba.wireless.security.jaq.JAQException;

public interface IJAQAVMPSignComponent {

    boolean initialize() throws JAQException;

    /** Signs the input; the answer is the signature bytes. */
    byte[] avmpSign(int signType, byte[] input) throws JAQException;
}
