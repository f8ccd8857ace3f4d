/*
 * Sends requests to the CMS base URL from Config and turns each reply into exactly one subclass
 * callback. `post`, `get` and `postString` send a request through OkHttpUtils, and `postFile` is a
 * no-op when its body is blank. Every reply passes through the same steps: empty body, then HTML
 * page, then a generic BaseResponse check in parseResponseByBaseSuc, then typed parsing via
 * getResponseClazz. The outcome goes either to onSuccessParsed or to onGlobalFailure with a
 * FailureType. `post` and `get` also sign their parameters and send request/response summaries to
 * AliLog, while `postFile` and `postString` only log locally.
 */
package com.lorviren.common.utils;

import android.content.Context;

import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.config.Config;
import com.lorviren.common.net.response.base.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Subclasses pick the response type with getResponseClazz and receive results through
 * onSuccessParsed and onGlobalFailure. Each public send method can be called repeatedly on one
 * instance.
 */
public abstract class MyOkHttpUtilsForCms<T extends BaseResponse> {
    /**
     * Used as the OkHttpUtils request tag for every call this instance makes, so the requests are
     * grouped under it.
     */
    private Context context;

    public MyOkHttpUtilsForCms(Context context) {
        this.context = context;
    }


    /**
     * post
     */
    public void postFile(String urlIdentifier, String fileString) {
        // A blank body returns before any request is built, and no callback fires at all, not even
        // a failure.
        if (StringUtils.isBlank(fileString)) {
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("body", fileString);

        // The wToken signature is computed over the JSON of the single-entry map, the same map
        // that is then sent as form params.
        String avmpsign = AVMPSignUtil.avmpSign(new Gson().toJson(maps));
        if (StringUtils.isBlank(avmpsign)) {
            avmpsign = "";
        }
        Logger.i("TTT", "Config.getBaseUrlCms()+urlIdentifier:" + Config.getBaseUrlCms() + urlIdentifier);
        // The header is added whether or not the stored authorization is blank; the blank check
        // only controls the log line.
        String authorization = CPersisData.getAuthorization();
        if (StringUtils.isNotBlank(authorization)) {
            Logger.i("TTT", "authorization: present");
        }
        OkHttpUtils.post().url(Config.getBaseUrlCms() + urlIdentifier)
                .addHeader("Authorization", authorization)
                .addHeader("wToken", avmpsign)
                .params(maps).tag(context).build().execute(new StringCallback() {
            // Calls with call.isCanceled() true are dropped silently, so cancelling a request does
            // not reach onGlobalFailure.
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.i("TTT", e.getMessage() + "," + id);
                if (!call.isCanceled()) {
                    onGlobalFailure(FailureType.REQUEST_FAILURE, null, id, null);
                }
            }


            @Override
            public void onResponse(String response, int id) {
                // Both null and "" go to onEmptyResponse, which reports EMPTY_RESPONSE with a null
                // response.
                if (response == null || response.length() == 0) {
                    onEmptyResponse(id);
                    return;
                }
                // A body containing "<html>" is treated as a transport problem and not as JSON, so
                // it is reported as REQUEST_FAILURE without any parse attempt.
                if (response.contains("<html>")) {
                    onGlobalFailure(FailureType.REQUEST_FAILURE, null, id, null);
                    return;
                }
                // When this returns false it has already reported the failure itself, either as a
                // wrong result or a parse error, so nothing more is done here.
                if (parseResponseByBaseSuc(response, id)) {
                    T responseM = parseResponse(response, id);
                    if (responseM != null) {
                        // The same success test is applied again to the typed object. A subclass
                        // type that overrides isPerfectRight can therefore still route to the
                        // wrong-result path after the base check passed.
                        if (responseM.isPerfectRight()) {
                            onSuccessParsed(responseM, response);
                        } else {
                            onSuccessParsedButWrongResult(responseM, id);
                        }
                        try {
                            BaseResponse baseResponseM = new Gson().fromJson(response, BaseResponse.class);
                        } catch (Exception e) {
                        }
                    }
                }
            }

        });
    }


