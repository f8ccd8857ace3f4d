// Stand-in for the Cordova plug-in base (org.apache.cordova.CordovaPlugin), not served.
// The host calls initialize with its CordovaInterface, then execute for each call from the page.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

    public CordovaInterface cordova;

    public void initialize(CordovaInterface cordova) {
        this.cordova = cordova;
    }

    /** Returns false for an action the plug-in does not know. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
