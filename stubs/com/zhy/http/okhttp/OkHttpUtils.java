package com.zhy.http.okhttp;

import com.squareup.okhttp.OkHttpClient;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

// Stand-in for okhttputils 2.0.x (the OkHttp 2 line, not served): get()/post() builders whose
// calls go through OkHttp 2.7.5. Only the members the project calls.
public class OkHttpUtils {

    public static final OkHttpClient client = new OkHttpClient();

    public static OkHttpRequestBuilder get() {
        return new OkHttpRequestBuilder(false);
    }

    public static OkHttpRequestBuilder post() {
        return new OkHttpRequestBuilder(true);
    }
}
