/*
 * Test screen for a signature pad and a few network and navigation actions. getLayoutResId
 * supplies the layout, and initViews wires four buttons: save the drawn signature and return, post
 * an AES-encrypted JSON body, open the main activity, and download an APK. MyStringCallback shows
 * the encrypted post's progress in the title and in toasts, and decrypts the reply. login and
 * getname send requests through MainLogicT and toast the raw response.
 */
package com.lorviren.common.ui.activity.testactivity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lorviren.common.R;
import com.lorviren.common.config.RespectiveData;
import com.lorviren.common.logic.MainLogicT;
import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.widget.LinePathView;
import com.lorviren.common.utils.AESEncodeUtil;
import com.lorviren.common.utils.DownManager;
import com.lorviren.common.utils.PathHelper;
import com.lorviren.common.utils.ToasterManager;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class SplashActivity_test extends BaseActivity{

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash_test;
    }

    private String TAG = getClass().getName();

    @Override
    protected void initData() {

    }
    LinePathView linePathView;
    Button btn,btn2,btn3,btn4;

    /**
     * Passed unchanged to getnameDev; no code in this class assigns it a new value.
     */
    private String Authorization = "";

    @Override
    protected void initViews() {
        super.initViews();
        linePathView=(LinePathView)findViewById(R.id.linePathView);
        btn=(Button) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // getTouched gates the save, so the result and finish happen only after the user
                // has drawn on the pad.
                if(linePathView.getTouched()){
                    try {
                        linePathView.save(PathHelper.externalPictures()+"/qm.png",true,10);
                        // Result code 100 is set only after save returns without an IOException;
                        // on failure the screen stays open and shows a toast.
                        setResult(100);
                        finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToasterManager.showToast("签名保存失败~");
                    }
                }else{
                    ToasterManager.showToast("您没有签名~");
                }
            }
        });


        btn2=(Button) findViewById(R.id.btn2);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // On each click a new CommonParams_test is serialized, so its date field holds the
                // click time. The JSON is AES-encrypted and posted as the body, and
                // MyStringCallback handles the reply.
                String url = "https://test-api.example/v2/call200";


                OkHttpUtils
                        .postString()
                        .url(url)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .content(AESEncodeUtil.encrypt(new Gson().toJson(new CommonParams_test())))
                        .build()
                        .execute(new MyStringCallback());
            }
        });

        btn3=(Button) findViewById(R.id.btn3);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The target class comes from RespectiveData, so this screen does not name the
                // main activity directly.
                quickStartActivity(RespectiveData.getMainActivityClass());
            }
        });


        btn4=(Button) findViewById(R.id.btn4);
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A new downloader is built on each click and bound to this activity.
                DownManager downManager=new DownManager(SplashActivity_test.this);
                downManager.downloadApk("https://releases.b0.upaiyun.com/hoolay.apk");
            }
        });




        // Pad styling is applied after the listeners are set up: white background, pen width 20
        // and red ink, then the pad is cleared.
        linePathView.setBackColor(Color.WHITE);
        linePathView.setPaintWidth(20);
        linePathView.setPenColor(Color.RED);
        linePathView.clear();
    }

    @Override
    protected void initRequests() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared by the encrypted post: onBefore and onAfter swap the window title around the request,
     * and errors and progress are shown as toasts.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            setTitle("loading...");
        }

        @Override
        public void onAfter(int id) {
            setTitle("Sample-okHttp");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToasterManager.showToast("onError:" + e.getMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e(TAG, "onResponse：complete");
            // The reply is decrypted with the same AESEncodeUtil used to encrypt the request body.
            ToasterManager.showToast("onResponse:" + AESEncodeUtil.decrypt(response));
            // Only ids 100 and 101 add a second toast; any other id shows just the decrypted
            // response.
            switch (id) {
                case 100:
                    Toast.makeText(SplashActivity_test.this, "http", Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(SplashActivity_test.this, "https", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            Log.e(TAG, "inProgress:" + progress);
            // A toast is shown for every progress update, not only the final one.
            ToasterManager.showToast("inProgress:" + progress);
        }
    }


    /**
     * Posts through MainLogicT.postLoginDev; a failure shows a fixed message, and a success toasts
     * the raw response before trying a Gson parse into BaseResponse.
     */
    public void login(View view) {

        MainLogicT.postLoginDev(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToasterManager.showToast("请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                ToasterManager.showToast(response);

                try{
                    BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
                }catch (Exception e){

                }

            }
        });
    }
    /**
     * Sends the current Authorization value along with the callback; the reply is toasted as
     * received.
     */
    public void getname(View view) {

        MainLogicT.getnameDev(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToasterManager.showToast("请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                ToasterManager.showToast(response);

            }
        }, Authorization);
    }

}
