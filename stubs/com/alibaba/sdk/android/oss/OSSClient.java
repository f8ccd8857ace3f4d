// Stand-in for the Alibaba OSS client (com.alibaba.sdk.android.oss.OSSClient), an object store
// that can't be had. A small working replacement: an upload stores the object as the file
// <dir>/<bucket>/<key>, where <dir> is the setting "standin.oss.dir" (System property, default
// java.io.tmpdir/standin-oss), and object URLs are http://127.0.0.1:<port>/oss/<bucket>/<key>,
// <port> being the setting "standin.port" (default 8765), where the stand-in server serves that
// folder. As the service does, every request first needs credentials from the provider.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;

    /**
     * The context and endpoint are ignored: the real client sends each request to the endpoint,
     * while this one writes files under storageDir().
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
    }

    static File storageDir() {
        return new File(System.getProperty("standin.oss.dir", System.getProperty("java.io.tmpdir") + "/standin-oss"));
    }

    static String objectUrl(String bucketName, String objectKey) {
        StringBuilder url = new StringBuilder("http://127.0.0.1:")
                .append(System.getProperty("standin.port", "8765")).append("/oss/").append(encode(bucketName));
        for (String segment : objectKey.split("/", -1)) {
            url.append('/').append(encode(segment));
        }
        return url.toString();
    }

    private static String encode(String segment) {
        try {
            return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void checkCredentials() throws ClientException {
        OSSFederationToken token = credentialProvider == null ? null : credentialProvider.getFederationToken();
        if (token == null || token.getTempAK() == null || token.getTempSK() == null) {
            throw new ClientException("No valid credentials: the federation token is missing");
        }
    }

    private static void checkName(String bucketName, String objectKey) throws ClientException {
        if (bucketName == null || bucketName.isEmpty() || bucketName.contains("/") || bucketName.startsWith(".")) {
            throw new ClientException("Invalid bucket name: " + bucketName);
        }
        if (objectKey == null || objectKey.isEmpty() || objectKey.startsWith("/") || objectKey.contains("..")) {
            throw new ClientException("Invalid object key: " + objectKey);
        }
    }

    private PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        checkName(request.getBucketName(), request.getObjectKey());
        checkCredentials();
        File target = new File(new File(storageDir(), request.getBucketName()), request.getObjectKey());
        File parent = target.getParentFile();
        if (!parent.mkdirs() && !parent.isDirectory()) { // another upload may have made it meanwhile
            throw new ClientException("Cannot create " + parent);
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(request.getUploadFilePath());
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    md5.update(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            StringBuilder eTag = new StringBuilder();
            for (byte b : md5.digest()) {
                eTag.append(String.format("%02X", b & 0xff));
            }
            return new PutObjectResult(eTag.toString());
        } catch (IOException e) {
            throw new ClientException("Upload failed: " + e.getMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            throw new ClientException(e.getMessage(), e);
        }
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        return new OSSAsyncTask<PutObjectResult>(EXECUTOR.submit(new Callable<PutObjectResult>() {
            @Override
            public PutObjectResult call() throws Exception {
                try {
                    PutObjectResult result = putObject(request);
                    if (completedCallback != null) {
                        completedCallback.onSuccess(request, result);
                    }
                    return result;
                } catch (ClientException e) {
                    if (completedCallback != null) {
                        completedCallback.onFailure(request, e, null);
                    }
                    throw e;
                } catch (ServiceException e) {
                    if (completedCallback != null) {
                        completedCallback.onFailure(request, null, e);
                    }
                    throw e;
                }
            }
        }));
    }

    /** The URL of the object, once credentials are at hand (the local server needs no signature). */
    @Override
    public String presignConstrainedObjectURL(String bucketName, String objectKey, long expiredTimeInSeconds) throws ClientException {
        // expiredTimeInSeconds is ignored, so the URL never expires; the real client puts the
        // expiry time and a signature in the query.
        checkName(bucketName, objectKey);
        checkCredentials();
        return objectUrl(bucketName, objectKey);
    }
}
