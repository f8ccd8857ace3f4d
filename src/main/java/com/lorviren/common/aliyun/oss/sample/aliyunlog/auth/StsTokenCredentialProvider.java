/*
 * Holds three credential strings that LOGClient.buildRequest reads, one getter at a time, to sign
 * each post; setParama replaces all three.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog.auth;

/**
 * Temporary (STS) credentials: access key id, secret and security token. AliLog refreshes them
 * before each post through setParama.
 */
public class StsTokenCredentialProvider extends CredentialProvider {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public StsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        setParama(accessKeyId, accessKeySecret, securityToken);
    }

    /**
     * All accessors share this object's lock, so a refresh made on one thread is seen by the
     * posting threads; buildRequest later reads a null value as an empty string.
     */
    public synchronized void setParama(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public synchronized String getAccessKeyId() {
        return accessKeyId;
    }

    public synchronized String getAccessKeySecret() {
        return accessKeySecret;
    }

    public synchronized String getSecurityToken() {
        return securityToken;
    }
}
