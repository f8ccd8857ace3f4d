/*
 * Cordova plugin that answers the "coolMethod" action with the ALNONIA_Channel value from the
 * application's manifest meta-data. It falls back to a fixed default string when that value is
 * missing or empty.
 */
package com.plugin.getMain;

import android.content.pm.PackageManager;
import android.os.Bundle;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Returns the channel from the application's meta-data to JavaScript.
 */
public class GetMain extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("coolMethod")) {
            try {
                Bundle metaData = cordova.getActivity().getPackageManager()
                        .getApplicationInfo(cordova.getActivity().getPackageName(), PackageManager.GET_META_DATA)
                        .metaData;
                String message = metaData != null ? metaData.getString("ALNONIA_Channel") : null;
                this.coolMethod(message, callbackContext);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Returns true even when the package lookup throws, in which case the callback is
            // never answered.
            return true;
        }
        return false;
    }

    /**
     * Success is sent in both branches, so JavaScript gets no error from this path; a null or ""
     * message selects the fixed default.
     */
    private void coolMethod(String message, CallbackContext callbackContext) {
        if (message != null && message.length() > 0) {
            callbackContext.success(message);
        } else {
            callbackContext.success("AVIS_OW_1_AND323");
        }
    }
}
