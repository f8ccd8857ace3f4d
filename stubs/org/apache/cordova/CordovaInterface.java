// Stand-in for the Cordova host interface (org.apache.cordova.CordovaInterface), not served.
// It hands the plug-ins the Activity that hosts them.
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {

    Activity getActivity();
}
