/*
 * Shows the user's driver's license details and photos, and offers a button to edit them. The base
 * activity's hooks supply the layout, bind the views in initViews and send the photo query in
 * initRequests. The reply arrives as a PhotoQueryRentEvent, which refreshUI turns into text fields
 * and two presigned-URL requests. Those requests carry types 3 and 4, and the matching
 * IdCardDriverSeeEvent loads the face or back image from CPersisData into its view. The content
 * field is shared by the query handler and the edit button, which passes the content on to
 * DriverCardEditActivity.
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

/**
 * @ClassName: DriverCardActivity
 * @Description: TODO(驾驶证查看 )
 */
public class DriverCardActivity extends BaseActivity {

    private ImageView iv_back;
    private Button btn_update;
    private TextView tv_name, tv_id, tv_c1, tv_start_date, tv_end_date, tv_archivesId;
    private ImageView iv_faces, iv_backs;

    private PhotoQueryRentResponse.Content content;
    /**
     * Sent with the query and compared against each PhotoQueryRentEvent, so only replies carrying
     * this tag are handled.
     */
    private String tag = getClass().getName();

    private UserLogic userLogic;

    /**
     * Created on first use and reused after that.
     */
    private UserLogic getUserLogic() {
        if (userLogic == null) {
            userLogic = new UserLogic(this);
        }
        return userLogic;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_drivercard;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverCardActivity.this.finish();
            }
        });

        btn_update = (Button) findViewById(R.id.btn_update);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_c1 = (TextView) findViewById(R.id.tv_c1);
        tv_start_date = (TextView) findViewById(R.id.tv_start_date);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);

        iv_faces = (ImageView) findViewById(R.id.iv_faces);
        iv_backs = (ImageView) findViewById(R.id.iv_backs);

        tv_archivesId = (TextView) findViewById(R.id.tv_archivesId);

        OnClik();
        OnTextChangedListener();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // The same tag comes back in the PhotoQueryRentEvent that carries the result.
        getUserLogic().photoQuery("80010004", tag);
    }

    private void OnClik() {
        btn_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Until a query succeeds, content is null and a tap opens nothing, though the log
                // message below is still sent.
                if (content != null) {
                    startActivityWithData(DriverCardEditActivity.class, new InfoExtra(content.getRealName(),
                            content.getLicenseCode(), content.getLicenseLevel(), content.getLicenseStartDate(),
                            content.getLicenseEndDate(), content.getLicenseFaceImgUrl(), content.getLicenseBackImgUrl(),
                            content.getLicenseFileNo()));
                    // This screen closes after launching the editor, so leaving the editor does
                    // not return here.
                    finish();
                }
                try {
                    AliLog.getAliLog().setLogMessage(
                            new LogMessage.LogMessageBuilder().setUserLogStore()
                                    .setLogMessage(DriverCardActivity.class.getName() + ":" + "驾驶证查看页面点击修改驾驶员信息")
                                    .setMethod(DriverCardActivity.class.getName() + ":" + "OnClik()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void OnTextChangedListener() {

    }

    /**
     * Object keys built in refreshUI for the front and back license photos.
     */
    String testObject1, testObject2;

    private void refreshUI() {
        if (content != null) {
            tv_name.setText(content.getRealName());
            tv_id.setText(content.getLicenseCode());
            tv_c1.setText(content.getLicenseLevel());
            tv_start_date.setText(content.getLicenseStartDate());
            tv_end_date.setText(content.getLicenseEndDate());
            // Each key is the driver path taken from the image URL, followed by the object name
            // taken from the same URL.
            testObject1 = CmsUtil.getIDDriverPath(content.getLicenseFaceImgUrl())
                    + CmsUtil.gettestObject(content.getLicenseFaceImgUrl());
            // The trailing 3 marks the face photo; onEventMainThread(IdCardDriverSeeEvent) checks
            // this type to choose iv_faces.
            CmsUtil.presignConstrainedURL(testObject1, CmsUtil.getBucketName(content.getLicenseFaceImgUrl()), 3);
            testObject2 = CmsUtil.getIDDriverPath(content.getLicenseBackImgUrl())
                    + CmsUtil.gettestObject(content.getLicenseBackImgUrl());
            // The trailing 4 marks the back photo, which goes to iv_backs.
            CmsUtil.presignConstrainedURL(testObject2, CmsUtil.getBucketName(content.getLicenseBackImgUrl()), 4);
            tv_archivesId.setText(content.getLicenseFileNo());
        }
    }

    public void onEventMainThread(IdCardDriverSeeEvent event) {
        // Failed events, and types other than 3 or 4, leave the images unchanged.
        if (event.isSuccess()) {
            int type = event.getType();
            if (type == 3) {
                // Loads from the value held in CPersisData, not from anything in the event.
                UILController.displayImage(CPersisData.getDriverFace(), iv_faces,
                        UILController.gedefault_imageUILOption());
            } else if (type == 4) {
                UILController.displayImage(CPersisData.getDriverBack(), iv_backs,
                        UILController.gedefault_imageUILOption());
            }
        }
    }

    /****************************************************
     * 驾驶证查看
     *****************************************************************/
    /**
     * @Description: TODO(驾驶证查看)
     */
    public void onEventMainThread(PhotoQueryRentEvent event) {
        // Events carrying other tags are ignored.
        if (event.getTag().equals(tag)) {
            if (event.isSuccess()) {
                content = event.getPhotoQueryRentResponse().getContent();
                refreshUI();
            } else {
                // On failure a toast appears only when the message is not blank; otherwise the
                // screen stays as it was.
                if (!StringUtils.isNotBlank(event.getMsg())) {
                    return;
                } else {
                    ToasterManager.showToast(event.getMsg());
                }
            }
        }
    }
}
