/*
 * Lets the user photograph the two sides of an ID card (type 1) or a driving licence (type 2),
 * upload both images to OSS, and send the two resulting URLs for photo verification. A tap on
 * either image sets type_clik1 and opens the camera once permission is granted. onActivityResult
 * then shrinks and, where needed, rotates the capture on a worker thread, writing a *_send.jpg
 * file and showing a preview. The commit button uploads both *_send.jpg files on a worker thread.
 * Each UploadEvent stores one URL, and whichever upload finishes second calls requestPhotoVerify2;
 * the PhotoVerifyRentEvent handler then opens the matching edit screen.
 */
package com.lorviren.rentcar.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.avisapp.model.event.PhotoVerifyRentEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.CConstants;
import com.lorviren.common.config.CMemoryData;
import com.lorviren.common.controller.UILController;
import com.lorviren.common.model.event.UploadEvent;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.CommonUtils;
import com.lorviren.common.utils.FileUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.PathHelper;
import com.lorviren.common.utils.PermissionUtil;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.logic.UserLogic;
import com.lorviren.rentcar.net.response.PhotoVerifyRentResponse;
import com.lorviren.rentcar.ui.activity.DriverCardEditActivity;
import com.lorviren.rentcar.ui.activity.IDCardEditActivity;
import com.lorviren.rentcar.utils.CmsUtil;
import com.lorviren.rentcar.utils.FileType;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * @Description 上传身份证
 */
public class UploadIdentityCardActivity extends BaseActivity implements View.OnClickListener {
    private BaseTitleLayout title;
    /**
     * Set once in initData from the "type" extra, defaulting to 1. Any other value keeps the
     * layout's default texts, and commit then uploads nothing because neither upload branch
     * matches.
     */
    private int type;//1身份证  2驾驶证
    private ImageView iv_face, iv_back;
    private RelativeLayout rl_face;
    private TextView tv_face;
    private RelativeLayout rl_back;
    private TextView tv_back;
    private TextView tv_info;
    private CornerRedButton btn_commit;
    private UserLogic userLogic;
    /**
     * Both sides use this one request code, so onActivityResult tells them apart by type_clik1
     * rather than by requestCode.
     */
    private static int REQUEST_CAMERA = 121;
    /**
     * 1 means the face or front side and 2 means the back side. onClick sets it before the camera
     * opens, and onActivityResult reads it again later, so it must still name the same side when
     * the capture result comes back.
     */
    private int type_clik1;
    /**
     * Raw camera output paths. initFilepath deletes any leftover files here, so commit's existence
     * checks pass only for photos taken since this screen was created.
     */
    private String mFilePath_face, mFilePath_back;
    /**
     * OSS URLs of the uploaded sides. Commit clears both; the UploadEvent handler fills each one,
     * and a non-blank partner URL is the signal to start verification.
     */
    private String faceUrl, backUrl;

    /**
     * Decoded previews filled on the capture worker thread and recycled in onDestroy.
     */
    private Bitmap bitmap_face;
    private Bitmap bitmap_back;

    /**
     * Creates the UserLogic on first use, so every caller shares a single instance that owns the
     * progress dialog and the verify request.
     */
    private UserLogic getUserLogic() {
        if (userLogic == null) {
            userLogic = new UserLogic(this);
        }
        return userLogic;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_upload_identity_card;
    }

    @Override
    protected void initData() {
        super.initData();
        getUserLogic();
        initFilepath();
        // initViews picks its titles and texts from type, so this value has to be set before
        // initViews runs.
        type = getIntent().getIntExtra("type", 1);
    }

