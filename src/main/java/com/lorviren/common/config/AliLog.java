/*
 * Buffers log entries for four stores in SPUtils as Gson JSON and posts them to a remote log
 * service once enough have built up. Callers add an entry through setLogMessage or a saveXLog
 * method; getLogGroup appends it to that store's stored group, then megerLogMessage totals all
 * four stores and may start a batch. sendLogClientOss queues one task per non-empty store on a
 * single-thread executor; each task fetches credential JSON and passes it to the handler. The
 * handler sets the STS fields and calls sendLog, whose success callback trims the posted entries
 * from storage. The pending counter rises once per queued store and falls through done() on every
 * success or failure path.
 */
package com.lorviren.common.config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorviren.common.App;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.ClientConfiguration;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.LOGClient;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.LogException;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.SLSLog;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.auth.StsTokenCredentialProvider;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.callback.CompletedCallback;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.Log;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogGroup;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogStoreName;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.request.PostLogRequest;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.result.PostLogResult;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.utils.DateUtil;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.utils.IPService;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.utils.Utils;
import com.lorviren.common.utils.GetSTSTokenUtil;
import com.lorviren.common.utils.SPUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.SystemUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class AliLog {
    /**
     * Built once, on the first send, and reused; sendLog hands it to the client.
     */
    private ClientConfiguration conf;
    private LOGClient logClient;
    private ExecutorService executor;
    private String url = IPService.DEFAULT_URL;
    private String source = "Android";
    /**
     * Created on the first send; later sends refresh its values with setParama so the client uses
     * the newest credentials.
     */
    private StsTokenCredentialProvider credentialProvider;
    /**
     * These three start empty and are filled by the handler from the fetched JSON just before
     * sendLog reads them.
     */
    private String STS_AK = "";
    private String STS_SK = "";
    private String STS_TOKEN = "";
    /**
     * Project name used for every PostLogRequest.
     */
    private String project = "app-rental";
    /**
     * Store used by setLogMessage when the message names none.
     */
    private String mLogStore = LogStoreName.APP_LOG;
    /**
     * Read once, when the singleton is built; every client creation or reconfiguration uses this
     * value.
     */
    private String endPion = IPService.getLogEndpoint();
    // Stores whose send has started and not yet finished; no new send starts while any are left.
    private int pending = 0;

    private static AliLog aliLog = null;

    private AliLog() {

    }

    /**
     * Double-checked creation of the singleton; the thread that makes the first call also fixes
     * the looper the handler is bound to.
     */
    public static AliLog getAliLog() {
        if (aliLog == null) {
            synchronized (AliLog.class) {
                if (aliLog == null) {
                    aliLog = new AliLog();
                }
            }
        }
        return aliLog;
    }

    /**
     * 设置logMessage，累计满20条发一次
     *
     * @param logMessage LogMessage 封装对象
     */
    public void setLogMessage(LogMessage logMessage) {
        // When Config.isUat() is true, nothing is stored or sent.
        if (Config.isUat()) return;
        if (logMessage == null) return;
        String logStore;
        // Example: a message built without a store setter reports "" here, so the entry goes to
        // app-log.
        if (!TextUtils.isEmpty(logMessage.getLogStore())) {
            logStore = logMessage.getLogStore();
        } else {
            logStore = mLogStore;
        }
        // The returned group is not used; each store's group is fetched afresh below so the count
        // includes this entry.
        getLogGroup(logStore, logMessage.getLogMessage(), logMessage.getMethod(), logMessage.getApi());
        LogGroup logGroupAPP = Utils.getLogGroup(LogStoreName.APP_LOG);
        LogGroup logGroupUSER = Utils.getLogGroup(LogStoreName.USER_LOG);
        LogGroup logGroupNETWORK = Utils.getLogGroup(LogStoreName.NETWORK_LOG);
        LogGroup logGroupSYSTEM = Utils.getLogGroup(LogStoreName.SYSTEM_LOG);
        if (handler != null) {
            megerLogMessage(logGroupAPP, logGroupUSER, logGroupNETWORK, logGroupSYSTEM, false);
        }
    }

    /**
     * Does a read, append and write of one store's cached JSON. It is synchronized on the same
     * monitor as the success path's trimming, so an append and a trim of the same key never
     * interleave.
     */
    public synchronized LogGroup getLogGroup(String logStoreName, String logMessage, String method, String api) {
        LogGroup group = null;
        String app_log = SPUtils.getString(logStoreName, "");
        // No cached text means a new group tagged with the store name and the "Android" source.
        if (TextUtils.isEmpty(app_log)) {
            group = new LogGroup(logStoreName, source);
        } else {
            try {
                Gson gson = new Gson();
                group = gson.fromJson(app_log, LogGroup.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // 缓存内容无法解析时重新建组
        if (group == null) {
            group = new LogGroup(logStoreName, source);
        }
        Log log = new Log();
        // Each entry records the time, the content, the phone token, the app version, the OS
        // version, the model, the method and the API.
        log.PutContent("current_time ", DateUtil.getDateTime());
        log.PutContent("content", logMessage);
        log.PutContent("phone", CPersisData.getMobileToken());
        log.PutContent("appVersion", SystemUtils.getVersionName(App.getInstance()));
        String sysVer = SystemUtils.getSystemVersion();
        // Spaces are removed from the OS version and model; fixed fallbacks stand in when either
        // is blank.
        if (StringUtils.isNotBlank(sysVer)) {
            log.PutContent("systemVersion", sysVer.replaceAll(" ", ""));
        } else {
            log.PutContent("systemVersion", "6.0.1");
        }
        String sysModel = SystemUtils.getSystemModel();
        if (StringUtils.isNotBlank(sysModel)) {
            log.PutContent("model", sysModel.replaceAll(" ", ""));
        } else {
            log.PutContent("model", "Unknown");
        }
        log.PutContent("method", method);
        log.PutContent("api", api);
        group.PutLog(log);
        // Writes the whole group back, e.g. 3 stored entries become 4, saved and returned. If
        // serialising fails, the new entry lives only in the returned object and storage keeps the
        // old group.
        try {
            Gson gson = new Gson();
            String groupString = gson.toJson(group);
            if (!TextUtils.isEmpty(groupString)) {
                SPUtils.putString(logStoreName, groupString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return group;
    }

    /**
     * 保存应用日志
     *
     * @param logMessage
     */
    public void saveAppLog(LogMessage logMessage) {
        if (Config.isUat()) return;
        if (logMessage == null) return;
        // Uses the group just returned for its own store and fetches the other three;
        // megerLogMessage checks the handler itself.
        LogGroup logGroupAPP = getLogGroup(LogStoreName.APP_LOG, logMessage.getLogMessage(), logMessage.getMethod(), logMessage.getApi());
        LogGroup logGroupUSER = Utils.getLogGroup(LogStoreName.USER_LOG);
        LogGroup logGroupNETWORK = Utils.getLogGroup(LogStoreName.NETWORK_LOG);
        LogGroup logGroupSYSTEM = Utils.getLogGroup(LogStoreName.SYSTEM_LOG);
        megerLogMessage(logGroupAPP, logGroupUSER, logGroupNETWORK, logGroupSYSTEM, false);
    }

    /**
     * 保存用户日志
     *
     * @param logMessage
     */
    public void saveUserLog(LogMessage logMessage) {
        if (Config.isUat()) return;
        if (logMessage == null) return;
        // Same as saveAppLog, with the new entry going to user-log.
        LogGroup logGroupUSER = getLogGroup(LogStoreName.USER_LOG, logMessage.getLogMessage(), logMessage.getMethod(), logMessage.getApi());
        LogGroup logGroupAPP = Utils.getLogGroup(LogStoreName.APP_LOG);
        LogGroup logGroupNETWORK = Utils.getLogGroup(LogStoreName.NETWORK_LOG);
        LogGroup logGroupSYSTEM = Utils.getLogGroup(LogStoreName.SYSTEM_LOG);
        megerLogMessage(logGroupAPP, logGroupUSER, logGroupNETWORK, logGroupSYSTEM, false);
    }

    /**
     * 保存网络日志
     *
     * @param logMessage
     */
    public void saveNetworkLog(LogMessage logMessage) {
        if (Config.isUat()) return;
        if (logMessage == null) return;
        // Same pattern; the new entry goes to network-log.
        LogGroup logGroupNETWORK = getLogGroup(LogStoreName.NETWORK_LOG, logMessage.getLogMessage(), logMessage.getMethod(), logMessage.getApi());
        LogGroup logGroupAPP = Utils.getLogGroup(LogStoreName.APP_LOG);
        LogGroup logGroupUSER = Utils.getLogGroup(LogStoreName.USER_LOG);
        LogGroup logGroupSYSTEM = Utils.getLogGroup(LogStoreName.SYSTEM_LOG);
        megerLogMessage(logGroupAPP, logGroupUSER, logGroupNETWORK, logGroupSYSTEM, false);
    }

    /**
     * 保存系统日志
     *
     * @param logMessage
     */
    public void saveSystemLog(LogMessage logMessage) {
        if (Config.isUat()) return;
        if (logMessage == null) return;
        // Same pattern; the new entry goes to system-log.
        LogGroup logGroupSYSTEM = getLogGroup(LogStoreName.SYSTEM_LOG, logMessage.getLogMessage(), logMessage.getMethod(), logMessage.getApi());
        LogGroup logGroupAPP = Utils.getLogGroup(LogStoreName.APP_LOG);
        LogGroup logGroupUSER = Utils.getLogGroup(LogStoreName.USER_LOG);
        LogGroup logGroupNETWORK = Utils.getLogGroup(LogStoreName.NETWORK_LOG);
        megerLogMessage(logGroupAPP, logGroupUSER, logGroupNETWORK, logGroupSYSTEM, false);
    }

    /**
     * 第一次发送日志
     */
    public void firstStartSendLog() {
        // Adds no entry; it passes isFirstStart as true so any stored entries at all, even one,
        // are sent.
        if (Config.isUat()) return;
        LogGroup logGroupAPP = Utils.getLogGroup(LogStoreName.APP_LOG);
        LogGroup logGroupUSER = Utils.getLogGroup(LogStoreName.USER_LOG);
        LogGroup logGroupNETWORK = Utils.getLogGroup(LogStoreName.NETWORK_LOG);
        LogGroup logGroupSYSTEM = Utils.getLogGroup(LogStoreName.SYSTEM_LOG);
        megerLogMessage(logGroupAPP, logGroupUSER, logGroupNETWORK, logGroupSYSTEM, true);
    }

    /**
     * 合并日志
     *
     * @param logGroupAPP
     * @param logGroupUSER
     * @param logGroupNETWORK
     * @param logGroupSYSTEM
     */
    private void megerLogMessage(LogGroup logGroupAPP, LogGroup logGroupUSER, LogGroup logGroupNETWORK, LogGroup logGroupSYSTEM, boolean isFirstStart) {
        // Total across the four stores; a null group counts as zero.
        int logSize = 0;
        if (logGroupAPP != null) {
            logSize = logSize + logGroupAPP.logSize();
        }

        if (logGroupUSER != null) {
            logSize = logSize + logGroupUSER.logSize();
        }

        if (logGroupNETWORK != null) {
            logSize = logSize + logGroupNETWORK.logSize();
        }

        if (logGroupSYSTEM != null) {
            logSize = logSize + logGroupSYSTEM.logSize();
        }

        // The check and the send run under one monitor. Monitors are reentrant, so getLOGClientOss
        // can raise pending inside this block, and a concurrent caller that waits here then sees
        // pending above zero.
        if (handler != null) synchronized (this) {
            if (pending > 0) return;
            if (isFirstStart) {
                if (logSize > 0) {
                    sendLogClientOss(logGroupAPP, logGroupUSER, logGroupNETWORK, logGroupSYSTEM);
                }
            } else {
                // Example: 12 app + 5 user + 3 network + 0 system = 20, so all non-empty stores
                // are sent; with 19 nothing is sent yet.
                if (logSize >= LogStoreName.LOGNUMBER) {
                    sendLogClientOss(logGroupAPP, logGroupUSER, logGroupNETWORK, logGroupSYSTEM);
                }
            }
        }
    }

    /**
     * Queues one post per non-empty store, identified by its int code because the code travels in
     * Message.arg1.
     */
    private void sendLogClientOss(LogGroup logGroupAPP, LogGroup logGroupUSER, LogGroup logGroupNETWORK, LogGroup logGroupSYSTEM) {
        if (logGroupAPP != null && logGroupAPP.logSize() > 0) {
            getLOGClientOss(LogStoreName.APPLOG, logGroupAPP);
        }

        if (logGroupUSER != null && logGroupUSER.logSize() > 0) {
            getLOGClientOss(LogStoreName.USERLOG, logGroupUSER);
        }

        if (logGroupNETWORK != null && logGroupNETWORK.logSize() > 0) {
            getLOGClientOss(LogStoreName.NETWORKLOG, logGroupNETWORK);
        }

        if (logGroupSYSTEM != null && logGroupSYSTEM.logSize() > 0) {
            getLOGClientOss(LogStoreName.SYSTEMLOG, logGroupSYSTEM);
        }
    }

    private void getLOGClientOss(final int type, final LogGroup logGroup) {

        // Timeouts are 15000 ms each, with up to 5 concurrent requests and 2 retries after
        // failure; SLSLog console output follows Config.isUat().
        if (conf == null) {
            conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
            conf.setSocketTimeout(15 * 1000); // socket超时，15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
            if (Config.isUat()) {
                SLSLog.enableLog(); // log打印在控制台
            } else {
                // 日志配置
                SLSLog.disableLog();
            }
        }
        if (executor == null) {
            // One thread, so the per-store tasks run one at a time in the order they were queued.
            executor = Executors.newSingleThreadExecutor();
        }
        // The count is raised before execute, so it already covers the task even if the task ends
        // at once.
        synchronized (this) {
            pending++;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the executor thread, so this blocking fetch stays off the handler's
                    // thread.
                    String ssJson = GetSTSTokenUtil.getJsonText();
                    Message message = Message.obtain();
                    message.obj = ssJson;
                    message.arg1 = type;
                    Bundle bundle = new Bundle();
                    // The group travels to the handler as a Parcelable in the message bundle.
                    bundle.putParcelable("logGroup", logGroup);
                    message.setData(bundle);
                    // 11 is the only code that handleMessage acts on.
                    message.what = 11;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    // A failure before the message is sent releases this task's count; otherwise
                    // it would block every later batch.
                    e.printStackTrace();
                    done();
                }
            }
        });
    }


    /**
     * Handler() with no argument binds to the looper of the thread that constructs AliLog, so
     * handleMessage runs there. Building the singleton on a thread with no looper throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 10 and 9 are accepted and ignored.
                case 10:
                case 9:
                    break;
                case 11:
                    // Stays false unless the credentials parse and the store is dispatched; after
                    // that, sendLog's paths call done().
                    boolean started = false;
                    try {
                        if (msg.obj != null) {
                            String jsonText = msg.obj.toString();
                            if (!TextUtils.isEmpty(jsonText)) {
                                // A missing "content" object makes optJSONObject return null and
                                // the next line throw; a missing key makes getString throw
                                // JSONException. Both are caught and leave started false.
                                JSONObject jsonObjs2 = (new JSONObject(jsonText)).optJSONObject("content");
                                STS_AK = jsonObjs2.getString("accessKeyId");
                                STS_SK = jsonObjs2.getString("accessKeySecret");
                                STS_TOKEN = jsonObjs2.getString("securityToken");
                                // Maps the int code from getLOGClientOss back to the store's
                                // string name.
                                int type = msg.arg1;
                                LogGroup logGroup = msg.getData().getParcelable("logGroup");
                                switch (type) {
                                    case LogStoreName.APPLOG:
                                        sendLog(LogStoreName.APP_LOG, logGroup);
                                        break;
                                    case LogStoreName.USERLOG:
                                        sendLog(LogStoreName.USER_LOG, logGroup);
                                        break;
                                    case LogStoreName.NETWORKLOG:
                                        sendLog(LogStoreName.NETWORK_LOG, logGroup);
                                        break;
                                    case LogStoreName.SYSTEMLOG:
                                        sendLog(LogStoreName.SYSTEM_LOG, logGroup);
                                        break;
                                }
                                started = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A message that does not reach a post, for example with empty JSON, releases
                    // its one count here.
                    if (!started) done();

                    break;
                default:
                    // Codes other than 11, 10 and 9 go to the base Handler.
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Runs on the handler thread right after the STS fields are set; conf is already built by
     * getLOGClientOss.
     */
    private void sendLog(final String logStore, final LogGroup logGroup) {
        if (credentialProvider == null) {
            credentialProvider = new StsTokenCredentialProvider(STS_AK, STS_SK, STS_TOKEN);
        } else {
            credentialProvider.setParama(STS_AK, STS_SK, STS_TOKEN);
        }

        // Created on the first send; later sends reconfigure the same client with the current
        // endpoint, credentials and configuration.
        if (logClient == null) {
            logClient = new LOGClient(endPion, credentialProvider, conf);
        } else {
            logClient.setRequestOperation(endPion, credentialProvider, conf);
        }
        try {
            // The callback later reads the store name and group back from this request to trim
            // storage.
            PostLogRequest request = new PostLogRequest(project, logStore, logGroup);
            logClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                @Override
                public void onSuccess(PostLogRequest request, PostLogResult result) {
                    // Success removes the posted entries from the stored group for that store;
                    // entries added while the post was under way stay. getLogGroup treats the
                    // empty string as no cache and starts a new group.
                    if (request != null) synchronized (AliLog.this) {
                        SPUtils.putString(request.mLogStoreName, unposted(request));
                    }
                    done();
                }

                @Override
                public void onFailure(PostLogRequest request, LogException exception) {
                    //插入Oss失败
                    done();
                }
            });
        } catch (LogException e) {
            // An exception thrown while making or starting the post means no callback will come,
            // so the count is released here.
            e.printStackTrace();
            done();
        }
    }

    /**
     * Floored at zero because clearHandler and shutDown reset the count, and callbacks still in
     * flight may call this afterwards.
     */
    private synchronized void done() {
        if (pending > 0) pending--;
    }

    /**
     * Queued messages that are removed never reach done(), so the count is reset too; otherwise it
     * would block all later batches.
     */
    public void clearHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        synchronized (this) {
            pending = 0;
        }
    }

    /**
     * The stored group of the request's store less the entries that the request posted, as JSON
     * ("" when none are left).
     */
    private String unposted(PostLogRequest request) {
        // Called inside onSuccess's lock, so no append can land between this read and the write
        // that follows.
        LogGroup left = Utils.getLogGroup(request.mLogStoreName);
        if (left == null) {
            return "";
        }
        Gson gson = new Gson();
        // Entries are matched by their Gson JSON text, not by object identity. The list acts as a
        // multiset: each match removes one occurrence. Stored [a,b,c,d] and posted [a,b] keep
        // [c,d]; stored [a,a] and posted [a] keep [a].
        List<String> posted = new ArrayList<>();
        for (Log log : request.mLogGroup.getLogs()) {
            posted.add(gson.toJson(log));
        }
        List<Log> keep = new ArrayList<>();
        for (Log log : left.getLogs()) {
            if (!posted.remove(gson.toJson(log))) {
                keep.add(log);
            }
        }
        // Narrows the stored group to the kept entries before serialising it.
        left.getLogs().retainAll(keep);
        return keep.isEmpty() ? "" : gson.toJson(left);
    }

    /**
     * shutdownNow interrupts the running task and drops queued ones; those never call done(), so
     * the count is reset. The executor is nulled so the next send builds a new one.
     */
    public void shutDown() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        synchronized (this) {
            pending = 0;
        }
    }

    public void logClientCannel() {
        if (logClient != null) {
            // Forwards to the client's cannel only when a client has been created.
            logClient.cannel();
        }
    }

    /**
     * Drops queued handler messages first, then the client's work, then the executor; afterwards
     * the pending count is zero.
     */
    public void destroy() {
        clearHandler();
        logClientCannel();
        shutDown();
    }
}
