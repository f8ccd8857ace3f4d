/*
 * Sends requests to the rent service base URL and turns each reply into one typed callback. post
 * and get first add shared info and a sign to the parameter map, then send it with Authorization
 * and wToken headers, and log request and response text to AliLog; postString sends a raw body
 * with none of that. Every reply then goes through the same routing: an empty body or a body
 * containing "<html>" fails early. Otherwise the text is parsed as BaseResponse, and only a
 * perfectly right base result is parsed again into the subclass type from getResponseClazz. The
 * subclass picks up the outcome in onSuccessParsed or onGlobalFailure.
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
 * Base for rent-service calls. A subclass supplies the response class and the success and failure
 * callbacks. Each request ends in onSuccessParsed or in one or more onGlobalFailure calls, except
 * a cancelled call.
 */
public abstract class MyOkHttpUtilsForRent<T extends BaseResponse> {

    /**
     * Failure kinds passed to onGlobalFailure: REQUEST_FAILURE for transport errors and HTML
     * bodies, EMPTY_RESPONSE for a null or empty body, PARSE_SUCCESS_BUT_WRONG_RESULT when
     * isPerfectRight is false, and PARSE_EXCEPTION when Gson throws or yields null.
     */
    public enum FailureType {
        REQUEST_FAILURE, EMPTY_RESPONSE, PARSE_SUCCESS_BUT_WRONG_RESULT, PARSE_EXCEPTION
    }

    /**
     * Used only as the OkHttpUtils request tag, so calls started here are grouped under the
     * caller's context.
     */
    private Context context;

    public MyOkHttpUtilsForRent(Context context) {
        this.context = context;
    }

