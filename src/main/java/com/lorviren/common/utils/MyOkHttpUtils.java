/*
 * Builds signed HTTP requests against Config.getBaseUrl() and routes each reply to exactly one of
 * a set of callbacks that a subclass implements. post and get clean the parameter map and add
 * extra info through SignUtil, attach a sign entry, and derive a wToken header from the JSON of
 * the finished map. They also log every outcome to AliLog. postString sends a raw body with none
 * of that signing or logging. Every reply passes the same checks in order: empty, HTML, a
 * BaseResponse check, and then a typed parse into getResponseClazz(). Failures reach the subclass
 * only through the abstract three-argument onGlobalFailure, and successes only through
 * onSuccessParsed.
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class MyOkHttpUtils<T extends BaseResponse> {


    /**
     * Lists the failure kinds reported to onGlobalFailure. REQUEST_FAILURE covers both a transport
     * error and an HTML body. EMPTY_RESPONSE covers a null or zero-length body. PARSE_EXCEPTION
     * covers a Gson error or a null parse result. PARSE_SUCCESS_BUT_WRONG_RESULT covers valid JSON
     * whose isPerfectRight() is false.
     */
    public enum FailureType {
        REQUEST_FAILURE,
        EMPTY_RESPONSE,
        PARSE_SUCCESS_BUT_WRONG_RESULT,
        PARSE_EXCEPTION,
    }

    /**
     * Used only as the tag of every request built here.
     */
    private Context context;

    public MyOkHttpUtils(Context context) {
        this.context = context;
    }

    public void post(String urlIdentifier, Map<String, String> maps) {
        // A null result from SignUtil.mapRemoveWithNullByRecursion is replaced by an empty
        // HashMap, so addInfo and the signing steps below always receive a map.
        Map<String, String> maps_ = SignUtil.mapRemoveWithNullByRecursion(maps);
        Logger.i("TTT", "Config.getBaseUrl()+urlIdentifier:" + Config.getBaseUrl() + urlIdentifier);
        if (null == maps_) {
            maps_ = new HashMap();
        }
        // Only whether the token is present is logged, never its value. The header is added below
        // even when the token is blank.
        String authorization = CPersisData.getAuthorization();
        if (StringUtils.isNotBlank(authorization)) {
            Logger.i("TTT", "authorization: present");
        }
        // The sign is computed before the "sign" key is put, so it never covers itself. The JSON
        // passed to avmpSign is taken after the put, so it includes the sign. Reordering these
        // lines changes the wToken value.
        Map<String, String> tmps = SignUtil.addInfo(maps_);
        String sign = SignUtil.generateSignText(tmps, 1);
        tmps.put("sign", sign);
        String jsonString = new Gson().toJson(tmps);
        String avmpsign = AVMPSignUtil.avmpSign(jsonString);
        // A blank AVMP result becomes "", so the wToken header always carries a string.
        if (StringUtils.isBlank(avmpsign)) {
            avmpsign = "";
        }

        // Same map object as tmps, including the sign entry. The callbacks log it as the request
        // parameters.
        final Map<String, String> finalMaps1 = tmps;
        // The full URL is the base URL plus urlIdentifier. The signed map goes out as form
        // parameters, and the callback id arrives as the id argument.
        OkHttpUtils.post()
                .url(Config.getBaseUrl() + urlIdentifier)
                .addHeader("Authorization", authorization)
                .addHeader("wToken", avmpsign)
                .params(tmps)
                .tag(context)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        try {
                            // The remote log entry holds the request JSON, the exception message
                            // and the callback id. It is wrapped in try/catch so a logging failure
                            // cannot stop the failure callback below.
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage("请求参数：" + new Gson().toJson(finalMaps1)+"\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++响应参数error：" + e.getMessage() + "," + id).setMethod("post").setApi(Config.getBaseUrl() + urlIdentifier).build());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        com.lorviren.common.utils.Logger.i("TTT", e.getMessage() + "," + id);
                        // A cancelled call is logged but reported to nobody, so a subclass gets no
                        // callback for requests cancelled by tag.
                        if (!call.isCanceled()) {
                            MyOkHttpUtils.this.onGlobalFailure(MyOkHttpUtils.FailureType.REQUEST_FAILURE, null, id, null);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Each branch below appends its own label and the body to this request
                        // text before logging it remotely.
                        String params1 = "请求参数：" + new Gson().toJson(finalMaps1);
                        if (response == null || response.length() == 0) {
                            // Here the body is null or "", so isBlank holds and an empty string is
                            // appended. A null body therefore logs as "" rather than "null".
                            params1+="\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++响应参数为空："+(StringUtils.isBlank(response)?"":response);
                            try {
                                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(params1).setMethod("post").setApi(Config.getBaseUrl() + urlIdentifier).build());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MyOkHttpUtils.this.onEmptyResponse(id);
                            return;
                        }
                        // Any body containing the exact substring "<html>" counts as a request
                        // failure and is never parsed.
                        if (response.contains("<html>")) {
                            params1+="\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++响应参数链路不正常："+(StringUtils.isBlank(response)?"":response);
                            try {
                                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(params1).setMethod("post").setApi(Config.getBaseUrl() + urlIdentifier).build());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            MyOkHttpUtils.this.onGlobalFailure(MyOkHttpUtils.FailureType.REQUEST_FAILURE, null, id, null);
                        } else if (!MyOkHttpUtils.this.parseResponseByBaseSuc(response, id)) {
                            params1+="\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++响应参数error："+(StringUtils.isBlank(response)?"":response);
                            try {
                                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(params1).setMethod("post").setApi(Config.getBaseUrl() + urlIdentifier).build());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else {
                            // A second parse into the subclass type. A null result means
                            // onErrorParsing has already fired, and nothing is logged or reported
                            // again.
                            T responseM = MyOkHttpUtils.this.parseResponse(response, id);
                            if (responseM != null) {
                                params1+="\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++响应参数suc："+(StringUtils.isBlank(response)?"":response);
                                try {
                                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(params1).setMethod("post").setApi(Config.getBaseUrl() + urlIdentifier).build());
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                // isPerfectRight is checked again on the typed object. A T that
                                // overrides it can still send an otherwise valid reply down the
                                // wrong-result path.
                                if (responseM.isPerfectRight()) {
                                    MyOkHttpUtils.this.onSuccessParsed(responseM, response);
                                } else {
                                    MyOkHttpUtils.this.onSuccessParsedButWrongResult(responseM, id);
                                }
                                BaseResponse base = null;
                                try {
                                    base = new Gson().fromJson(response, BaseResponse.class);
                                } catch (Exception e3) {
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Mirrors post step for step. The only differences are the HTTP GET request and "get" as the
     * method in remote log entries. Any change to signing or response routing has to be made in
     * both methods.
     */
    public void get(String urlIdentifier, Map<String, String> maps) {
        Map<String, String> maps_ = SignUtil.mapRemoveWithNullByRecursion(maps);
        Logger.i("TTT", "Config.getBaseUrl()+urlIdentifier:" + Config.getBaseUrl() + urlIdentifier);
        if (null == maps_) {
            maps_ = new HashMap();
        }
        String authorization = CPersisData.getAuthorization();
        if (StringUtils.isNotBlank(authorization)) {
            Logger.i("TTT", "authorization: present");
        }
        Map<String, String> tmps = SignUtil.addInfo(maps_);
        String sign = SignUtil.generateSignText(tmps, 1);
        tmps.put("sign", sign);
        String jsonString = new Gson().toJson(tmps);
        String avmpsign = AVMPSignUtil.avmpSign(jsonString);
        if (StringUtils.isBlank(avmpsign)) {
            avmpsign = "";
        }

        final Map<String, String> finalMaps1 = tmps;
        // For a GET request, OkHttpUtils places the signed parameters, including sign, in the
        // query string.
        OkHttpUtils.get()
                .url(Config.getBaseUrl() + urlIdentifier)
                .addHeader("Authorization", authorization)
                .addHeader("wToken", avmpsign)
                .params(tmps)
                .tag(context)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage("请求参数：" + new Gson().toJson(finalMaps1)+"\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++响应参数error：" + e.getMessage() + "," + id).setMethod("get").setApi(Config.getBaseUrl() + urlIdentifier).build());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        com.lorviren.common.utils.Logger.i("TTT", e.getMessage() + "," + id);
                        // As in post, a cancelled GET triggers only the remote and local logs.
                        if (!call.isCanceled()) {
                            MyOkHttpUtils.this.onGlobalFailure(MyOkHttpUtils.FailureType.REQUEST_FAILURE, null, id, null);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String params1 = "请求参数：" + new Gson().toJson(finalMaps1);
                        if (response == null || response.length() == 0) {
                            params1+="\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++响应参数为空："+(StringUtils.isBlank(response)?"":response);
                            try {
                                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(params1).setMethod("get").setApi(Config.getBaseUrl() + urlIdentifier).build());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MyOkHttpUtils.this.onEmptyResponse(id);
                            return;
                        }
                        // A body containing "<html>" is reported as REQUEST_FAILURE, the same type
                        // used for transport errors.
                        if (response.contains("<html>")) {
                            params1+="\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++响应参数链路不正常："+(StringUtils.isBlank(response)?"":response);
                            try {
                                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(params1).setMethod("get").setApi(Config.getBaseUrl() + urlIdentifier).build());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            MyOkHttpUtils.this.onGlobalFailure(MyOkHttpUtils.FailureType.REQUEST_FAILURE, null, id, null);
                        } else if (!MyOkHttpUtils.this.parseResponseByBaseSuc(response, id)) {
                            params1+="\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++响应参数error："+(StringUtils.isBlank(response)?"":response);
                            try {
                                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(params1).setMethod("get").setApi(Config.getBaseUrl() + urlIdentifier).build());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else {
                            // A null typed parse falls through silently here, because
                            // parseResponse has already reported PARSE_EXCEPTION.
                            T responseM = MyOkHttpUtils.this.parseResponse(response, id);
                            if (responseM != null) {
                                params1+="\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++响应参数suc："+(StringUtils.isBlank(response)?"":response);
                                try {
                                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setNetworkLogStore().setLogMessage(params1).setMethod("get").setApi(Config.getBaseUrl() + urlIdentifier).build());
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                if (responseM.isPerfectRight()) {
                                    MyOkHttpUtils.this.onSuccessParsed(responseM, response);
                                } else {
                                    MyOkHttpUtils.this.onSuccessParsedButWrongResult(responseM, id);
                                }
                                BaseResponse base = null;
                                try {
                                    base = new Gson().fromJson(response, BaseResponse.class);
                                } catch (Exception e3) {
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends content as the raw body with no parameter cleaning, sign, Authorization or wToken
     * header, and no remote logging. The reply routing is the same as in post.
     */
    public void postString(String urlIdentifier, String content) {
        Logger.i("TTT", "Config.getBaseUrl()+urlIdentifier:" + Config.getBaseUrl() + urlIdentifier);
        OkHttpUtils.postString()
                .url(Config.getBaseUrl() + urlIdentifier)
                .content(content)
                .tag(context)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call produces no callback at all, matching post and get.
                        if (!call.isCanceled()) {
                            MyOkHttpUtils.this.onGlobalFailure(FailureType.REQUEST_FAILURE, null, id, null);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Whitespace-only bodies pass this check, and then fail in
                        // parseResponseByBaseSuc as a null parse.
                        if (response == null || response.length() == 0) {
                            MyOkHttpUtils.this.onEmptyResponse(id);
                            return;
                        }
                        if (response.contains("<html>")) {
                            MyOkHttpUtils.this.onGlobalFailure(FailureType.REQUEST_FAILURE, null, id, null);
                            return;
                        }
                        // A false result has already been reported through onGlobalFailure, so
                        // returning avoids a second report.
                        if (!MyOkHttpUtils.this.parseResponseByBaseSuc(response, id)) {
                            return;
                        }
                        // As in post, a null result means onErrorParsing has already run.
                        T responseM = MyOkHttpUtils.this.parseResponse(response, id);
                        if (responseM != null) {
                            if (responseM.isPerfectRight()) {
                                MyOkHttpUtils.this.onSuccessParsed(responseM, response);
                            } else {
                                MyOkHttpUtils.this.onSuccessParsedButWrongResult(responseM, id);
                            }
                            BaseResponse base = null;
                            try {
                                base = new Gson().fromJson(response, BaseResponse.class);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }


    /**
     * Returns true only when the body parses as BaseResponse and isPerfectRight() holds. A wrong
     * result or a Gson exception is reported before returning false. A null parse result, which
     * Gson gives for whitespace-only input, is reported as a parse exception before returning false.
     */
    public boolean parseResponseByBaseSuc(String responseString, int statusCode) {
        // statusCode is the callback id supplied by OkHttpUtils, not an HTTP status. It is only
        // forwarded to the failure callbacks.
        boolean isSuc = false;
        try {
            BaseResponse baseResponse = new Gson().fromJson(responseString, BaseResponse.class);
            if (baseResponse != null) {
                if (baseResponse.isPerfectRight()) {
                    isSuc = true;
                } else {
                    onSuccessParsedButWrongResult(baseResponse, statusCode);
                }
            } else {
                onErrorParsing(new JsonSyntaxException("Null parsing result.\nresponseString:" + responseString), statusCode);
            }
        } catch (Exception e) {
            onErrorParsing(e, statusCode);
        }
        return isSuc;
    }

    /**
     * Parses into getResponseClazz(). Both a thrown exception and a null result are reported as
     * PARSE_EXCEPTION and return null, so callers must check for null before use.
     */
    public T parseResponse(String responseString, int statusCode) {
        T responseM = null;
        try {
            // A new Gson instance is created on each call, so this parse shares no state with the
            // BaseResponse check.
            responseM = new Gson().fromJson(responseString, getResponseClazz());
            if (responseM == null) {
                onErrorParsing(new JsonSyntaxException("Null parsing result.\nresponseString:" + responseString), statusCode);
            }
        } catch (Exception e) {
            onErrorParsing(e, statusCode);
        }
        return responseM;
    }

    /**
     * Gives Gson the concrete target type for T, since the generic type is erased at runtime.
     */
    public abstract Class<T> getResponseClazz();

    /**
     * Receives the parsed object together with the raw response body. It is called only after both
     * the base check and the typed isPerfectRight() check have passed.
     */
    public abstract void onSuccessParsed(T t, String str);

    /**
     * The single failure sink for subclasses. baseResponse is non-null only for
     * PARSE_SUCCESS_BUT_WRONG_RESULT, and the int is the callback id.
     */
    public abstract void onGlobalFailure(FailureType failureType, BaseResponse baseResponse, int i);


    /**
     * The exception is not passed on, so a subclass sees only PARSE_EXCEPTION and the id.
     * Overriding this is the only way to read the exception.
     */
    public void onErrorParsing(Exception e, int statusCode) {
        onGlobalFailure(FailureType.PARSE_EXCEPTION, null, statusCode, null);
    }

    /**
     * Reached only when the body is null or zero-length.
     */
    public void onEmptyResponse(int statusCode) {
        onGlobalFailure(FailureType.EMPTY_RESPONSE, null, statusCode, null);
    }

    /**
     * Called both by the base check, with a plain BaseResponse, and by the typed path, with a T.
     * The object is forwarded so the subclass can read its fields.
     */
    public void onSuccessParsedButWrongResult(BaseResponse responseM, int statusCode) {
        responseM.getMessage();
        onGlobalFailure(FailureType.PARSE_SUCCESS_BUT_WRONG_RESULT, responseM, statusCode, null);
    }

    /**
     * Every internal call passes null for responseBytes. This overload only drops it and forwards
     * to the abstract three-argument form.
     */
    private void onGlobalFailure(FailureType failureType, BaseResponse responseM, int statusCode, byte[] responseBytes) {
        onGlobalFailure(failureType, responseM, statusCode);
    }
}
