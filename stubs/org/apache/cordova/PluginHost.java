// Stand-in for the Cordova web-view host's plug-in dispatch (org.apache.cordova), not served.
// The short example of the host's part: it creates the plug-in inside an Activity and calls
// execute with an action and arguments, giving back the result channel to read.
package org.apache.cordova;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;

public class PluginHost implements CordovaInterface {

    private final Activity activity;
    private int nextCallbackId;

    public PluginHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /** Creates the plug-in, runs one action and returns the channel holding its answer. */
    public CallbackContext execute(Class<? extends CordovaPlugin> pluginClass, String action, JSONArray args)
            throws JSONException, ReflectiveOperationException {
        CordovaPlugin plugin = pluginClass.newInstance();
        plugin.initialize(this);
        CallbackContext callbackContext = new CallbackContext(pluginClass.getSimpleName() + (nextCallbackId++));
        if (!plugin.execute(action, args == null ? new JSONArray() : args, callbackContext)) {
            callbackContext.error("Invalid action: " + action);
        }
        return callbackContext;
    }
}
