/*
 * Shows the user's two documents, the ID card and the driving licence, each either as an upload
 * entry or as an uploaded panel with its number and holder name. On every onResume the lazily
 * created UserLogic requests the document list, tagged with this class name. The result comes back
 * as a CardListRentEvent in onEventMainThread, which drops events with a different tag and passes
 * the list to refreshUI. refreshUI picks which rows are visible from the number of documents and
 * their license types. An upload entry opens the upload screen with type 1 for the ID card or 2
 * for the licence, and an uploaded panel opens the matching view screen.
 */
package com.lorviren.rentcar.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.model.event.CardListRentEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.logic.UserLogic;
import com.lorviren.rentcar.net.response.CardListRentResponse;
import com.lorviren.rentcar.ui.activity.DriverCardActivity;
import com.lorviren.rentcar.ui.activity.IDCardActivity;

import java.util.ArrayList;

/**************************************
 * 我的证件，缺少的证件点击之后跳上传页面去
 * 已上传的证件点击之后查看证件
 *****************************************/

public class DocumentUploadingActivity extends BaseActivity {

    private BaseTitleLayout title;

    /**
     * Each document has two rows: relative_ID / relative_driving_license is the upload entry shown
     * when that document is missing, and the _suc row is the uploaded panel shown when it is
     * present. refreshUI keeps exactly one of each pair visible in the cases it handles.
     */
    private RelativeLayout relative_ID;
    private RelativeLayout relative_ID_suc;
    private TextView tv_id_number;
    private TextView tv_id_name;
    private RelativeLayout relative_driving_license;
    private RelativeLayout relative_driving_license_suc;
    private TextView tv_driver_number;
    private TextView tv_driver_name;
    /**
     * A view that refreshUI shows only when neither document is uploaded.
     */
    private View view;
    /**
     * Matching key for list responses: the request passes this tag and onEventMainThread ignores
     * events whose tag differs, so results meant for other screens are skipped.
     */
    private String tag = getClass().getName();

    private UserLogic userLogic;

    /**
     * Creates UserLogic on first use and reuses it afterwards, so initData and onResume share one
     * instance.
     */
    private UserLogic getUserLogic(){
        if(userLogic==null){
            userLogic = new UserLogic(this);
        }
        return userLogic;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.activity_document_uploading;
    }

    @Override
    protected void initData() {
        super.initData();
        getUserLogic();
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = findViewById(R.id.title);
        view = findViewById(R.id.view);
        relative_ID = findViewById(R.id.relative_ID);
        relative_ID_suc = findViewById(R.id.relative_ID_suc);
        tv_id_number = findViewById(R.id.tv_id_number);
        tv_id_name = findViewById(R.id.tv_id_name);
        relative_driving_license = findViewById(R.id.relative_driving_license);
        relative_driving_license_suc = findViewById(R.id.relative_driving_license_suc);
        tv_driver_number = findViewById(R.id.tv_driver_number);
        tv_driver_name = findViewById(R.id.tv_driver_name);
        title.setTitle("我的证件");
        setOnPress();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested on every resume rather than once, so returning from an upload
        // screen shows the new document without any extra step.
        getUserLogic().cardsList(tag);
    }

