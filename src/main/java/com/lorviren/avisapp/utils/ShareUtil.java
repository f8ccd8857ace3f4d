/*
 * Shares a web link, with a title, a description and a thumbnail image, to the two WeChat targets
 * through the UMeng share SDK, but only after a runtime permission request succeeds. On permission
 * success it builds a UMWeb payload and opens the share panel. Each share outcome goes to the
 * optional ViewCallBack, or is shown as a toast when no callback is given. On permission failure
 * it shows a single-button dialog with the permission explanation string instead of sharing.
 */
package com.lorviren.avisapp.utils;

import android.Manifest;
import android.app.Activity;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.utils.PermissionUtil;
import com.lorviren.common.utils.ResourceUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {


    /**
     * The activity backs every step: the permission request, the UMImage, the share panel, the
     * toasts and the failure dialog. imgString is handed to the UMImage string constructor, and
     * viewCallBack may be null.
     */
    public static void shareWX(Activity activity, String url, String title, String content, String imgString, final ViewCallBack<SHARE_MEDIA> viewCallBack){
        String[] mPermissionList = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,};

        // Request code 1 is used for this request, and the share panel is built only inside the
        // success callback, so nothing is shared while any listed permission is refused.
        PermissionUtil.requestPermisions(activity, 1, mPermissionList, new PermissionUtil.RequestPermissionListener() {
            public void onRequestPermissionSuccess() {

                UMImage image = new UMImage(activity, imgString);
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setThumb(image);
                web.setDescription(content);
                new ShareAction(activity)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN , SHARE_MEDIA.WEIXIN_CIRCLE)

                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                if(viewCallBack != null){
                                    viewCallBack.onStart();
                                }
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // onFinish runs before onSuccess, and anything thrown by onSuccess
                                // is caught and printed so it does not escape into the SDK
                                // listener.
                                if(viewCallBack != null){
                                    viewCallBack.onFinish();
                                    try {
                                        viewCallBack.onSuccess(share_media);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    ToastUtil.show(activity, "分享成功");
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                if(viewCallBack != null){
                                    viewCallBack.onFinish();
                                    // Errors report code -110 and cancels report -111, so a caller
                                    // can tell the two apart; the SDK's Throwable is not passed
                                    // on.
                                    viewCallBack.onFailed(new SimpleMsg(-110,"分享失败啦"));
                                }else{
                                    ToastUtil.show(activity, "分享失败啦");
                                }
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                if(viewCallBack != null){
                                    viewCallBack.onFinish();
                                    viewCallBack.onFailed(new SimpleMsg(-111,"分享取消了"));
                                }else{
                                    ToastUtil.show(activity, "分享取消了");
                                }
                            }
                        }).open();

            }

            @Override
            public void onRequestPermissionFail(int[] permissions) {
                // The confirm button calls toggleShow, the same call that displays the dialog
                // below, so one tap toggles it back out of view.
                final AutoDialog autoDialog = new AutoDialog(activity);
                autoDialog.setTitle("");
                autoDialog.setContent(ResourceUtils.getString(R.string.permissi_info));
                autoDialog.setSingleText("确定");
                autoDialog.setOnSingleConfirmListener(new AutoDialog.OnSingleConfirmListener() {
                    @Override
                    public void onClick() {
                        autoDialog.toggleShow();
                    }
                });
                autoDialog.toggleShow();
            }
        });

    }

}
