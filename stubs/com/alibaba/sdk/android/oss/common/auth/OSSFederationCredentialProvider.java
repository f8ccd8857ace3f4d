// Stand-in for the Alibaba OSS STS credential provider
// (com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider), not served. The app
// subclasses it to fetch a token.
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

public abstract class OSSFederationCredentialProvider implements OSSCredentialProvider {

    @Override
    public abstract OSSFederationToken getFederationToken() throws ClientException;
}
