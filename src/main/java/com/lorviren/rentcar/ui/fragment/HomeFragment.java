/*
 * The app home screen: a banner carousel plus entry points for self-drive rental, weekly or daily
 * rental, a web page, chauffeured cars and enterprise binding. The banner first shows a built-in
 * welcome image. If a banner list JSON is cached in CPersisData, the banner is rebuilt from it.
 * initRequests then asks UserLogic for a fresh list, and onEventMainThread saves that list back as
 * JSON and rebuilds the banner again. The content field connects setBanner to its click listener,
 * which maps a banner position to an item. Each entry click navigates based on the stored token
 * and then records a user log message.
 */
package com.lorviren.rentcar.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.activity.MainActivity;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.avisapp.model.event.BannerListEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.imageloader.ImageLoaderManager;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.fragment.base.BaseFragment;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.ScreenUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.logic.UserLogic;
import com.lorviren.rentcar.net.response.BannerListResponse;
import com.lorviren.rentcar.ui.activity.AdvertisementActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** Description: app首页fragment  */
public class HomeFragment extends BaseFragment {
    /**
     * Set in initViews to the host activity, and used for image loading and intents.
     */
    private Context mContext;
    private MainLogic mainLogic;
    private ImageView iv_zuche;
    private TextView tv_ico1;
    private TextView tv_ico2;
    private TextView tv_ico3;
    private ImageView iv_zhuanche;
    private BGABanner banner_home;

    /**
     * Banner items backing the current views. The click listener indexes it by position, so it
     * must match the views passed to setData.
     */
    private ArrayList<BannerListResponse.Content> content;

    private UserLogic userLogic;//用户逻辑类
    /**
     * Created on first use, so initData and initRequests share one instance.
     */
    private UserLogic getUserLogic(){
        if (userLogic==null){
            userLogic = new UserLogic(getActivity());
        }
        return userLogic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Opting in to the event bus lets onEventMainThread receive BannerListEvent, and the flag
        // is set before super.onCreate runs.
        setAllowEventBus(true);
        super.onCreate(savedInstanceState);
    }

    @Override public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override protected void initData() {
        super.initData();
        // Every click handler that binds or shows progress uses this instance.
        mainLogic = new MainLogic(getActivity());
        getUserLogic();
    }

