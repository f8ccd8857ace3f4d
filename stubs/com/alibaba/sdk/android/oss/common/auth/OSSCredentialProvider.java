// Stand-in for the Alibaba OSS credential source (com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider), not served.
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

public interface OSSCredentialProvider {

    OSSFederationToken getFederationToken() throws ClientException;
}
