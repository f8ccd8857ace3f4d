// Stand-in for the Alibaba OSS STS token (com.alibaba.sdk.android.oss.common.auth.OSSFederationToken), not served.
package com.alibaba.sdk.android.oss.common.auth;

/**
 * Unlike the real class, gives no security token or expiration getters.
 */
public class OSSFederationToken {

    private final String tempAk;
    private final String tempSk;
    private final String securityToken;
    private final String expiration;

    public OSSFederationToken(String tempAk, String tempSk, String securityToken, String expirationInGMTFormat) {
        this.tempAk = tempAk;
        this.tempSk = tempSk;
        this.securityToken = securityToken;
        this.expiration = expirationInGMTFormat;
    }

    public String getTempAK() {
        return tempAk;
    }

    public String getTempSK() {
        return tempSk;
    }
}
