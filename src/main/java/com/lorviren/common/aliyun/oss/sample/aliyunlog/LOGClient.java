/*
 * Keeps one OkHttp client built from the endpoint, credential provider and configuration, and
 * setRequestOperation replaces all four under the object's lock. asyncPostLog checks the request,
 * has buildRequest turn the group into a signed POST, then enqueues it with a callback that
 * resends it on failure. That callback finally reports to the caller with a PostLogResult from
 * PARSER or with a LogException. Input errors are thrown synchronously, while network and service
 * errors arrive only through the callback.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog;

import android.util.Base64;

import com.lorviren.common.aliyun.oss.sample.aliyunlog.auth.CredentialProvider;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.auth.StsTokenCredentialProvider;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.callback.CompletedCallback;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.parser.ResponseParser;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.request.PostLogRequest;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.result.PostLogResult;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.utils.ServiceConstants;

import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts log groups to the log service over OkHttp:
 * POST http://&lt;endpoint&gt;/log/logstores/&lt;logstore&gt;/shards/lb with the group's JSON as the body
 * (see LogGroup.toJsonString), the project in header x-log-project, the STS token in
 * x-acs-security-token and an hmac-sha1 signature in Authorization. A post that fails to connect
 * or gets a 5xx answer is tried again up to maxErrorRetry times.
 */
public class LOGClient {
    /**
     * Constants.APPLICATION_JSON is also the content-type line of the signed text, so the body
     * type and the signature agree.
     */
    private static final MediaType JSON = MediaType.parse(Constants.APPLICATION_JSON);

    private String endpoint;
    private CredentialProvider credentialProvider;
    private ClientConfiguration conf;
    private OkHttpClient client;

    public LOGClient(String endpoint, CredentialProvider credentialProvider, ClientConfiguration conf) {
        setRequestOperation(endpoint, credentialProvider, conf);
    }

