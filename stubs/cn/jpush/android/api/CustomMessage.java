// Stand-in for the JPush custom message (cn.jpush.android.api.CustomMessage), not served: what the
// push service hands the app's receiver - the message text, its JSON extras and its title.
package cn.jpush.android.api;

public class CustomMessage {

    public String message;
    public String extra;
    public String title;
}