    /**
     * 设置按压事件
     */
    private void setOnPress() {
        relative_ID.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Type 1 opens the upload screen for the ID card; the driving-licence entry below
                // passes 2.
                ActivityStartUtils.startUploadIdentityCardActivity(DocumentUploadingActivity.this, 1);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage
                            .LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(DocumentUploadingActivity.class.getName() + ":" + "我的证件页面点击二代身份证上传")
                            .setMethod(DocumentUploadingActivity.class.getName() + ":" + "setOnPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        relative_ID_suc.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                quickStartActivity(IDCardActivity.class);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage
                            .LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(DocumentUploadingActivity.class.getName() + ":" + "我的证件页面点击查看身份证")
                            .setMethod(DocumentUploadingActivity.class.getName() + ":" + "setOnPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        relative_driving_license.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                ActivityStartUtils.startUploadIdentityCardActivity(DocumentUploadingActivity.this, 2);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage
                            .LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(DocumentUploadingActivity.class.getName() + ":" + "我的证件页面点击驾驶证上传")
                            .setMethod(DocumentUploadingActivity.class.getName() + ":" + "setOnPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        relative_driving_license_suc.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                quickStartActivity(DriverCardActivity.class);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage
                            .LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(DocumentUploadingActivity.class.getName() + ":" + "我的证件页面点击查看驾驶证")
                            .setMethod(DocumentUploadingActivity.class.getName() + ":" + "setOnPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 请求我的证件回来如果
     * 已有身份证或者驾驶证如何改变状态
     * 回来的状态，已经上传好了那些证件
     * type=80010001：二代身份证
     * type=80010004：驾驶证
     *
     */
    private void refreshUI(ArrayList<CardListRentResponse.Content> content) {
        if(!ListUtils.isEmpty(content)){
            // With two entries, both uploaded panels are shown. Each entry's text goes to the ID
            // or licence fields according to its license type, so the order of the list does not
            // matter.
            if(content.size()==2){//二代身份证和驾驶证都有
                relative_ID.setVisibility(View.GONE);
                relative_driving_license.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                relative_ID_suc.setVisibility(View.VISIBLE);
                relative_driving_license_suc.setVisibility(View.VISIBLE);
                // An entry whose type is neither "80010001" nor "80010004" writes nothing here,
                // and the panel it would fill keeps its previous text.
                for(int i=0;i<content.size();i++){
                    if(content.get(i).getLicenseType().equals("80010001")){
                        tv_id_number.setText(content.get(i).getLicenseCode());
                        tv_id_name.setText(content.get(i).getRealName());
                    }else if (content.get(i).getLicenseType().equals("80010004")){
                        tv_driver_number.setText(content.get(i).getLicenseCode());
                        tv_driver_name.setText(content.get(i).getRealName());
                    }
                }
            }else if(content.size()==1){//二代身份证或者驾驶证有其中一个
                if(content.get(0).getLicenseType().equals("80010001")){//二代身份证有，驾驶证没有
                    relative_ID.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    relative_driving_license.setVisibility(View.VISIBLE);
                    relative_ID_suc.setVisibility(View.VISIBLE);
                    relative_driving_license_suc.setVisibility(View.GONE);

                    tv_id_number.setText(content.get(0).getLicenseCode());
                    tv_id_name.setText(content.get(0).getRealName());
                    tv_driver_number.setText("");
                    tv_driver_name.setText("");
                }else if(content.get(0).getLicenseType().equals("80010004")){//二代身份证没有，驾驶证有
                    relative_ID.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    relative_driving_license.setVisibility(View.GONE);
                    relative_ID_suc.setVisibility(View.GONE);
                    relative_driving_license_suc.setVisibility(View.VISIBLE);

                    tv_id_number.setText("");
                    tv_id_name.setText("");
                    tv_driver_number.setText(content.get(0).getLicenseCode());
                    tv_driver_name.setText(content.get(0).getRealName());
                }
            }
        }else{//二代身份证和驾驶证都没有
            relative_ID.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            relative_driving_license.setVisibility(View.VISIBLE);
            relative_ID_suc.setVisibility(View.GONE);
            relative_driving_license_suc.setVisibility(View.GONE);
        }
    }
    //证件列表请求结果
    public void onEventMainThread(CardListRentEvent e){
        // The tag check makes sure only results of this activity's own request update the UI.
        if(e.getTag().equals(tag)){
            if (e.isSuccess()) {
                ArrayList<CardListRentResponse.Content> content = e.getContent();
                refreshUI(content);
            } else {
                // A failed request shows its message only when the message is non-blank; otherwise
                // the failure is silent and the UI keeps its current state.
                if (StringUtils.isNotBlank(e.getMsg())) {
                    ToasterManager.showToast(e.getMsg());
                }
            }
        }
    }
}
