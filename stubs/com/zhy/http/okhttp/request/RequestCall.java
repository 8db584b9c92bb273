package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

// Stand-in for okhttputils 2.0.x RequestCall (not served): sends the request with OkHttp 2.7.5 and
// delivers the result on the main thread. The api.host system property, when set, replaces the
// scheme, host and port of every request.
public class RequestCall {

    private final boolean post;
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public RequestCall(boolean post, String url, Map<String, String> params, Map<String, String> headers) {
        this.post = post;
        this.url = url;
        this.params = params;
        this.headers = headers;
    }

    public void execute(final StringCallback callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        // The library reads no such property. Here a non-empty api.host replaces only the scheme,
        // host and port. For example, if api.host names a local server on port 8080 over http, a
        // request for an https URL goes to that server on port 8080 over http and keeps its path
        // and query.
        String host = System.getProperty("api.host");
        if (host != null && !host.isEmpty()) {
            HttpUrl hostUrl = HttpUrl.parse(host);
            urlBuilder.scheme(hostUrl.scheme()).host(hostUrl.host()).port(hostUrl.port());
        }
        Request.Builder builder = new Request.Builder();
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (post) {
                form.add(e.getKey(), e.getValue());
            } else {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
        if (post) {
            builder.post(form.build());
        }
        OkHttpUtils.client.newCall(builder.url(urlBuilder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                deliver(callback, request, e, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    deliver(callback, null, null, body);
                } else {
                    deliver(callback, response.request(), new IOException("request failed, response code " + response.code()), null);
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final Request request, final Exception e, final String body) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (e != null) {
                    callback.onError(request, e);
                } else {
                    callback.onResponse(body);
                }
            }
        });
    }
}
