// Stand-in for the okhttputils call (com.zhy.http.okhttp.request.RequestCall), not served.
// execute() sends the request on OkHttp's async call; the parsed answer or the failure is handed
// to the callback on the main thread, followed by onAfter.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        Call call = utils.getOkHttpClient().newCall(request);
        if (callback == null) {
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                }

                @Override
                public void onResponse(Call c, Response response) {
                    response.close();
                }
            });
            return;
        }
        callback.onBefore(request, id);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(utils, callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        fail(utils, callback, c, new IOException("Canceled!"));
                        return;
                    }
                    // Success here is response.isSuccessful() alone, while the library asks the
                    // callback's validateReponse, which defaults to that check but can be
                    // overridden.
                    if (!response.isSuccessful()) {
                        fail(utils, callback, c, new IOException("request failed , response's code is : " + response.code()));
                        return;
                    }
                    final Object answer = callback.parseNetworkResponse(response, id);
                    utils.runOnMain(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            callback.onResponse(answer, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    fail(utils, callback, c, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(OkHttpUtils utils, final Callback callback, final Call c, final Exception e) {
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(c, e, id);
                callback.onAfter(id);
            }
        });
    }
}
