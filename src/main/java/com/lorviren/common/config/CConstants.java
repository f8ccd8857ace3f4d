/*
 * Shared app constants: the first page number, timing intervals, upload pieces, device and request
 * codes, and nested groups of keys, image limits and server error codes.
 */
package com.lorviren.common.config;

import com.lorviren.common.utils.TimeUtils;

public class CConstants {
    /**
     * 分页起始页
     */
    public static final int PAGE_START = 1;

    //短信发送时间间隔
    public static final long REGISTER_SMS_DELAY = TimeUtils.minutesToMills(1);


    /**
     * 高德地图接收到位置的回调信息判断
     */
    public static final String MYLOCATION_TITLE = "MyLocationY";
    public static final String basehttpUrlUpload1 = "http://";
    public static final String basehttpUrlUpload2 = ".oss-cn-shanghai.aliyuncs.com/";
    public static final String endpoint = "https://oss-cn-shanghai.aliyuncs.com";

    /**
     * Written as 10 * 1000 = 10000.
     */
    public static final long UPLOAD_DRIVER_LOCATION_INTERVAL = 10 * 1000;

    public static final String DEVICE_CODE = "3";//设备码
    public static final String SERVICE_CALL = "4000000000";//客服热线

    public static final String OUT_VERSION_DRIVER = "2308888";
    public static final String REQUEST_SOURCE_DRIVER = "1";


    /**
     * Both keys start empty and are not final, so code that reads them gets "" until something
     * assigns them.
     */
    public static class AppkeyConstant {
        public static  String APP_AES_KEY = "";
        public static  String APP_AES_IVCODE = "";
    }

    //上传图片压缩设置
    public static class UploadBitmapSet {
        public static int reqWidth = 800;
        public static int reqHeight = 800;
        public static int bitmapMaxSize = 1024;
    }

    public static class ErrorCode {
        /**
         * These codes are static but not final, so they cannot serve as switch case labels;
         * compare them with ==.
         */
        public static int SUCCESS = 100;  //请求成功，
        public static int ENTSTATE_ERROR8003 = 8003;
        public static int EMAIL_MOBILE_HAVED8019 = 8019;//信息完善-邮箱或手机号已被注册
        public static int ORDER_ERROR7016 = 7016;//该订单检查不通过
        public static int ORDER_ERROR7025 = 7025;//强制收取额外费用补交待支付信息编号不能为空
    }

}