    /**
     * Form POST: the parameter map is cleaned, extended and signed before sending, and the reply
     * is routed by the callback below.
     */
    public void post(String urlIdentifier, Map<String, String> maps) {
        maps = SignUtil.mapRemoveWithNullByRecursion(maps); //删除map里的 key null值
        Logger.i("TTT", "Config.getBaseUrlRent()+urlIdentifier:"+Config.getBaseUrlRent()+urlIdentifier);
        // If the cleanup returns null, an empty map is used, so addInfo and the put of sign below
        // still have a map to work on.
        if (maps == null) {
            maps = new HashMap<>();
        }
        // The token itself is sent as the Authorization header; only the fact that it is set is
        // logged.
        String authorization = CPersisData.getAuthorization();
        if (StringUtils.isNotBlank(authorization)) {
            Logger.i("TTT", "authorization: set");
        }
        // Order matters here: addInfo runs before signing so its entries are covered by the sign,
        // and sign is computed before it is put into the map, so it is not part of its own input.
        maps = SignUtil.addInfo(maps);
        String sign = SignUtil.generateSignText(maps, 2);
        maps.put("sign", sign);
        // The wToken value is computed over the JSON of the final map with sign included, so this
        // must come after the put above.
        String avmpsign = AVMPSignUtil.avmpSign(new Gson().toJson(maps));

        // A blank result is replaced by an empty string before it is used as the wToken header.
        avmpsign = StringUtils.isBlank(avmpsign)?"":avmpsign;

        // maps is reassigned above, so it is not effectively final; this final copy lets the
        // anonymous callback read it for logging.
        final Map<String, String> mapsToken = maps;
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(Config.getBaseUrlRent() + urlIdentifier);
        postFormBuilder.addHeader("Authorization", authorization).addHeader("wToken", avmpsign).params(maps).tag(MyOkHttpUtilsForRent.this.context).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Logging is wrapped so that an exception from AliLog cannot stop the failure
                // callback below.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(("请求参数：" + new Gson().toJson(mapsToken) + "\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" +"响应参数error："+e.getMessage()+","+id)).setMethod("post").setApi(Config.getBaseUrlRent() + urlIdentifier).build());
                } catch (Exception ef) {
                    ef.printStackTrace();
                }
                Logger.i("TTT", e.getMessage()+","+id);
                // Cancelled calls end here without any callback to the subclass.
                if (!call.isCanceled()) {
                    onGlobalFailure(FailureType.REQUEST_FAILURE, null, id, null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Each branch appends its own marked section to this request text before sending
                // it to AliLog.
                String LogResult = ("请求参数：" + new Gson().toJson(mapsToken));
                if ((response == null) || (response.length() == 0)) {
                    LogResult +=("\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++"+"响应参数为空："+(StringUtils.isBlank(response)||response == null? "" : response));
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(LogResult).setMethod("post").setApi(Config.getBaseUrlRent() + urlIdentifier).build());
                    } catch (Exception ef) {
                        ef.printStackTrace();
                    }
                    onEmptyResponse(id);
                } else if (response.contains("<html>")) {
                    LogResult += ("\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数链路不正常：" + (StringUtils.isBlank(response) || response == null ? "" : response));
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(LogResult).setMethod("post").setApi(Config.getBaseUrlRent() + urlIdentifier).build());
                    } catch (Exception ef) {
                        ef.printStackTrace();
                    }
                    onGlobalFailure(MyOkHttpUtilsForRent.FailureType.REQUEST_FAILURE, null, id, null);
                } else {
                    // Stage one parses only the BaseResponse fields; a false result means
                    // onErrorParsing or onSuccessParsedButWrongResult has already reported the
                    // failure, so this branch only logs.
                    boolean successParse = parseResponseByBaseSuc(response, id);
                    if (!successParse) {
                        LogResult += ("\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++"+"响应参数error："+(StringUtils.isBlank(response)||response == null? "" : response));
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(LogResult).setMethod("post").setApi(Config.getBaseUrlRent() + urlIdentifier).build());
                        } catch (Exception ef) {
                            ef.printStackTrace();
                        }
                    } else {
                        // Stage two parses into T; on null, PARSE_EXCEPTION was already reported
                        // inside parseResponse, and nothing is logged for this reply.
                        T responses = parseResponse(response, id);
                        if (responses!=null){
                            LogResult += ("\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数suc：" + (StringUtils.isBlank(response) || response == null ? "" : response));
                            try {
                                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(LogResult).setMethod("post").setApi(Config.getBaseUrlRent() + urlIdentifier).build());
                            } catch (Exception ef) {
                                ef.printStackTrace();
                            }
                            // isPerfectRight is checked again on the typed object, so T can still
                            // be routed to the wrong-result path.
                            if (responses.isPerfectRight())
                                onSuccessParsed(responses, response);
                            else
                                onSuccessParsedButWrongResult(responses, id);
                            try {
                                BaseResponse BaseResponse = new Gson().fromJson(response, BaseResponse.class);
                            } catch (Exception ef) {
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Same cleaning, signing, headers and routing as post, but built with a GET builder and logged
     * with method get.
     */
    public void get(String urlIdentifier, Map<String, String> maps) {
        maps = SignUtil.mapRemoveWithNullByRecursion(maps); //删除map里的 key null值
        Logger.i("TTT", "Config.getBaseUrlRent()+urlIdentifier:"+Config.getBaseUrlRent()+urlIdentifier);
        if (maps == null) {
            maps = new HashMap<>();
        }
        String authorization = CPersisData.getAuthorization();
        if (StringUtils.isNotBlank(authorization)) {
            Logger.i("TTT", "authorization: set");
        }

        maps = SignUtil.addInfo(maps);

        String sign = SignUtil.generateSignText(maps, 2);
        maps.put("sign", sign);
        String avmpsign = AVMPSignUtil.avmpSign(new Gson().toJson(maps));

        avmpsign = StringUtils.isBlank(avmpsign)?"":avmpsign;

        final Map<String, String> mapsToken = maps;
        GetBuilder getBuilder = OkHttpUtils.get().url(Config.getBaseUrlRent() + urlIdentifier);
        getBuilder.addHeader("Authorization", authorization).addHeader("wToken", avmpsign).params(maps).tag(MyOkHttpUtilsForRent.this.context).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(("请求参数：" + new Gson().toJson(mapsToken) + "\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" +"响应参数error："+e.getMessage()+","+id)).setMethod("get").setApi(Config.getBaseUrlRent() + urlIdentifier).build());
                } catch (Exception ef) {
                    ef.printStackTrace();
                }
                Logger.i("TTT", e.getMessage()+","+id);
                if (!call.isCanceled()) {
                    onGlobalFailure(FailureType.REQUEST_FAILURE, null, id, null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                String LogResult = ("请求参数：" + new Gson().toJson(mapsToken));
                if ((response == null) || (response.length() == 0)) {
                    LogResult +=("\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++"+"响应参数为空："+(StringUtils.isBlank(response)||response == null? "" : response));
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(LogResult).setMethod("get").setApi(Config.getBaseUrlRent() + urlIdentifier).build());
                    } catch (Exception ef) {
                        ef.printStackTrace();
                    }
                    onEmptyResponse(id);
                } else if (response.contains("<html>")) {
                    LogResult += ("\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数链路不正常：" + (StringUtils.isBlank(response) || response == null ? "" : response));
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(LogResult).setMethod("get").setApi(Config.getBaseUrlRent() + urlIdentifier).build());
                    } catch (Exception ef) {
                        ef.printStackTrace();
                    }
                    onGlobalFailure(MyOkHttpUtilsForRent.FailureType.REQUEST_FAILURE, null, id, null);
                } else {
                    // As in post, false means the failure was already reported by
                    // parseResponseByBaseSuc; this branch only adds the AliLog entry.
                    boolean successParse = parseResponseByBaseSuc(response, id);
                    if (!successParse) {
                        LogResult += ("\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数error：" + (StringUtils.isBlank(response) || response == null ? "" : response));
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(LogResult).setMethod("get").setApi(Config.getBaseUrlRent() + urlIdentifier).build());
                        } catch (Exception ef) {
                            ef.printStackTrace();
                        }
                    } else {
                        T responses = parseResponse(response, id);
                        if (responses != null) {
                            LogResult += ("\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "响应参数suc：" + (StringUtils.isBlank(response) || response == null ? "" : response));
                            try {
                                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(LogResult).setMethod("get").setApi(Config.getBaseUrlRent() + urlIdentifier).build());
                            } catch (Exception ef) {
                                ef.printStackTrace();
                            }
                            if (responses.isPerfectRight())
                                onSuccessParsed(responses, response);
                            else {
                                onSuccessParsedButWrongResult(responses, id);
                            }
                            try {
                                BaseResponse BaseResponse = new Gson().fromJson(response, BaseResponse.class);
                            } catch (Exception ef) {
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends content as the raw request body with no null cleanup, sign, Authorization or wToken
     * header, and no AliLog entry; replies follow the same empty, HTML and two-stage parse routing
     * as post.
     */
    public void postString(String urlIdentifier, String content) {
        Logger.i("TTT", "Config.getBaseUrlRent()+urlIdentifier:"+Config.getBaseUrlRent()+urlIdentifier);
        OkHttpUtils.postString().url(Config.getBaseUrlRent() + urlIdentifier).content(content).tag(MyOkHttpUtilsForRent.this.context).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    onGlobalFailure(FailureType.REQUEST_FAILURE, null, id, null);
                }
            }

            @Override
            public void onResponse(String response, int id) {

                if ((response == null) || (response.length() == 0)) {
                    onEmptyResponse(id);
                } else if (response.contains("<html>")) {
                    onGlobalFailure(FailureType.REQUEST_FAILURE, null, id, null);
                } else {
                    boolean successParse = parseResponseByBaseSuc(response, id);
                    // Failures from either parse stage were already reported by the parse helpers,
                    // so only the success path needs handling here.
                    if (successParse) {
                        T responses = parseResponse(response, id);
                        if (responses!=null){
                            if (responses.isPerfectRight())
                                onSuccessParsed(responses, response);
                            else {
                                onSuccessParsedButWrongResult(responses, id);
                            }
                            try {
                                BaseResponse BaseResponse = new Gson().fromJson(response, BaseResponse.class);
                            } catch (Exception ef) {
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Called once the typed response passes isPerfectRight, with both the parsed object and the
     * raw text it came from.
     */
    public abstract void onSuccessParsed(T responseT, String responseString);

    /**
     * Supplies the Gson target class for the second parse in parseResponse.
     */
    public abstract Class<T> getResponseClazz();

    /**
     * Internal overload used by every failure path in this class; each call passes responseBytes
     * as null, and it is dropped here.
     */
    private void onGlobalFailure(FailureType failureType, BaseResponse baseResponse, int id, byte[] responseBytes){
        onGlobalFailure(failureType, baseResponse, id);
    }

    /**
     * Receives every failure; in this class's calls baseResponse is non-null only for
     * PARSE_SUCCESS_BUT_WRONG_RESULT, and id is the OkHttpUtils request id.
     */
    public abstract void onGlobalFailure(FailureType failureType, BaseResponse baseResponse, int id);


    /**
     * Returns true only for a non-null BaseResponse whose isPerfectRight is true, and each false
     * path reports a failure first. Gson throwing or returning null gives PARSE_EXCEPTION, and a
     * wrong result gives PARSE_SUCCESS_BUT_WRONG_RESULT. For example, a whitespace-only body
     * passes the empty check in onResponse, Gson returns null for it, and PARSE_EXCEPTION follows.
     */
    public boolean parseResponseByBaseSuc(String responseString, int id) {
        boolean successParsed = false;
        try {
            BaseResponse baseResponse = new Gson().fromJson(responseString, BaseResponse.class);
            if (baseResponse == null) {
                onErrorParsing(new JsonSyntaxException("Null parsing result.\nresponseString:" + responseString), id);
            } else if (baseResponse.isPerfectRight()) {
                successParsed = true;
            } else {
                onSuccessParsedButWrongResult(baseResponse, id);
            }
        } catch (Exception e) {
            onErrorParsing(e, id);
        }
        return successParsed;
    }

    /**
     * Same null and exception handling as the base parse, but into getResponseClazz; a null return
     * means PARSE_EXCEPTION has already been sent.
     */
    public T parseResponse(String responseString, int id) {

        T response = null;
        try {
            response = new Gson().fromJson(responseString, getResponseClazz());
            if (response == null)
                onErrorParsing(new JsonSyntaxException("Null parsing result.\nresponseString:" + responseString), id);
        } catch (Exception e) {
            onErrorParsing(e, id);
        }
        return response;
    }

    /**
     * The exception is not passed on; subclasses see only PARSE_EXCEPTION unless they override
     * this method.
     */
    public void onErrorParsing(Exception e, int id) {
        onGlobalFailure(FailureType.PARSE_EXCEPTION, null, id, null);
    }

    public void onEmptyResponse(int id) {
        onGlobalFailure(FailureType.EMPTY_RESPONSE, null, id, null);
    }

    /**
     * Called from the base parse with a BaseResponse and from onResponse with the typed T, so the
     * subclass may receive either object as baseResponse.
     */
    public void onSuccessParsedButWrongResult(BaseResponse baseResponse, int id) {
        baseResponse.getMessage();
        onGlobalFailure(FailureType.PARSE_SUCCESS_BUT_WRONG_RESULT, baseResponse, id, null);
    }
}
