/*
 * Retrofit interface in which every method returns an RxJava Observable of the raw response body,
 * which callers parse themselves. The methods differ only in what they attach: a header map, a
 * query map, form fields, a JSON body or a prebuilt RequestBody. Every method except uploadFile
 * takes @Url, so the base URL only matters for the upload. The getData and postData overloads are
 * told apart by their argument types and order.
 */
package io.students.lingzhe.model;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** Every call takes its absolute URL; maps go where their names say (headers, query, form). */
public interface ApiService {
    @GET
    Observable<ResponseBody> getData(@Url String url);

    @GET
    Observable<ResponseBody> getData(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Headers come before the URL here, unlike the getData overload with headers and a query map.
     */
    @GET
    Observable<ResponseBody> getDatas(@HeaderMap Map<String, Object> headers, @Url String url);

    @GET
    Observable<ResponseBody> getData(@Url String url, @HeaderMap Map<String, Object> headers,
                                     @QueryMap Map<String, Object> params);

    /**
     * Form-encoded POST: each map entry becomes a form field, and the headers are added as given.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postData(@FieldMap Map<String, Object> params, @Url String url,
                                      @HeaderMap Map<String, Object> headers);

    // params as a JSON body
    @POST
    Observable<ResponseBody> postbody(@Body Map<String, Object> params, @Url String url,
                                      @HeaderMap HashMap<String, Object> headers);

    /**
     * Same request as the form postData with headers, but it takes a HashMap for the headers.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postDatas(@FieldMap Map<String, Object> params, @Url String url,
                                       @HeaderMap HashMap<String, Object> headers);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postData(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * POST with headers but no body content.
     */
    @POST
    Observable<ResponseBody> postData(@HeaderMap Map<String, Object> headers, @Url String url);

    @POST
    Observable<ResponseBody> postData(@Url String url);

    /**
     * The body is sent as it is, with whatever content type it was built with.
     */
    @POST
    Observable<ResponseBody> postData(@Url String url, @Body RequestBody body);

    /**
     * Same as the previous overload, plus a header map.
     */
    @POST
    Observable<ResponseBody> postData(@HeaderMap Map<String, Object> headers, @Url String url,
                                      @Body RequestBody body);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    // relative to ApiServiceManager.BASE_URL
    @Multipart
    @POST("person/upload")
    Observable<ResponseBody> uploadFile(@Part MultipartBody.Part file, @HeaderMap Map<String, Object> headers);
}
