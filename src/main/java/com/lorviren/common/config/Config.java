/*
 * Loads per-environment settings from Android resources. init reads R.integer.environment, picks
 * the matching string array and copies its entries into static fields that the getters return.
 * Values 3 and 2 also switch Logger debug output off, 1 selects the test array, and any other
 * value falls to the dev array. Until init has run, the URL and tag getters return null. isUat
 * reads the resource again on each call and does not use the stored fields.
 */
package com.lorviren.common.config;

import com.lorviren.common.R;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.ResourceUtils;

public class Config {

    /**
     * baseUrl
     */
    private final static int BASE_URL = 0;
    /**
     * jpush tag
     */
    private final static int JPUSH_TAG = 1;


    private final static int INVOICE_QUESTION_URL = 2;

    private final static int BASE_URL_RENT = 3;

    private final static int BASE_URL_CMS = 4;

    /**
     * Optional sixth entry: the base URL of the H5 pages (member rights, level rules).
     */
    private final static int URL_H5 = 5;

    /**
     * baseurl
     */
    private static String baseUrl;
    /**
     * tag
     */
    private static String jpush_tag;
    /**
     * 发票常见问题网页Url
     */
    private static String invoice_question_url;


    private static String baseUrlRent;

    private static String baseUrlCms;

    private static String url_h5;

    public static void init() {
        // The empty starting array is always replaced, because every switch branch, default
        // included, assigns one.
        String[] arrEnvironment = new String[0];
        int i = ResourceUtils.getInteger(R.integer.environment);
        switch (i) {
            case 3:
                arrEnvironment = ResourceUtils.getStringArray(R.array.avisapp_product);
                onProductEnvironment();
                break;
            case 2:
                arrEnvironment = ResourceUtils.getStringArray(R.array.avisapp_pre_product);
                onProductEnvironment();
                break;
            case 1:
                arrEnvironment = ResourceUtils.getStringArray(R.array.avisapp_test);
                break;
            default:
                arrEnvironment = ResourceUtils.getStringArray(R.array.avisapp_dev);
        }
        // Positions 0 to 4 must exist in every environment array, or these reads throw
        // ArrayIndexOutOfBoundsException.
        baseUrl = arrEnvironment[BASE_URL];
        jpush_tag = arrEnvironment[JPUSH_TAG];
        invoice_question_url = arrEnvironment[INVOICE_QUESTION_URL];
        baseUrlRent = arrEnvironment[BASE_URL_RENT];

        baseUrlCms = arrEnvironment[BASE_URL_CMS];
        // For example, a five-entry array has length 5, which is not greater than 5, so url_h5
        // becomes "" instead of throwing.
        url_h5 = arrEnvironment.length > URL_H5 ? arrEnvironment[URL_H5] : "";
    }

    /**
     * 生产环境和预生产环境返回false，其他环境返回true
     */
    public static boolean isUat() {
        // Treats exactly the values for which init calls onProductEnvironment (3 and 2) as
        // non-UAT; 1, 0 or any other number gives true.
        boolean isUat = true;
        int i = ResourceUtils.getInteger(R.integer.environment);
        if (i == 3
                || i == 2) {
            isUat = false;
        }
        return isUat;
    }

    private static void onProductEnvironment() {
        Logger.setDebug(false);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getjpushTag() {
        return jpush_tag;
    }

    public static String getInvoice_question_url() {
        return invoice_question_url;
    }

    public static String getBaseUrlRent() {
        return baseUrlRent;
    }

    public static String getBaseUrlCms() {
        return baseUrlCms;
    }

    public static String getUrl_H5() {
        return url_h5;
    }

    /**
     * 天气相关的地址
     */
    public static String getWeatherUrl() {
        return ResourceUtils.getString(R.string.weather_url);
    }
}
