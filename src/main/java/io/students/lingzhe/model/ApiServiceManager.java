/*
 * Holds a single Retrofit-built ApiService, created lazily by getManagerInstance. Its OkHttp
 * client passes every request through toApiHost, which can point the request at another host.
 * Responses are converted with Gson, and calls are wrapped as RxJava 2 Observables. getApiService
 * and getApiServices return the same instance.
 */
package io.students.lingzhe.model;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceManager {
    // every call but the upload gives an absolute URL
    static final String BASE_URL = "https://api.school.example/";
    /**
     * Created on the first getManagerInstance call; the method is synchronized so that concurrent
     * first calls build only one.
     */
    private static ApiServiceManager instance;
    private final ApiService apiService;

    private ApiServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(toApiHost(chain.request())))
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /** With system property api.host set (e.g. http://127.0.0.1:8080) the request goes there, path and query kept. */
    public static Request toApiHost(Request request) {
        String host = System.getProperty("api.host");
        // An unset, empty or unparseable value leaves the request unchanged, because HttpUrl.parse
        // returns null for invalid input.
        HttpUrl to = host == null || host.isEmpty() ? null : HttpUrl.parse(host);
        if (to == null) {
            return request;
        }
        // Only the scheme, host and port are swapped; newBuilder keeps the method, headers and
        // body of the original request.
        HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        return request.newBuilder().url(url).build();
    }

    public static synchronized ApiServiceManager getManagerInstance() {
        if (instance == null) {
            instance = new ApiServiceManager();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /** The upload service: the same interface, its path relative to BASE_URL. */
    public ApiService getApiServices() {
        return apiService;
    }
}
