// Stand-in for the Umeng WeChat share callback screen (com.umeng.weixin.callback.WXCallbackActivity),
// not served. WeChat starts it to hand back a share result; with no WeChat here there is nothing
// to read, so it closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