    /**
     * Creates the camera directory if it is missing and fixes the two raw capture paths. It then
     * removes stale captures so that an old photo cannot satisfy the commit check; the *_send.jpg
     * files are left in place.
     */
    private void initFilepath() {
        if (!new File(PathHelper.camera()).exists()) {
            new File(PathHelper.camera()).mkdirs();
        }
        mFilePath_face = PathHelper.camera() + "/temp_face.png";
        mFilePath_back = PathHelper.camera() + "/temp_back.png";
        if (new File(mFilePath_face) != null && new File(mFilePath_face).exists()) {
            new File(mFilePath_face).delete();
        }
        if (new File(mFilePath_back) != null && new File(mFilePath_back).exists()) {
            new File(mFilePath_back).delete();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        rl_face = (RelativeLayout) findViewById(R.id.rl_face);
        tv_face = (TextView) findViewById(R.id.tv_face);
        iv_face = (ImageView) findViewById(R.id.iv_face);
        iv_face.setOnClickListener(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_back = (TextView) findViewById(R.id.tv_back);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        btn_commit = (CornerRedButton) findViewById(R.id.btn_commit);
        tv_info = (TextView) findViewById(R.id.tv_info);
        btn_commit.setCanCommitBgColor();
        btn_commit.setContent("上传证件");
        btn_commit.setOnClickListener(this);

        // Type 2 also swaps the side labels and the back placeholder image. Type 1 keeps the
        // layout's own labels.
        if (type == 1) {
            title.setTitle("上传身份证");
            tv_info.setText(ResourceUtils.getString(R.string.upcard_tip));
        } else if (type == 2) {
            title.setTitle("上传驾驶证");
            tv_info.setText(ResourceUtils.getString(R.string.upcard_tip2));
            tv_face.setText("驾驶证主页");
            tv_back.setText("驾驶证副页");
            iv_back.setImageResource(R.drawable.ico_backimg2);
        }
    }

    private void startCamera() {
        // Both the camera and storage permissions are requested, because the camera writes its
        // output to a file under PathHelper.camera().
        String[] permission = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        PermissionUtil.requestPermisions(this, 1, permission, new PermissionUtil.RequestPermissionListener() {
            @Override
            public void onRequestPermissionSuccess() {
                // type_clik1 chooses the file the camera writes to. A value other than 1 or 2
                // opens nothing.
                if (type_clik1 == 1) {
                    CommonUtils.camera(UploadIdentityCardActivity.this, mFilePath_face, REQUEST_CAMERA);
                } else if (type_clik1 == 2) {
                    CommonUtils.camera(UploadIdentityCardActivity.this, mFilePath_back, REQUEST_CAMERA);
                }
            }

            @Override
            public void onRequestPermissionFail(int[] resultCode) {
                // On denial only a toast is shown and the camera is not opened.
                ToasterManager.showToast("请同意相机权限或者到设置里面打开相机权限");
            }
        });
    }

    //相机拍照
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures are ignored, so any earlier preview and files for that side stay as
        // they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                getUserLogic().showOriginalProgress();
                // Scaling, decoding and rotating run off the main thread. Only the runOnUiThread
                // blocks touch views and dismiss the progress shown just above.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        InputStream inputStream = null;
                        try {
                            String path_face = null;
                            if (type_clik1==1) {
                                // The raw capture is turned into a base64 string within the upload
                                // width, height and size limits from CConstants. base64ToFile
                                // writes that string out as temp_face_send.jpg, and this processed
                                // file, not the raw capture, is what commit uploads.
                                path_face = UILController.bitmapToBase64String(mFilePath_face, CConstants.UploadBitmapSet.reqWidth
                                        , CConstants.UploadBitmapSet.reqHeight, CConstants.UploadBitmapSet.bitmapMaxSize);
                                FileUtils.base64ToFile(path_face,PathHelper.camera()+"/temp_face_send.jpg");
                                path_face = PathHelper.camera()+"/temp_face_send.jpg";
                                inputStream = new FileInputStream(path_face);
                                bitmap_face = BitmapFactory.decodeStream(inputStream);
                                // When the decoded bitmap is judged to need rotation, it is turned
                                // by -90 degrees and saved back over the send file, so the
                                // uploaded image matches the preview.
                                if (UILController.IsRotaingImageView(bitmap_face)) {
                                    bitmap_face = UILController.rotaingImageView(-90, bitmap_face);
                                    FileUtils.saveBitmapFile(bitmap_face,path_face);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_face.setImageBitmap(bitmap_face);
                                        getUserLogic().dismissOriginalProgress();
                                    }
                                });
                            } else if (type_clik1==2) {
                                // Same pipeline for the back side, writing temp_back_send.jpg and
                                // updating iv_back.
                                String path_back = UILController.bitmapToBase64String(mFilePath_back, CConstants.UploadBitmapSet.reqWidth
                                        , CConstants.UploadBitmapSet.reqHeight, CConstants.UploadBitmapSet.bitmapMaxSize);
                                FileUtils.base64ToFile(path_back,PathHelper.camera()+"/temp_back_send.jpg");
                                path_back = PathHelper.camera()+"/temp_back_send.jpg";
                                inputStream = new FileInputStream(path_back);
                                bitmap_back = BitmapFactory.decodeStream(inputStream);
                                if (UILController.IsRotaingImageView(bitmap_back)) {
                                    bitmap_back = UILController.rotaingImageView(-90, bitmap_back);
                                    FileUtils.saveBitmapFile(bitmap_back,path_back);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getUserLogic().dismissOriginalProgress();
                                        iv_back.setImageBitmap(bitmap_back);
                                    }
                                });
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if(inputStream!=null) {
                                    inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Handles the verification result. For type 1 the edit screen opens, and this screen finishes,
     * only when the response content is non-null. Type 2 passes extra fields (level and start
     * date) plus an empty trailing string to DriverCardEditActivity.
     */
    public void onEventMainThread(PhotoVerifyRentEvent e) {
        if (e.isSuccess()) {
            if (type == 1) {
                ToasterManager.showToast("上传成功");
                PhotoVerifyRentResponse.Content dateBean = e.getPhotoVerifyRentResponse().getContent();
                if (dateBean != null) {
                    startActivityWithData(IDCardEditActivity.class, new InfoExtra(dateBean.getRealName(),
                            dateBean.getLicenseCode(), dateBean.getLicenseEndDate(),
                            dateBean.getLicenseFaceImgUrl(), dateBean.getLicenseBackImgUrl()));
                    finish();
                }
            } else if (type == 2) {
                PhotoVerifyRentResponse.Content dateBean = e.getPhotoVerifyRentResponse().getContent();
                startActivityWithData(DriverCardEditActivity.class, new InfoExtra(dateBean.getRealName(),
                        dateBean.getLicenseCode(), dateBean.getLicenseLevel(), dateBean.getLicenseStartDate(),
                        dateBean.getLicenseEndDate(), dateBean.getLicenseFaceImgUrl(), dateBean.getLicenseBackImgUrl(), ""));
                finish();
            }
        } else {
            // A failed verification with a blank message shows nothing.
            if (StringUtils.isNotBlank(e.getMsg())) {
                ToasterManager.showToast(e.getMsg());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Recycling the previews frees their pixel memory. Setting the fields to null keeps later
        // code from reusing recycled bitmaps.
        if (bitmap_face != null) {
            bitmap_face.recycle();
            bitmap_face = null;
        }
        if (bitmap_back != null) {
            bitmap_back.recycle();
            bitmap_back = null;
        }
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The analytics hook sees every click before the id-based dispatch.
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.iv_face) {
            // startCamera runs before the log call. Each log call sits in its own try block, so a
            // logging exception is only printed and cannot stop the camera.
            type_clik1 = 1;
            startCamera();
            try {
                if (type == 1) {
                    com.lorviren.common.config.AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore().setLogMessage(UploadIdentityCardActivity.class.getName()
                                    + ":上传证件页点击人像页身份证拍照")
                            .setMethod(UploadIdentityCardActivity.class.getName() + ":onClick()").build());
                } else {
                    com.lorviren.common.config.AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore().setLogMessage(UploadIdentityCardActivity.class.getName()
                                    + ":上传证件页点击驾驶证主页拍照")
                            .setMethod(UploadIdentityCardActivity.class.getName() + ":onClick()").build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.iv_back) {
            type_clik1 = 2;
            startCamera();
            try {
                if (type == 1) {
                    com.lorviren.common.config.AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore().setLogMessage(UploadIdentityCardActivity.class.getName()
                                    + ":上传证件页点击国徽页身份证拍照")
                            .setMethod(UploadIdentityCardActivity.class.getName() + ":onClick()").build());
                } else {
                    com.lorviren.common.config.AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore().setLogMessage(UploadIdentityCardActivity.class.getName()
                                    + ":上传证件页点击驾驶证副页拍照")
                            .setMethod(UploadIdentityCardActivity.class.getName() + ":onClick()").build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.btn_commit) {
            // The checks test the raw capture paths, while the upload reads the *_send.jpg files
            // produced in onActivityResult. Each check returns early with a side-specific toast.
            if (type==1) {
                if (!FileUtils.isFileExist(mFilePath_face)) {
                    ToasterManager.showToast("请上传身份证人像页");
                    return;
                }
                if (!FileUtils.isFileExist(mFilePath_back)) {
                    ToasterManager.showToast("请上传身份证国徽页");
                    return;
                }
                getUserLogic().showOriginalProgress();
                ToasterManager.showLongToast("正在上传，请稍后...");
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        ArrayList<String> arrayList = CmsUtil.initOssBucketName_directory(FileType.OSSFileTypeIDCard);
                        // Clearing both URLs first means a URL left from an earlier upload cannot
                        // pair with one new side and trigger verification too soon.
                        faceUrl = null;
                        backUrl = null;
                        // One timestamp is shared by both keys, so the pair stays together. Index
                        // 1 is the key prefix and index 0 the bucket, which the UploadEvent
                        // handler also uses as the host. For example, prefix "d/", user id 42 and
                        // time 5000 give "d/42_5000_identityface.jpg".
                        long time = System.currentTimeMillis();
                        // The leading true or false marks the face or back upload, which lines up
                        // with the isFace branches in the UploadEvent handler.
                        CmsUtil.uploadAliyun(true,arrayList.get(1)+ CMemoryData.getWebUserId()+"_"+time+"_identityface.jpg",PathHelper.camera()+"/temp_face_send.jpg",arrayList.get(0));
                        CmsUtil.uploadAliyun(false,arrayList.get(1)+ CMemoryData.getWebUserId()+"_"+time+"_identityback.jpg",PathHelper.camera()+"/temp_back_send.jpg",arrayList.get(0));
                    }
                }.start();
            } else if (type==2) {
                if (!FileUtils.isFileExist(mFilePath_face)) {
                    ToasterManager.showToast("请上传驾驶证主页");
                    return;
                }
                if (!FileUtils.isFileExist(mFilePath_back)) {
                    ToasterManager.showToast("请上传驾驶证副页");
                    return;
                }
                getUserLogic().showOriginalProgress();
                ToasterManager.showLongToast("正在上传，请稍后...");
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Same two-file upload, but it uses the driving-licence OSS directory and
                        // the driverface/driverback key suffixes.
                        ArrayList<String> arrayList = CmsUtil.initOssBucketName_directory(FileType.OSSFileTypeDriverCar);
                        faceUrl = null;
                        backUrl = null;
                        long time = System.currentTimeMillis();
                        CmsUtil.uploadAliyun(true,arrayList.get(1)+ CMemoryData.getWebUserId()+"_"+time+"_driverface.jpg",PathHelper.camera()+"/temp_face_send.jpg",arrayList.get(0));
                        CmsUtil.uploadAliyun(false,arrayList.get(1)+ CMemoryData.getWebUserId()+"_"+time+"_driverback.jpg",PathHelper.camera()+"/temp_back_send.jpg",arrayList.get(0));
                    }
                }.start();
            }
            // The commit log is reached only when the validation above did not return early.
            try {
                com.lorviren.common.config.AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                        .setLogMessage(UploadIdentityCardActivity.class.getName() + ":上传证件页点击上传证件")
                        .setMethod(UploadIdentityCardActivity.class.getName() + ":onClick()").build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each successful upload builds its full URL from the bucket host plus the returned object
     * key. Whichever side arrives second finds the other URL already set and calls
     * requestPhotoVerify2. For example, the back arriving first sets backUrl only; the face
     * arriving next sets faceUrl, sees backUrl and calls verify, so the call happens once per pair
     * in either order.
     */
    public void onEventMainThread(UploadEvent e) {
        if (e.isSuccess()) {
            // Stays empty for types other than 1 and 2, leaving only the object key.
            String baseUrl2 = "";
            if (type == 1) {
                ArrayList<String> arrayList = CmsUtil.initOssBucketName_directory(FileType.OSSFileTypeIDCard);
                baseUrl2 = "http://" + arrayList.get(0) + ".oss-cn-shanghai.aliyuncs.com/";
            } else if (type == 2) {
                ArrayList<String> arrayList = CmsUtil.initOssBucketName_directory(FileType.OSSFileTypeDriverCar);
                baseUrl2 = "http://" + arrayList.get(0) + ".oss-cn-shanghai.aliyuncs.com/";
            }

            if (e.isFace()) {
                faceUrl = baseUrl2+e.getTestObject();
                Logger.i("TTT","UploadEvent faceUrl suc:"+faceUrl);
                if (StringUtils.isNotBlank(backUrl)) {
                    Logger.i("TTT","faceUrl last");
                    requestPhotoVerify2();
                }
            } else {
                backUrl = baseUrl2+e.getTestObject();
                Logger.i("TTT","UploadEvent backUrl suc:"+backUrl);
                if (StringUtils.isNotBlank(faceUrl)) {
                    Logger.i("TTT","backUrl last");
                    requestPhotoVerify2();
                }
            }
        } else {
            // A failure on either side dismisses the progress and asks for a retry. The other
            // side's URL may already be set, but the next commit clears both URLs.
            if (e.isFace()) {
                getUserLogic().dismissOriginalProgress();
                ToasterManager.showToast("上传失败,请重试");
            } else {
                getUserLogic().dismissOriginalProgress();
                ToasterManager.showToast("上传失败,请重试");
            }
        }
    }

    /**
     * Sends both stored URLs with a photo type code chosen by type; other types send an empty
     * code.
     */
    private void requestPhotoVerify2() {
        String photoType="";
        if(type==1) {
            photoType="80010001";
        } else if(type==2) {
            photoType="80010004";
        }
        getUserLogic().photoVerify2(faceUrl,backUrl,photoType);
    }
}
