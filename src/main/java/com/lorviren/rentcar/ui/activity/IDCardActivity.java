/*
 * Shows the user's stored ID details and the two card images, and leads to the editor.
 * initRequests sends a photo query tagged with this class name. The matching PhotoQueryRentEvent
 * stores the content, and refreshUI fills the three text views. refreshUI then presigns the face
 * and back object keys with types 1 and 2, which are the type values the IdCardDriverSeeEvent
 * handler maps to the face and back views. The update button passes the loaded content to
 * IDCardEditActivity through an InfoExtra and closes this screen.
 */
package com.lorviren.rentcar.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.model.event.IdCardDriverSeeEvent;
import com.lorviren.avisapp.model.event.PhotoQueryRentEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.UILController;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.logic.UserLogic;
import com.lorviren.rentcar.net.response.PhotoQueryRentResponse;
import com.lorviren.rentcar.utils.CmsUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class IDCardActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_name;
    private TextView tv_id;
    private TextView tv_end_date;
    private Button btn_update;
    private UserLogic userLogic;
    /**
     * Holds the runtime class name. It is sent with the query, and the PhotoQueryRentEvent handler
     * drops events carrying any other tag.
     */
    private String tag = getClass().getName();
    /**
     * Holds the latest successful query result. It stays null until the first matching success
     * event, and refreshUI and the update button do nothing with it while it is null.
     */
    private PhotoQueryRentResponse.Content content;
    private ImageView iv_faces;
    private ImageView iv_backs;

    /**
     * Creates the UserLogic on first use and reuses it afterwards, so each activity instance has
     * at most one.
     */
    private UserLogic getUserLogic() {
        if (userLogic == null) {
            userLogic = new UserLogic(this);
        }
        return userLogic;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_idcard;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                IDCardActivity.this.finish();
            }
        });
        btn_update = findViewById(R.id.btn_update);
        tv_name = findViewById(R.id.tv_name);
        tv_id = findViewById(R.id.tv_id);
        tv_end_date = findViewById(R.id.tv_end_date);
        iv_faces = findViewById(R.id.iv_faces);
        iv_backs = findViewById(R.id.iv_backs);
        OnClik();
        OnTextChangedListener();
    }

    /**
     * Type 1 loads the stored face image into iv_faces and type 2 loads the back image into
     * iv_backs. Failed events and any other type are ignored. The image source comes from
     * CPersisData, not from the event.
     */
    public void onEventMainThread(IdCardDriverSeeEvent event) {
        if (event.isSuccess()) {
            if (event.getType() == 1) {
                //显示身份证正面
                UILController.displayImage(CPersisData.getIdCardFace(),iv_faces,UILController.gedefault_imageUILOption());
            } else if (event.getType() == 2) {
                //显示身份证背面
                UILController.displayImage(CPersisData.getIdCardBack(),iv_backs,UILController.gedefault_imageUILOption());
            }

        }
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // The result comes back through the PhotoQueryRentEvent handler below, not as a return
        // value.
        getUserLogic().photoQuery("80010001", tag);
    }

    /**
     * These hold the object keys built by the last refreshUI call, and each call overwrites them.
     */
    String testObject1;
    String testObject2;

    private void refreshUI() {
        if (content != null) {
            tv_name.setText(content.getRealName());
            tv_id.setText(content.getLicenseCode());
            tv_end_date.setText(content.getLicenseEndDate());

            // The key is the driver path taken from the face URL followed by the object part of
            // the same URL. It is presigned against that URL's bucket with type 1, the face type
            // in the image handler.
            testObject1 = CmsUtil.getIDDriverPath(content.getLicenseFaceImgUrl()) + CmsUtil.gettestObject(content.getLicenseFaceImgUrl());
            CmsUtil.presignConstrainedURL(testObject1, CmsUtil.getBucketName(content.getLicenseFaceImgUrl()), 1);
            // Builds the back image key the same way from the back URL, using type 2, which the
            // image handler maps to iv_backs.
            testObject2 = CmsUtil.getIDDriverPath(content.getLicenseBackImgUrl()) + CmsUtil.gettestObject(content.getLicenseBackImgUrl());
            CmsUtil.presignConstrainedURL(testObject2, CmsUtil.getBucketName(content.getLicenseBackImgUrl()), 2);
        }
    }

    private void OnClik() {
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The editor opens and this screen closes only once content has loaded, but the
                // log call below runs on every click.
                if (content != null) {
                    // The order of values matters: IDCardEditActivity reads indexes 0 to 4 as
                    // name, code, end date, face URL and back URL.
                    startActivityWithData(IDCardEditActivity.class, new InfoExtra(content.getRealName(), content.getLicenseCode(), content.getLicenseEndDate(), content.getLicenseFaceImgUrl(), content.getLicenseBackImgUrl()));
                    IDCardActivity.this.finish();
                }
                // Logging errors are caught and printed so they cannot interrupt the click.
                try{
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(IDCardActivity.class.getName()+":"+"身份证查看页提点击修改")
                            .setMethod(IDCardActivity.class.getName()+":"+"OnClik()")
                            .build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void OnTextChangedListener() {

    }

    public void onEventMainThread(PhotoQueryRentEvent event) {
        if (event.getTag().equals(tag)) {
            if (event.isSuccess()) {
                content = event.getPhotoQueryRentResponse().getContent();
                refreshUI();
            } else {
                // A failed query shows a toast only when its message is not blank; otherwise the
                // screen stays silent.
                if (StringUtils.isNotBlank(event.getMsg()))
                    ToasterManager.showToast(event.getMsg());
            }
        }
    }
}