    /**
     * post
     */
    public void post(String urlIdentifier, Map<String, String> post) {
        // Null values are stripped from the caller's map first. A null result becomes an empty
        // map, so signing and sending still go ahead with only the added info.
        Map<String, String> postParams = SignUtil.mapRemoveWithNullByRecursion(post);
        Logger.i("TTT", "Config.getBaseUrlCms()+urlIdentifier:" + Config.getBaseUrlCms() + urlIdentifier);
        if (postParams == null)
            postParams = new HashMap<>();
        String authorization = CPersisData.getAuthorization();
        if (StringUtils.isNotBlank(authorization)) {
            Logger.i("TTT", "authorization: present");
        }
        // The order of steps matters. addInfo extends the map, the sign is computed over that
        // extended map and stored under "sign", and the wToken below is computed over the JSON
        // that already contains "sign". Reordering them would change what each signature covers.
        postParams = SignUtil.addInfo(postParams);
        //sign
        String sign = SignUtil.generateSignText(postParams, 3);
        postParams.put("sign", sign);


        String avmpsign = AVMPSignUtil.avmpSign(new Gson().toJson(postParams));
        if (StringUtils.isBlank(avmpsign)) {
            avmpsign = "";
        }
        // postParams is reassigned above, so the anonymous callback needs this separate final
        // reference to capture the map that was actually sent.
        final Map<String, String> requestParams = postParams;
        OkHttpUtils.post().url(Config.getBaseUrlCms() + urlIdentifier)
                .addHeader("Authorization", authorization)
                .addHeader("wToken", avmpsign)
                .params(postParams).tag(context).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Remote logging is wrapped so that an exception while building or sending the log
                // never stops the failure callback below.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage("请求参数：" + new Gson().toJson(requestParams) + "\n" + "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数" + "error：" + e.getMessage() + "," + id).setMethod("post").setApi(Config.getBaseUrlCms() + urlIdentifier).build());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Logger.i("TTT", e.getMessage() + "," + id);
                // As in postFile, a cancelled call is logged remotely and locally but produces no
                // subclass callback.
                if (!call.isCanceled()) {
                    onGlobalFailure(FailureType.REQUEST_FAILURE, null, id, null);
                }
            }