    /**
     * A null conf falls back to the defaults of ClientConfiguration.
     */
    public synchronized void setRequestOperation(String endpoint, CredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf == null ? new ClientConfiguration() : conf;
        // Posts already under way finish on the client they started on.
        Dispatcher dispatcher = new Dispatcher();
        // OkHttp rejects a limit below 1, so a zero or negative maxConcurrentRequest is raised to
        // 1, which means one post at a time.
        dispatcher.setMaxRequests(Math.max(1, this.conf.getMaxConcurrentRequest()));
        client = new OkHttpClient.Builder()
                .connectTimeout(this.conf.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(this.conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(this.conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .dispatcher(dispatcher)
                .build();
    }

    /**
     * Returns at once; the post runs on OkHttp's dispatcher threads, and the callback, when it is
     * not null, is invoked on one of them.
     */
    public void asyncPostLog(final PostLogRequest request, final CompletedCallback<PostLogRequest, PostLogResult> callback) throws LogException {
        // A missing request, group or store name throws before anything is built; a group with no
        // entries is still sent.
        if (request == null || request.mLogGroup == null || request.mLogStoreName == null || request.mLogStoreName.length() == 0) {
            throw new LogException("InvalidRequest", "the request needs a log store and a log group", "");
        }
        if (endpoint == null || endpoint.length() == 0) {
            throw new LogException("InvalidEndpoint", "no endpoint is set", "");
        }
        final Request httpRequest;
        try {
            // Errors while building, such as an unsupported encoding or digest, are rethrown as
            // LogException with code InvalidRequest.
            httpRequest = buildRequest(request);
        } catch (Exception e) {
            throw new LogException("InvalidRequest", e.getMessage(), e, "");
        }
        final OkHttpClient httpClient;
        final int maxRetry;
        // Client and retry limit are read together under the lock, so they come from the same
        // configuration; a later setRequestOperation does not affect this post.
        synchronized (this) {
            httpClient = client;
            maxRetry = conf.getMaxErrorRetry();
        }
        httpClient.newCall(httpRequest).enqueue(new Callback() {
            // The same callback instance is re-enqueued, so this count carries across attempts;
            // with maxRetry 2 a post is sent at most three times.
            private int tried = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                // A canceled call is never resent, so cannel stops a post even in the middle of
                // its retries.
                if (!call.isCanceled() && tried < maxRetry) {
                    tried++;
                    httpClient.newCall(httpRequest).enqueue(this);
                    return;
                }
                LogException exception = new LogException("NetworkError", e.getMessage(), e, "");
                // The canceled flag lets callers tell a cancel from a network failure.
                exception.canceled = call.isCanceled();
                SLSLog.logE("post to " + request.mLogStoreName + " failed: " + e.getMessage());
                if (callback != null) callback.onFailure(request, exception);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    int code = response.code();
                    // A 5xx answer is resent before success is checked; 4xx answers are never
                    // retried.
                    if (code >= 500 && tried < maxRetry) {
                        tried++;
                        httpClient.newCall(httpRequest).enqueue(this);
                        return;
                    }
                    if (response.isSuccessful()) {
                        // PARSER takes only the status and the request-id header; the body of a
                        // success is not read.
                        PostLogResult result = PARSER.parse(response);
                        SLSLog.logD("posted " + request.mLogGroup.logSize() + " entries to " + request.mLogStoreName);
                        if (callback != null) callback.onSuccess(request, result);
                    } else {
                        String body = response.body() == null ? "" : response.body().string();
                        // The status becomes the error code text (403 gives "403") and the body
                        // becomes the message; a missing request-id header gives "".
                        LogException exception = new LogException("" + code, body, response.header("x-log-requestid", ""));
                        exception.responseCode = code;
                        SLSLog.logE("post to " + request.mLogStoreName + " refused: " + code + " " + body);
                        if (callback != null) callback.onFailure(request, exception);
                    }
                } finally {
                    // Closing here releases the response on every path, including the resend
                    // branch.
                    response.close();
                }
            }
        });
    }

    /**
     * Cancels the posts that are running or waiting.
     */
    public synchronized void cannel() {
        // Only the current client's calls are canceled; calls started on a client that
        // setRequestOperation has since replaced keep running.
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }

    private static final ResponseParser<PostLogResult> PARSER = new ResponseParser<PostLogResult>() {
        @Override
        public PostLogResult parse(Response response) {
            PostLogResult result = new PostLogResult();
            result.setStatusCode(response.code());
            result.setRequestId(response.header("x-log-requestid", ""));
            return result;
        }
    };

    private Request buildRequest(PostLogRequest request) throws Exception {
        // The body is encoded once and reused for Content-MD5, x-log-bodyrawsize and the request
        // body, so all three describe the same bytes.
        byte[] body = request.mLogGroup.toJsonString().getBytes(ServiceConstants.DEFAULT_ENCODING);
        String resource = "/logstores/" + request.mLogStoreName + "/shards/lb";
        String base = endpoint.startsWith("http://") || endpoint.startsWith("https://") ? endpoint : "http://" + endpoint;
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);

        // Day and month names stay English and the time is in GMT whatever the device locale and
        // zone; the same text is both signed and sent.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String md5 = md5Hex(body);

        String accessKeyId = "";
        String accessKeySecret = "";
        String token = "";
        // Only STS providers supply credentials; any other provider leaves the key id, secret and
        // token empty.
        if (credentialProvider instanceof StsTokenCredentialProvider) {
            StsTokenCredentialProvider sts = (StsTokenCredentialProvider) credentialProvider;
            accessKeyId = nonNull(sts.getAccessKeyId());
            accessKeySecret = nonNull(sts.getAccessKeySecret());
            token = nonNull(sts.getSecurityToken());
        }
        // Method, MD5, content type and date come first, then the x-acs- and x-log- headers as
        // name:value lines in alphabetical order, then the resource; each value equals the header
        // sent below.
        String signText = "POST\n" + md5 + "\n" + Constants.APPLICATION_JSON + "\n" + date + "\n"
                + "x-acs-security-token:" + token + "\n"
                + "x-log-apiversion:" + Constants.API_VERSION + "\n"
                + "x-log-bodyrawsize:" + body.length + "\n"
                + "x-log-signaturemethod:" + Constants.SIGNATURE_METHOD + "\n"
                + resource;
        // With an empty secret no HMAC is computed and the signature is "", so Authorization reads
        // "LOG <key id>:".
        String signature = hmacSha1(accessKeySecret, signText);

        return new Request.Builder()
                .url(base + "/log" + resource)
                .header("Date", date)
                .header("Content-MD5", md5)
                .header("x-log-project", nonNull(request.mProject))
                .header("x-log-apiversion", Constants.API_VERSION)
                .header("x-log-bodyrawsize", String.valueOf(body.length))
                .header("x-log-signaturemethod", Constants.SIGNATURE_METHOD)
                .header("x-acs-security-token", token)
                .header("Authorization", "LOG " + accessKeyId + ":" + signature)
                .header("User-Agent", "sls-android-sdk-v" + Constants.SDK_VERSION)
                .post(RequestBody.create(JSON, body))
                .build();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String md5Hex(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking gives each byte two uppercase hex digits (-1 becomes "FF"), so the 16-byte
            // MD5 digest yields 32 characters.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    private static String hmacSha1(String key, String text) throws Exception {
        if (key.length() == 0) return "";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(ServiceConstants.DEFAULT_ENCODING), "HmacSHA1"));
        return Base64.encodeToString(mac.doFinal(text.getBytes(ServiceConstants.DEFAULT_ENCODING)), Base64.NO_WRAP);
    }
}
