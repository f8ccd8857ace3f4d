/*
 * Abstract base type for credential sources; it declares no members.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog.auth;

public abstract class CredentialProvider {
}
