/*
 * Handles JPush callbacks. Custom messages are parsed from their extra JSON with Gson and passed,
 * along with the message body and title, to JpushMesFactory, which returns an object that
 * intercepts the message. For tag and alias operations, a result is acted on only when its
 * sequence matches the matching controller's current sequence: success triggers the controller's
 * recallbacks, and any nonzero error code starts the task again. The remaining callbacks only
 * delegate to the superclass.
 */
package com.lorviren.avisapp;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lorviren.common.controller.JpushAliasController;
import com.lorviren.common.controller.JpushTagController;
import com.lorviren.common.model.Jpush_MES_bean;
import com.lorviren.common.utils.Logger;
import com.obsalor.mes.JpushMesFactory;
import com.google.gson.Gson;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // 自定义消息：extra 是消息头（type、publishTime），message 是业务消息，交给工厂选策略处理
        Jpush_MES_bean mes = new Gson().fromJson(customMessage.extra, Jpush_MES_bean.class);
        // Gson returns null for a null or empty extra, so an empty bean is used instead; the title
        // is passed as both of the last two arguments.
        JpushMesFactory.getInstance().creator(context, mes == null ? new Jpush_MES_bean() : mes,
                customMessage.message, customMessage.title, customMessage.title).InterceptJpushMessage();
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        //tag增删改查的 操作返回事件
        int sequence = jPushMessage.getSequence();
        // A result from an older request carries another sequence and is dropped without
        // callbacks, retry or the superclass call.
        if (sequence != JpushTagController.getInstance().getSequence()){
            Logger.i("JpushTagController","sequence不唯一");
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            String tags = "";
            // Every tag is prefixed with a comma, so tags {a, b} log as ",a,b".
            for (String s2 : jPushMessage.getTags()) {
                tags += "," + s2;
            }
            String logs = "Set tag and alias success";
            Logger.i("JpushTagController", logs + ",tags:" + tags);
            //开始回调
            JpushTagController.getInstance().recallbacks();
        } else {
            String logs = "Failed with errorCode = " + jPushMessage.getErrorCode();
            Logger.i("JpushTagController", logs);
            // Any nonzero error code starts the tag task again.
            JpushTagController.getInstance().startTagTask();
        }
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        if (sequence != JpushAliasController.getInstance().getSequence()){
            Logger.i("JpushAliasController","sequence不唯一");
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            String logs = "Set tag and alias success";
            Logger.i("JpushAliasController", logs + ",alias:" + jPushMessage.getAlias());
            //开始回调
            JpushAliasController.getInstance().recallbacks();
        } else {
            // This text is logged for any nonzero error code, not only a timeout, before the alias
            // task is started again.
            String logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
            Logger.i("JpushAliasController",logs);
            //重新设置
            JpushAliasController.getInstance().startAliasTask();
        }
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
