/*
 * Helpers that ask ActivityManager about running tasks and processes, and start activities from
 * the application context. The task checks read getRunningTasks and compare the top or base
 * activity with a class name or with the app's package. The start helpers all route into
 * startActivityWithDataAndFlags, which attaches an optional BaseExtra under a shared key and adds
 * the launch flags. createServiceIntent builds the package-bound intent that BaseAlarmHelper uses
 * for its alarms.
 */
package com.lorviren.common.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lorviren.common.App;
import com.lorviren.common.model.event.FinishSelfEvent;
import com.lorviren.common.model.extra.base.BaseExtra;
import com.growingio.android.sdk.agent.VdsAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ComponentUtils {

    /**
     * Integer.MAX_VALUE asks for every task the system will report. With onlyMy set, a task is
     * logged only when its top activity belongs to this app's package.
     */
    public static void logRunningActivities(Context context, boolean onlyMy) {
        ActivityManager activityManager = ComponentUtils.getActivityManager(context);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (onlyMy) {
                if (task.topActivity.getPackageName().equals(App.getInstance().getPackageName()))
                    logRunningTaskInfo(task);
            } else {
                logRunningTaskInfo(task);
            }
        }
    }

    /**
     * Logs the top activity's class name and the task's activity count under the tag "CCC".
     */
    private static void logRunningTaskInfo(ActivityManager.RunningTaskInfo task) {
        Logger.d("CCC", task.topActivity.getClassName() + "//"
                + task.numActivities);
    }

    public static void logMyRunningActivities(Context context) {
        logRunningActivities(context, true);
    }

    /**
     * Returns true on the first task whose top activity has the given class name. Base activities
     * and activities deeper in a task are not checked.
     */
    public static boolean isActivityTopOfTask(Context context, Class<?> clazz) {
        // 使用 getRunningTasks()需要权限: android.Manifest.permission.GET_TASKS

        String name = clazz.getName();

        ActivityManager activityManager = ComponentUtils.getActivityManager(context);

        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            ComponentName topActivity = task.topActivity;
            if (topActivity.getClassName().equals(name))
                return true;
        }

        return false;
    }

    /**
     * Matches either the base or the top activity of each task, so an activity that sits only in
     * the middle of a task stack is not found.
     */
    public static boolean isActivityRunnig(Context context, Class<?> clazz) {

        // 使用 getRunningTasks()需要权限: android.Manifest.permission.GET_TASKS

        String name = clazz.getName();

        ActivityManager activityManager = ComponentUtils.getActivityManager(context);

        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            ComponentName baseActivity = task.baseActivity;
            ComponentName topActivity = task.topActivity;

            if (baseActivity.getClassName().equals(name) || topActivity.getClassName().equals(name))
                return true;
        }

        return false;
    }

    public static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Finds this process by matching its pid in the running process list; returns an empty string
     * when no entry matches.
     */
    public static String getProcessName(Context context) {
        int index = android.os.Process.myPid();

        ActivityManager activityManager = ComponentUtils.getActivityManager(context);
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.pid == index) {
                return process.processName;
            }
        }
        return "";
    }

    /**
     * True when the process name equals the package name, which is the name Android gives an app's
     * default process.
     */
    public static boolean isMyAppProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);

        return packageName.equals(processName);
    }

    /**
     * 判断应用是否在前台执行
     *
     * @return
     */
    public static boolean isMyAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task is checked: it returns true if the top activity is this app's, and
        // otherwise breaks out.
        for (ActivityManager.RunningTaskInfo taskInfo : activityManager
                .getRunningTasks(1)) {
            if (taskInfo.topActivity.getPackageName().equals(App.getInstance().getPackageName())) {
                return true;
            } else {
                break;
            }
        }

        // Second check of the first task, this time comparing against context.getPackageName()
        // instead of the App instance's package.
        List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);
        if (!appProcesses.isEmpty()) {
            ComponentName topActivity = appProcesses.get(0).topActivity;
            return topActivity.getPackageName().equals(context.getPackageName());
        }
        return false;
    }

    /**
     * A null context gives false. Only the first reported task is checked, through its top
     * activity's package.
     */
    public static boolean isMyAppRunning(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = activityManager
                .getRunningTasks(1);
        if (!taskList.isEmpty()) {
            ComponentName topActivity = taskList.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public static boolean isMyAppRunningY(Context context, String yundanId) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = activityManager
                .getRunningTasks(1);
        if (!taskList.isEmpty()) {
            // The listed launch, splash, guide, login and upgrade screens make the result false
            // even when they belong to this app.
            ComponentName topActivity = taskList.get(0).topActivity;
            // 启动、引导、登录和升级页面在顶部时不算运行中
            if (topActivity.getClassName().equals("com.topjet.common.ui.activity.LauncherActivity")
                    || topActivity.getClassName().equals("com.topjet.common.ui.activity.SplashActivity")
                    || topActivity.getClassName().equals("com.topjet.common.ui.activity.GuideActivity")
                    || topActivity.getClassName().equals("com.topjet.crediblenumber.ui.activity.V3_LoginActivity")
                    || topActivity.getClassName().equals("com.topjet.shipper.ui.activity.V3_LoginActivity")
                    || topActivity.getClassName().equals(
                    "com.topjet.common.ui.activity.dialog.VersionUpgradeDialogActivity")) {
                return false;
            }
            if (topActivity.getPackageName()
                    .equals(context.getPackageName())) {

                return true;

            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the top activity's class name only when it is in this app's package, and an empty
     * string otherwise or when there are no tasks.
     */
    public static String getMyAppTopActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = activityManager
                .getRunningTasks(1);
        if (!taskList.isEmpty()) {
            ComponentName topActivity = taskList.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {

                Logger.i("TTT", "topActivity.getClassName():" + topActivity.getClassName());
                return topActivity.getClassName();

            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * An action-only intent limited by setPackage to this app. BaseAlarmHelper builds its start
     * and cancel PendingIntents from it, so both resolve to the same service.
     */
    public static Intent createServiceIntent(Context context, String intentAction) {
        Intent intent = new Intent();
        intent.setAction(intentAction);
        intent.setPackage(context.getPackageName());

        return intent;
    }

    /**
     * 设置activity的flag为(Intent.FLAG_ACTIVITY_NEW_TASK |
     * Intent.FLAG_ACTIVITY_CLEAR_TASK)
     * <p>
     * 清空当前任务栈后启动activity。
     */
    public static void clearTaskStartActivity(Class<?> pClass) {
        clearTaskStartActivityWithData(pClass, null);
    }

    /**
     * 设置activity的flag为(Intent.FLAG_ACTIVITY_NEW_TASK |
     * Intent.FLAG_ACTIVITY_CLEAR_TASK)
     * <p>
     * 清空当前任务栈后启动activity。
     */
    public static <T extends BaseExtra> void clearTaskStartActivityWithData(Class<?> pClass, T baseExtra) {
        // From Honeycomb on, CLEAR_TASK empties the task before the start. Below that, a
        // FinishSelfEvent is posted on EventBus so that subscribed activities can finish
        // themselves, and the start uses NEW_TASK alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            startActivityWithDataAndFlags(pClass, baseExtra, Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {// 兼容2.3.3
            EventBus.getDefault().post(new FinishSelfEvent());
            startActivityWithDataAndFlags(pClass, baseExtra, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public static void singleTopStartActivity(Class<?> pClass) {
        singleTopStartActivityWithData(pClass, null);
    }

    /**
     * SINGLE_TOP makes an instance already at the top of the task receive the intent instead of a
     * new instance being created.
     */
    public static <T extends BaseExtra> void singleTopStartActivityWithData(Class<?> pClass, T baseExtra) {
        startActivityWithDataAndFlags(pClass, baseExtra, Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    // 仅以 Intent.FLAG_ACTIVITY_NEW_TASK 启动
    public static <T extends BaseExtra> void singleTaskOnlyStartActivityWithData(Class<?> pClass, T baseExtra) {
        startActivityWithDataAndFlags(pClass, baseExtra, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Always starts from the application context, which is why every wrapper in this class
     * includes NEW_TASK. A flags value of -1 adds no flags. The extra key is created once through
     * CommonUtils.nextExtraName and kept in BaseExtra, so the started activity reads its data
     * under the same shared name.
     */
    public static <T extends BaseExtra> void startActivityWithDataAndFlags(Class<?> pClass, T baseExtra, int flags) {
        Context context = App.getInstance();
        Intent intent = new Intent(context, pClass);
        if (baseExtra != null) {
            if (BaseExtra.getExtraName() == null)
                BaseExtra.setExtraName(CommonUtils.nextExtraName());
            intent.putExtra(BaseExtra.getExtraName(), baseExtra);
        }
        if (flags != -1)
            intent.addFlags(flags);
        if (!(context instanceof Context))
            context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

}
