package com.calretor.avis.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 此处是共用分享的
 */

public class WXEntryActivity extends WXCallbackActivity {
}