            @Override
            public void onResponse(String response, int id) {
                // Every branch below starts from this request summary and appends a separator, a
                // status label and the raw body before sending it to the network log store.
                String logStr = "请求参数：" + new Gson().toJson(requestParams);
                if (response == null || response.length() == 0) {
                    logStr += "\n" + "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数为空：" + (StringUtils.isBlank(response) ? "" : response);
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(logStr).setMethod("post").setApi(Config.getBaseUrlCms() + urlIdentifier).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onEmptyResponse(id);
                    return;
                }
                // An HTML body is logged and then reported as REQUEST_FAILURE, the same type as a
                // transport error.
                if (response.contains("<html>")) {
                    logStr += "\n" + "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数链路不正常：" + (StringUtils.isBlank(response) ? "" : response);
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(logStr).setMethod("post").setApi(Config.getBaseUrlCms() + urlIdentifier).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onGlobalFailure(FailureType.REQUEST_FAILURE, null, id, null);
                    return;
                }
                // When the base check fails, the failure has already been reported inside
                // parseResponseByBaseSuc, so this branch only logs and returns to avoid a second
                // callback.
                if (!parseResponseByBaseSuc(response, id)) {
                    logStr += "\n" + "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数error：" + (StringUtils.isBlank(response) ? "" : response);
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(logStr).setMethod("post").setApi(Config.getBaseUrlCms() + urlIdentifier).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // If typed parsing returns null, parseResponse has already reported
                // PARSE_EXCEPTION. The success log and success callbacks are then skipped.
                T responseM = parseResponse(response, id);
                if (responseM != null) {
                    logStr += "\n" + "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数suc：" + (StringUtils.isBlank(response) ? "" : response);
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(logStr).setMethod("post").setApi(Config.getBaseUrlCms() + urlIdentifier).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For example, when the base check passes and the typed object also passes
                    // isPerfectRight, onSuccessParsed receives both the object and the raw string.
                    // If the typed check fails, onGlobalFailure receives
                    // PARSE_SUCCESS_BUT_WRONG_RESULT with the typed object.
                    if (responseM.isPerfectRight()) {
                        onSuccessParsed(responseM, response);
                    } else {
                        onSuccessParsedButWrongResult(responseM, id);
                    }
                    try {
                        BaseResponse baseResponseM = new Gson().fromJson(response, BaseResponse.class);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    /**
     * get
     */
    public void get(String urlIdentifier, Map<String, String> get) {
        // Builds the request exactly as post does, with null stripping, addInfo, sign and wToken,
        // but sends it as a GET with the same params map.
        Map<String, String> getParams = SignUtil.mapRemoveWithNullByRecursion(get);
        Logger.i("TTT", "Config.getBaseUrlCms()+urlIdentifier:" + Config.getBaseUrlCms() + urlIdentifier);
        if (getParams == null)
            getParams = new HashMap<>();
        String authorization = CPersisData.getAuthorization();
        if (StringUtils.isNotBlank(authorization)) {
            Logger.i("TTT", "authorization: present");
        }
        // The sign must be added before the wToken is computed, because the wToken is taken over
        // the JSON of the map that includes "sign".
        getParams = SignUtil.addInfo(getParams);
        //sign
        String sign = SignUtil.generateSignText(getParams, 3);
        getParams.put("sign", sign);

        String avmpsign = AVMPSignUtil.avmpSign(new Gson().toJson(getParams));
        if (StringUtils.isBlank(avmpsign)) {
            avmpsign = "";
        }
        final Map<String, String> requestParams = getParams;
        // Reply handling below mirrors post step for step. The only difference is that the log
        // entries are labelled with the "get" method.
        OkHttpUtils.get().url(Config.getBaseUrlCms() + urlIdentifier)
                .addHeader("Authorization", authorization)
                .addHeader("wToken", avmpsign)
                .params(getParams).tag(context).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage("请求参数：" + new Gson().toJson(requestParams) + "\n" + "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数" + "error：" + e.getMessage() + "," + id).setMethod("get").setApi(Config.getBaseUrlCms() + urlIdentifier).build());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Logger.i("TTT", e.getMessage() + "," + id);
                if (!call.isCanceled()) {
                    onGlobalFailure(FailureType.REQUEST_FAILURE, null, id, null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                String logStr = "请求参数：" + new Gson().toJson(requestParams);
                if (response == null || response.length() == 0) {
                    logStr += "\n" + "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数为空：" + (StringUtils.isBlank(response) ? "" : response);
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(logStr).setMethod("get").setApi(Config.getBaseUrlCms() + urlIdentifier).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onEmptyResponse(id);
                    return;
                }
                if (response.contains("<html>")) {
                    logStr += "\n" + "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数链路不正常：" + (StringUtils.isBlank(response) ? "" : response);
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(logStr).setMethod("get").setApi(Config.getBaseUrlCms() + urlIdentifier).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onGlobalFailure(FailureType.REQUEST_FAILURE, null, id, null);
                    return;
                }
                // A false result here means a failure callback has already fired from
                // parseResponseByBaseSuc, so returning avoids reporting the same reply twice.
                if (!parseResponseByBaseSuc(response, id)) {
                    logStr += "\n" + "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数error：" + (StringUtils.isBlank(response) ? "" : response);
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(logStr).setMethod("get").setApi(Config.getBaseUrlCms() + urlIdentifier).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                T responseM = parseResponse(response, id);
                if (responseM != null) {
                    logStr += "\n" + "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数suc：" + (StringUtils.isBlank(response) ? "" : response);
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(logStr).setMethod("get").setApi(Config.getBaseUrlCms() + urlIdentifier).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (responseM.isPerfectRight()) {
                        onSuccessParsed(responseM, response);
                    } else {
                        onSuccessParsedButWrongResult(responseM, id);
                    }
                    try {
                        BaseResponse baseResponseM = new Gson().fromJson(response, BaseResponse.class);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    /**
     * postString
     */
    public void postString(String urlIdentifier, String requestData) {
        Logger.i("TTT", "Config.getBaseUrlCms()+urlIdentifier:" + Config.getBaseUrlCms() + urlIdentifier);
        // The raw string is sent as the request body with no parameter signing, no Authorization
        // header and no wToken header. Reply handling matches postFile.
        OkHttpUtils.postString().url(Config.getBaseUrlCms() + urlIdentifier)
                .content(requestData).tag(context).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    onGlobalFailure(FailureType.REQUEST_FAILURE, null, id, null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (response == null || response.length() == 0) {
                    onEmptyResponse(id);
                    return;
                }
                if (response.contains("<html>")) {
                    onGlobalFailure(FailureType.REQUEST_FAILURE, null, id, null);
                    return;
                }
                if (parseResponseByBaseSuc(response, id)) {
                    T responseM = parseResponse(response, id);
                    if (responseM != null) {
                        if (responseM.isPerfectRight()) {
                            onSuccessParsed(responseM, response);
                        } else {
                            onSuccessParsedButWrongResult(responseM, id);
                        }
                        try {
                            BaseResponse baseResponseM = new Gson().fromJson(response, BaseResponse.class);
                        } catch (Exception e) {
                        }
                    }
                }
            }


        });
    }

    /**
     * Parses the body as the plain BaseResponse and returns true only when isPerfectRight holds.
     * On false it has already called exactly one failure path: wrong result for a parsed but
     * rejected response, or a parse error for null output or any exception. The statusCode
     * argument is the OkHttpUtils request id, passed through unchanged.
     */
    public boolean parseResponseByBaseSuc(String responseString, int statusCode) {
        boolean result = false;
        try {
            BaseResponse responseM = new Gson().fromJson(responseString, BaseResponse.class);
            if (responseM != null) {
                if (responseM.isPerfectRight()) {
                    result = true;
                } else {
                    onSuccessParsedButWrongResult(responseM, statusCode);
                }
            } else {
                // Gson returns null for some inputs, such as a body that is only whitespace. This
                // wraps that case into a JsonSyntaxException so it is reported like a real parse
                // error.
                onErrorParsing(new JsonSyntaxException("Null parsing result.\nresponseString:" + responseString), statusCode);
            }
        } catch (Exception e) {
            onErrorParsing(e, statusCode);
        }
        return result;
    }

    /**
     * Second parse into the subclass type. It returns null after reporting PARSE_EXCEPTION when
     * Gson yields null or throws, so callers only need a null check.
     */
    public T parseResponse(String responseString, int statusCode) {
        T object = null;
        try {
            object = new Gson().fromJson(responseString, getResponseClazz());
            if (object == null) {
                onErrorParsing(new JsonSyntaxException("Null parsing result.\nresponseString:" + responseString), statusCode);
            }
        } catch (Exception e) {
            onErrorParsing(e, statusCode);
        }
        return object;
    }

    /**
     * The exception is not forwarded. Subclasses see only PARSE_EXCEPTION, a null response and the
     * request id.
     */
    public void onErrorParsing(Exception e, int statusCode) {
        onGlobalFailure(FailureType.PARSE_EXCEPTION, null, statusCode, null);
    }

    /**
     * Empty bodies carry no response object, so the failure is reported with null.
     */
    public void onEmptyResponse(int statusCode) {
        onGlobalFailure(FailureType.EMPTY_RESPONSE, null, statusCode, null);
    }

    /**
     * Forwards the parsed response so that subclasses can read its message and fields when
     * handling PARSE_SUCCESS_BUT_WRONG_RESULT.
     */
    public void onSuccessParsedButWrongResult(BaseResponse responseM, int statusCode) {
        responseM.getMessage();
        onGlobalFailure(FailureType.PARSE_SUCCESS_BUT_WRONG_RESULT, responseM, statusCode, null);
    }

    /**
     * The byte array is dropped here. Every internal failure path funnels through this overload
     * into the single abstract callback.
     */
    private void onGlobalFailure(FailureType failureType, BaseResponse responseM, int statusCode, byte[] responseBody) {
        onGlobalFailure(failureType, responseM, statusCode);
    }

    /**
     * Gson uses this class in parseResponse. It must return a type that Gson can build from the
     * reply JSON.
     */
    abstract public Class<T> getResponseClazz();

    /**
     * Called only after both the base and typed isPerfectRight checks pass, and at most once per
     * reply.
     */
    abstract public void onSuccessParsed(T responseM, String responseString);

    /**
     * Receives every non-success outcome, with the response null except for
     * PARSE_SUCCESS_BUT_WRONG_RESULT.
     */
    abstract public void onGlobalFailure(FailureType failureType, BaseResponse response, int statusCode);


    /**
     * REQUEST_FAILURE covers transport errors and HTML bodies. EMPTY_RESPONSE covers null or empty
     * bodies, and PARSE_EXCEPTION covers Gson failures or null output.
     * PARSE_SUCCESS_BUT_WRONG_RESULT covers JSON that parsed but failed isPerfectRight.
     */
    public enum FailureType {
        REQUEST_FAILURE,
        EMPTY_RESPONSE,
        PARSE_SUCCESS_BUT_WRONG_RESULT,
        PARSE_EXCEPTION
    }
}
