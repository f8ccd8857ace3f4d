// Stand-in for the Umeng share panel (com.umeng.socialize.ShareAction), not served.
// open() shows the platforms of the display list; picking one starts the share, which needs the
// WeChat app. Whether it is installed comes from the setting "standin.wx.installed" (System
// property, default false: this machine has no WeChat), so the share ends in onError, as the
// service reports a missing client; with WeChat installed it ends in onResult.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].getShowWord();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(displayList[which]);
                    }
                })
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (Boolean.parseBoolean(System.getProperty("standin.wx.installed", "false"))) {
            listener.onResult(platform);
        } else {
            listener.onError(platform, new Throwable("没有安装应用 " + platform.getShowWord()));
        }
    }
}
