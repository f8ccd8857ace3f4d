// Stand-in for the JPush push service client (cn.jpush.android.api.JPushInterface), not served.
// init registers this device under a registration id made on the spot. setTags/setAlias keep the
// values (readable by tests through getTags/getAlias) and answer, as the service does, by a
// broadcast (ACTION_RECEIVE_MESSAGE) to the app's receiver registered in the manifest, whose
// JPushMessageReceiver callbacks get a JPushMessage with the sequence, the errorCode (0, or the
// setting "standin.jpush.errorCode") and the values. The service's messages come the same way.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OPERATION = "standin.jpush.operation";
    public static final String EXTRA_SEQUENCE = "standin.jpush.sequence";
    public static final String EXTRA_ERROR_CODE = "standin.jpush.errorCode";
    public static final String EXTRA_ALIAS = "standin.jpush.alias";
    public static final String EXTRA_TAGS = "standin.jpush.tags";
    public static final String OPERATION_TAGS = "tags";
    public static final String OPERATION_ALIAS = "alias";
    /** A message from the push service: EXTRA_MESSAGE, EXTRA_EXTRA (JSON) and EXTRA_TITLE. */
    public static final String OPERATION_MESSAGE = "message";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";

    private static boolean debugMode;
    private static String registrationId = "";
    private static int latestNotificationNumber = 5;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        }
    }

    /** The id of this device with the push service; empty until init has registered it. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        synchronized (JPushInterface.class) {
            alias = newAlias;
        }
        Intent intent = answer(context, OPERATION_ALIAS, sequence);
        intent.putExtra(EXTRA_ALIAS, newAlias);
        context.sendBroadcast(intent);
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        synchronized (JPushInterface.class) {
            tags = newTags == null ? Collections.<String>emptySet() : new LinkedHashSet<String>(newTags);
        }
        Intent intent = answer(context, OPERATION_TAGS, sequence);
        intent.putStringArrayListExtra(EXTRA_TAGS, new ArrayList<String>(getTags()));
        context.sendBroadcast(intent);
    }

    /** The alias last set (for tests). */
    public static synchronized String getAlias() {
        return alias;
    }

    /** The tags last set (for tests). */
    public static synchronized Set<String> getTags() {
        return tags;
    }

    private static Intent answer(Context context, String operation, int sequence) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_OPERATION, operation);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        // the setting "standin.jpush.errorCode" makes the service report that failure (default 0)
        intent.putExtra(EXTRA_ERROR_CODE, Integer.getInteger("standin.jpush.errorCode", 0));
        return intent;
    }
}
