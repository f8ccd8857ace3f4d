/*
 * Builds the app's push notifications and relays events onto the event bus. A lazily created
 * singleton offers two kinds of notification. One uses the custom common_notification layout, with
 * a shortcut that fills it with the default texts. The other uses the standard layout, and tapping
 * it fires a broadcast to NotificationClickReceiver carrying the message type, the raw message and
 * the business type. getConstructNotification fills the shared pendingIntent field through
 * setPendingIntent before it reads it, and every title passes through processTitle and every
 * ticker through processTicker.
 */
package com.obsalor.mes;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lorviren.avisapp.R;
import com.lorviren.common.App;
import com.lorviren.common.controller.BaseJpushController;
import com.lorviren.common.utils.DisplayUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * jpush的消息拦截处理类
 */
public class JpushController extends BaseJpushController {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static JpushController jpushController;

    public static JpushController getInstance() {
        if (jpushController == null) {
            jpushController = new JpushController();
        }
        return jpushController;
    }

    private JpushController() {
    }

    public static final String DEFAULT_TITLE = "avis未知消息";
    public static final String DEFAULT_CONTENT = "avis未知消息";
    public static final String DEFAULT_TICKER = "一条来自avis的消息";

    // 通知栏的点击事件
    PendingIntent pendingIntent;

    private static final int NEXT_NEW_DEAL_DIALOG_DELAY = 1100;

    /**
     * Each call takes its own request code (the time, as the notification's id does), so every
     * notification built here keeps its own message's extras.
     */
    private void setPendingIntent(String MsgType, String message, String businesstype) {
        Intent notificationClickintent = new Intent(App.getInstance(), NotificationClickReceiver.class);
        notificationClickintent.putExtra("MsgType", MsgType);
        notificationClickintent.putExtra("Msg", message);
        notificationClickintent.putExtra("businesstype", businesstype);

        // The (int) cast keeps only the low 32 bits of the millisecond clock; FLAG_UPDATE_CURRENT
        // replaces the extras if an equal request code comes up again.
        pendingIntent = PendingIntent.getBroadcast(App.getInstance(),
                (int) System.currentTimeMillis(), notificationClickintent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Only requests the device token through the inherited getDeviceToken; no other setup happens
     * here.
     */
    public void init() {
        // 初始化消息推送
        getDeviceToken();
    }

    /**
     * The strategies fall back to this when the message JSON parses to null.
     */
    public Notification getDefaultNotification(Context context) {
        return getCustomizeNotification(context, DEFAULT_TITLE, DEFAULT_CONTENT, DEFAULT_TICKER);
    }

    /**
     * Fills the layout with the title, content, display time and large icon, and uses it as the
     * whole content view; no content intent is set, so no click broadcast is attached.
     */
    public Notification getCustomizeNotification(Context context, String title, String content, String tickerText) {
        title = processTitle(title);
        tickerText = processTicker(tickerText);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.common_notification);
        contentView.setTextViewText(R.id.tv_title, title);
        contentView.setTextViewText(R.id.tv_content, content);
        contentView.setTextViewText(R.id.tv_time, DisplayUtils.getNotificationTimeDisplay());
        contentView.setImageViewBitmap(R.id.iv_large_icon, ResourceUtils.getBitmap(R.drawable.ic_notification_large_icon));
        builder.setContent(contentView);
        builder.setTicker(tickerText);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_notification_large_icon);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        notification.contentView = contentView;
        // Assignment replaces every flag the builder set, leaving FLAG_AUTO_CANCEL alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    // 构建通知栏的消息对象
    public Notification getConstructNotification(Context context, String title, String content, String tickerText, String MsgType, String message, String businesstype, String PublishTimestamp) {
        Notification notification = null;
        // Must come before the builder chain, because setContentIntent reads the field this call
        // fills.
        setPendingIntent(MsgType, message, businesstype);
        title = processTitle(title);
        tickerText = processTicker(tickerText);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // PublishTimestamp goes through Long.valueOf, so a null or non-numeric value throws
        // NumberFormatException before anything is built.
        mBuilder.setContentTitle(title)//设置通知栏标题
                .setContentText(content) //设置通知栏显示内容
                .setTicker(tickerText) //通知首次出现在通知栏，带上升动画效果的
                .setSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "5"))
                .setLargeIcon(ResourceUtils.getBitmap(R.drawable.ic_notification_large_icon))
                .setSmallIcon(R.drawable.ic_notification_large_icon)
                .setContentIntent(pendingIntent)
                .setOngoing(true)//true：设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL) // 向通知添加声音、闪灯和振动效果的最简单、最一致的方式是使用当前的用户默认设置，使用defaults属性，可以组合
                .setWhen(Long.valueOf(PublishTimestamp));//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间

        notification = mBuilder.build();
        // This overwrites all flags, including the ongoing flag from setOngoing(true), so only
        // FLAG_AUTO_CANCEL remains.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        return notification;
    }

    /**
     * Ignores its argument and always returns "avis", so every title passed in, DEFAULT_TITLE
     * included, is replaced.
     */
    public String processTitle(String title) {
        return "avis";
    }

    /**
     * Any ticker StringUtils.isEmpty treats as empty becomes DEFAULT_TICKER; both strategies pass
     * null here.
     */
    public String processTicker(String tickerText) {
        return StringUtils.isEmpty(tickerText) ? DEFAULT_TICKER : tickerText;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the event is queued on that thread
     * rather than posted at once; a thread without a Looper makes the constructor throw.
     */
    public void postEvent(final Object event) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }
}