    @Override protected void initViews(View view) {
        super.initViews(view);
        mContext=getActivity();
        banner_home = (BGABanner) parent.findViewById(R.id.banner_home);
        // 设置banner高度
        initBannerHeight();
        iv_zuche = (ImageView) parent.findViewById(R.id.iv_zuche);
        iv_zhuanche = (ImageView) parent.findViewById(R.id.iv_zhuanche);
        tv_ico1 = (TextView) parent.findViewById(R.id.tv_ico1);
        tv_ico2 = (TextView) parent.findViewById(R.id.tv_ico2);
        tv_ico3 = (TextView) parent.findViewById(R.id.tv_ico3);
        //设置进入app广告页
        initBannerOnce();
        //设置默认view
        try {
            String bannerlist = CPersisData.getBannerlist();
            if (!TextUtils.isEmpty(bannerlist)) {
                // A TypeToken is needed because of generic type erasure: Gson parses the cached
                // JSON into a list of Content items.
                ArrayList<BannerListResponse.Content> content_ = new Gson().fromJson(bannerlist, new TypeToken<List<BannerListResponse.Content>>() {
                }.getType());
                // An empty cached list is skipped, so the placeholder stays.
                if (!ListUtils.isEmpty(content_)) {
                    this.content = content_;
                    setBanner();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override protected void initRequests() {
        super.initRequests();
        //banner图的数据请求
        getUserLogic().getBannerList();
    }

    // 设置广告图片的展示
    private void initBannerHeight() {
        // Posted so the banner has layout params, and the cast needs a LinearLayout parent.
        banner_home.post(new Runnable() {
            @Override public void run() {
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner_home.getLayoutParams();
                    // The height is the screen width divided by 2.5, which gives a 5:2 banner:
                    // 1080 px wide gives 432 px, with the int cast dropping any fraction.
                    params.height = (int) (ScreenUtils.getScreenWidth(getActivity()) / 2.5);
                    banner_home.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //设置默认view
    private void initBannerOnce() {
        List<View> viewsONce = new ArrayList<>();
        // One drawable, so the loop builds one image view.
        int[] drawableImage = {R.drawable.welcome01};
        for (int i = 0; i < drawableImage.length; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderManager.loadImage(mContext, drawableImage[i], imageView);
            viewsONce.add(imageView);
        }
        if (banner_home != null) {
            banner_home.setAutoPlaySize(2);
            banner_home.setAutoPlayAble(true);
            banner_home.setData(viewsONce);
            banner_home.setPointGone();
        }
        banner_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {

            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        // No content item is behind the placeholder, so a tap only shows a toast saying no ad was
        // fetched.
        banner_home.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                ToasterManager.showToast("没有拉取到广告");
            }
        });
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clicks arrive through DebounceClickListener.performClick, and the rental flow starts
        // before the log message is sent.
        iv_zuche.setOnClickListener(new DebounceClickListener(){
            @Override public void performClick(View v) {
                //直接开启租车流程
                ActivityStartUtils.startTakeCarActivity(mContext);
                //加载extra日志数据
                try
                {
                    // Any exception from the log helper is caught and printed, so logging cannot
                    // crash the handler after navigation.
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().
                            setUserLogStore().setLogMessage(HomeFragment.class.getName()+":app首页用户点租车自驾").
                            setMethod(HomeFragment.class.getName()+":onViewCreated()").build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        tv_ico1.setOnClickListener(new DebounceClickListener(){
            @Override public void performClick(View v) {
                //直接开启周租日租
                ActivityStartUtils.startMonthlyRentActivity(mContext);
                //加载extra日志数据
                try
                {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().
                            setUserLogStore().setLogMessage(HomeFragment.class.getName()+":app首页用户点周租日租").
                            setMethod(HomeFragment.class.getName()+":onViewCreated()").build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        iv_zhuanche.setOnClickListener(new DebounceClickListener(){
            @Override public void performClick(View v) {
                //去专车首页
                Log.i("TTT","直接去专车首页  专车入口");
                // A blank token means logged out. The cached mobile, user name, binding flag, pay
                // type list and enterprise fields are reset before MainActivity opens.
                String token = CPersisData.getAuthorization();
                if (StringUtils.isBlank(token)) {// 未登录
                    CPersisData.setMobile("");
                    CPersisData.setUserName("");
                    CPersisData.setbindEnp(false);
                    // The pay type list is stored as a JSON array string with one element.
                    CPersisData.setpaytypelist("[\"1\"]");
                    CPersisData.setEntName("");
                    CPersisData.setEntId("");
                    Log.i("TTT", "未登录");
                    FragmentActivity activity = getActivity();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    activity.startActivity(intent);
                } else {
                    // Logged in: this makes the same binding request as tv_ico3, but with "3" as
                    // the last argument instead of "1".
                    mainLogic.requestEnterpriseBind("86", CPersisData.getMobileToken(),"3");
                }
                //加载extra日志数据
                try
                {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().
                            setUserLogStore().setLogMessage(HomeFragment.class.getName()+":app首页用户点专车接送").
                            setMethod(HomeFragment.class.getName()+":onViewCreated()").build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        tv_ico3.setOnClickListener(new DebounceClickListener(){
            @Override public void performClick(View v) {
                //企业绑定
                //未登录=去登陆
                //已登录=走绑定/解绑流程
                if (TextUtils.isEmpty(CPersisData.getAuthorization())) {// 未登录
                    // An empty token sends the user to login, and no binding request is made.
                    ActivityStartUtils.startLoginActivity(mActivity);
                }else {
                    Log.i("TTT","去专车首页 需要走绑定流程/解绑");
                    // This branch runs only with a non-empty token, so the check here catches a
                    // token made only of whitespace.
                    if (StringUtils.isBlank(CPersisData.getAuthorization())) {
                        ToasterManager.showToast("token为空");
                        return;
                    }
                    // A blank mobile stops the flow with a toast before the request, and nothing
                    // is logged.
                    if (StringUtils.isBlank(CPersisData.getMobile())) {
                        ToasterManager.showToast("mobile为空");
                        return;
                    }
                    mainLogic.requestEnterpriseBind("86", CPersisData.getMobileToken(), "1");
                }
                //加载extra日志数据
                try
                {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().
                            setUserLogStore().setLogMessage(HomeFragment.class.getName()+":app首页用户点企业绑定").
                            setMethod(HomeFragment.class.getName()+":onViewCreated()").build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        tv_ico2.setOnClickListener(new DebounceClickListener(){
            @Override public void performClick(View v) {
                //去安卓浏览器去浏览网页
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://m.rentcar.example/m/");// 设置网址地址
                intent.setData(content_url);
                startActivity(intent);
                //加载extra日志数据
                try
                {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().
                            setUserLogStore().setLogMessage(HomeFragment.class.getName()+":app首页用户点国际租车").setMethod(HomeFragment.class.getName()+":onViewCreated()").build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    //banner数据返回接收
    public void onEventMainThread(BannerListEvent e) {
        if (e.isSuccess()) {
            if (!ListUtils.isEmpty(e.getContent())) {
                //拉取到了banner图的地址数据
                content = e.getContent();
                //再解析为json
                String json = new Gson().toJson(content);
                CPersisData.setBannerlist(json);
                //解析banner图片
                setBanner();
            }
        }
    }

    /**
     * Builds one image view per content item from its image URL and swaps them into the banner. It
     * also replaces the placeholder's click listener with one that opens the matching
     * advertisement.
     */
    private void setBanner() {
        List<View> views2 = new ArrayList<>();
        for (int i = 0; i < content.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderManager.loadImage(mContext, content.get(i).getImageUrl(), imageView);
            views2.add(imageView);
        }
        if (banner_home != null) {
            banner_home.setAutoPlaySize(2);
            banner_home.setAutoPlayAble(true);
            banner_home.setData(views2);
            banner_home.setPointGone();
        }
        banner_home.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                // An empty view list only shows a toast. Otherwise position indexes content, which
                // setBanner filled with one view per item.
                if (ListUtils.isEmpty(banner_home.getViews())) {// view为空
                    ToasterManager.showToast("没有拉取到广告");
                } else {// view不为空
                    // The progress indicator is shown just before the advertisement activity
                    // starts and dismissed right after the transition call.
                    mainLogic.showOriginalProgress();
                    // 开启广告页
                    Intent intent = new Intent(mContext, AdvertisementActivity.class);
                    // Title, link URL, subtitle and thumbnail URL of the clicked item are passed
                    // to AdvertisementActivity as extras under these keys.
                    intent.putExtra("title", content.get(position).getTitle());
                    intent.putExtra("url", content.get(position).getLinkUrl());
                    intent.putExtra("subtitle", content.get(position).getSubtitle());
                    intent.putExtra("homeThumbImgUrl", content.get(position).getHomeThumbImgUrl());

                    mContext.startActivity(intent);
                    // The slide-in-from-right transition comes from the common module's resources.
                    mActivity.overridePendingTransition(com.lorviren.common.R.anim.slide_in_from_right, com.lorviren.common.R.anim.slide_out_to_left);
                    mainLogic.dismissOriginalProgress();

                    //加载extra日志数据
                    try
                    {
                        // Logged only after the advertisement opens, with any exception from the
                        // log helper caught.
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().
                                setUserLogStore().setLogMessage(HomeFragment.class.getName()+":首页点击banner广告").
                                setMethod(HomeFragment.class.getName()+":setBanner()").build());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
