// Stand-in for the Cordova result channel (org.apache.cordova.CallbackContext), not served.
// It keeps the success or error answer a plug-in gives, so the host can read it.
package org.apache.cordova;

public class CallbackContext {

    private final String callbackId;
    private boolean finished;
    private boolean success;
    private String message;

    public CallbackContext(String callbackId) {
        this.callbackId = callbackId;
    }

    public void success(String message) {
        finish(true, message);
    }

    public void error(String message) {
        finish(false, message);
    }

    private synchronized void finish(boolean ok, String answer) {
        if (finished) {
            return;
        }
        finished = true;
        success = ok;
        message = answer;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    public synchronized boolean isSuccess() {
        return success;
    }

    public synchronized String getMessage() {
        return message;
    }
}
