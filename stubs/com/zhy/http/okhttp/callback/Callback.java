// Stand-in for the okhttputils callback (com.zhy.http.okhttp.callback.Callback), not served.
// parseNetworkResponse runs on OkHttp's thread; the other methods run on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** Upload progress; nothing reports it for the request kinds the app sends. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
