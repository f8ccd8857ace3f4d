/*
 * Builds absolute path strings under one app folder on the external storage root, plus the public
 * Pictures directory and an android.resource URI for a raw resource id. The methods only join
 * strings; none of them creates a directory.
 */
package com.lorviren.common.utils;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Environment;

import com.lorviren.common.App;

import java.io.File;

public class PathHelper {

    /**
     * Public and non-final, so changing it moves every path built from globalExternal.
     */
    public static String APP_ROOT_NAME = "chauffer";

    /**
     * external
     */

    public static String externalPublicPictures() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return pictures.getAbsolutePath();
    }

    public static String globalExternal() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APP_ROOT_NAME;
    }

    public static String externalFCLog() {

        return globalExternal() + "/FC";
    }

    public static String externalPictures() {
        return globalExternal() + "/Cache/Pictures";
    }

    /**
     * Resolves to the same folder as externalPictures, so both share one directory.
     */
    public static String externalMD5Pictures() {
        return globalExternal() + "/Cache/Pictures";
    }

    public static String externalMD5Audios() {
        return globalExternal() + "/Cache/Audios";
    }

    public static String externalMD5Msc() {
        return globalExternal() + "/Cache/Mscs";
    }

    public static String camera() {
        return globalExternal() + "/Camera";
    }

    public static String audio() {
        return globalExternal() + "/Audio";
    }

    public static String Cache() {
        return globalExternal() + "/Cache";
    }

    public static String getLocationTxt(){
        return globalExternal() + "/LocationTxt";
    }



    /**
     * global
     */
    public static String appResource() {
        return globalExternal() + "/resource";
    }

    public static String appResourceConfig() {
        return globalExternal() + "/resource/config";
    }


    /**
     * app resource to uri
     */
    public static Uri getRawResourceUri(int id) {
        String uriPath = ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" +
                App.getInstance().getPackageName() +
                "/" +
                id;

        return Uri.parse(uriPath);
    }

}
