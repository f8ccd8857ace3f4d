/*
 * Starts one asynchronous upload of a local file through the OSS client and reports the outcome
 * only by posting an UploadEvent on the default EventBus. The event carries success, a message,
 * the object name given to the constructor and the isFace flag. The constructor fixes every input,
 * so one instance describes one upload, and asyncPutObjectFromLocalFile may be called again to
 * repeat it.
 */
package com.lorviren.common.aliyun.oss.sample;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lorviren.common.model.event.UploadEvent;
import com.lorviren.common.utils.Logger;

import de.greenrobot.event.EventBus;

/**
 * Uploads one local file to a bucket of the object storage and posts an UploadEvent with the
 * object name (isFace tells which side of a card it is) when it is done.
 */
public class PutObjectSamples {
    private final OSS oss;
    private final String testBucket;
    private final String testObject;
    private final String uploadFilePath;
    private final boolean isFace;

    public PutObjectSamples(OSS client, String testBucket, String testObject, String uploadFilePath, boolean isFace) {
        this.oss = client;
        this.testBucket = testBucket;
        this.testObject = testObject;
        this.uploadFilePath = uploadFilePath;
        this.isFace = isFace;
    }

    public void asyncPutObjectFromLocalFile() {
        // Without a client nothing is sent, and the failure event is posted at once from the
        // caller's thread, so subscribers still hear about this upload.
        if (oss == null) {
            EventBus.getDefault().post(new UploadEvent(false, "上传失败", testObject, isFace));
            return;
        }
        PutObjectRequest put = new PutObjectRequest(testBucket, testObject, uploadFilePath);
        // Both callbacks post an event carrying testObject rather than the key read back from the
        // request, so subscribers match uploads by the name they passed in and by isFace.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.i("PutObject", "UploadSuccess " + request.getObjectKey());
                EventBus.getDefault().post(new UploadEvent(true, "上传成功", testObject, isFace));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null; each one that is present is logged before the
                // single failure event.
                if (clientException != null) {
                    Logger.i("PutObject", "client error: " + clientException.getMessage());
                }
                if (serviceException != null) {
                    Logger.i("PutObject", "service error: " + serviceException.getErrorCode() + " " + serviceException.getRawMessage());
                }
                EventBus.getDefault().post(new UploadEvent(false, "上传失败", testObject, isFace));
            }
        });
    }
}
