// Stand-in for the okhttputils GET builder (com.zhy.http.okhttp.builder.GetBuilder), not served.
// The params go into the query string.
package com.zhy.http.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public GetBuilder params(Map<String, String> params) {
        // The map is merged into the one held here and a null map is ignored, while the library's
        // params(Map) replaces its map, null included.
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public GetBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    protected Request buildRequest() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return requestBuilder().url(urlBuilder.build()).get().build();
    }
}
