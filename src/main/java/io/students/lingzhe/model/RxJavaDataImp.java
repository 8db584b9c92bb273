/*
 * Wraps each call of the API service in one entry point that checks the url, then subscribes the
 * given observer with the request running on the RxJava io scheduler and callbacks delivered on
 * the Android main thread. Overloads that take optional maps check whether a map is null or empty
 * and, if so, fall through to a simpler overload, so a call with nothing to send ends at the bare
 * url request. The methods keep no state between calls; each builds and subscribes a new request.
 */
package io.students.lingzhe.model;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RxJavaDataImp {
    private HashMap<String,String> map;

    /**
     * TextUtils.isEmpty rejects both null and an empty string, so each method throws
     * IllegalArgumentException before any request when the url is missing; the observer is then
     * never subscribed and gets no callback.
     */
    public void getData(String url, Observer<ResponseBody> observer) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url请求地址不能为空");
        ApiServiceManager.getManagerInstance().getApiService()
                .getData(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Query-style request: non-empty params go to the service's getData(url, params); null or
     * empty params reduce to the url-only getData above.
     */
    public void getData(String url, Map<String, Object> params, Observer<ResponseBody> observer) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url请求地址不能为空");
        if (params != null && params.size() > 0) {
            ApiServiceManager.getManagerInstance().getApiService()
                    .getData(url, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else if (params == null || params.size() == 0) {
            getData(url, observer);
        }
    }
    /**
     * Same shape as the params overload, but the map is passed to the service's getDatas as
     * headers (headers first, then url); a null or empty map falls back to the url-only request.
     */
    public void getDatas(String url, Map<String, Object> headers, Observer<ResponseBody> observer) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url请求地址不能为空");
        if (headers != null && headers.size() > 0) {
            ApiServiceManager.getManagerInstance().getApiService()
                    .getDatas(headers,url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else if (headers == null || headers.size() == 0) {
            getData(url, observer);
        }
    }

    /**
     * Fallback chain when maps are empty: with params {} and headers {Authorization: t} this
     * becomes getDatas(url, headers), which sends only the headers; with both empty it ends at
     * getData(url). When params is non-empty, headers is forwarded as given, even if null or
     * empty.
     */
    public void getData(String url, Map<String, Object> headers, Map<String, Object> params, Observer<ResponseBody> observer) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url请求地址不能为空");
        if (params != null && params.size() > 0) {
            ApiServiceManager.getManagerInstance().getApiService()
                    .getData(url, headers, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else if (params == null || params.size() == 0) {
            getDatas(url, headers, observer);
        }
    }

    /**
     * POST with params and headers; empty params drop to the three-argument postDatas, which sends
     * headers only, or the bare postData(url) when there are no headers either.
     */
    public void postData(String url, Map<String,Object> params
            , Map<String, Object> headers, Observer<ResponseBody> observer) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url请求地址不能为空");
        if (params != null && params.size() > 0) {
            ApiServiceManager.getManagerInstance().getApiService()
                    .postData(params, url, headers)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            postDatas(url,headers,observer);
        }
    }
    /**
     * Differs from postData above only in calling the service's postbody with the same params, url
     * and headers; the empty-params fallback is the same headers-only postDatas.
     */
    public void postDatanns(String url, Map<String,Object> params
            , HashMap<String ,Object> headers, Observer<ResponseBody> observer) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url请求地址不能为空");
        if (params != null && params.size() > 0) {
            ApiServiceManager.getManagerInstance().getApiService()
                    .postbody(params, url, headers)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            postDatas(url,headers,observer);
        }
    }
    /**
     * Non-empty params go through the service's postDatas(params, url, headers); otherwise the
     * call resolves to postDatas(url, Map, Observer), the only three-argument overload of that
     * name.
     */
    public void postDatas(String url, Map<String,Object> params
            , HashMap<String ,Object> headers, Observer<ResponseBody> observer) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url请求地址不能为空");
        if (params != null && params.size() > 0) {
            ApiServiceManager.getManagerInstance().getApiService()
                    .postDatas(params, url, headers)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            postDatas(url,headers,observer);
        }
    }
    /**
     * POST of params without headers; null or empty params end at postData(url).
     */
    public void postData(String url, Map<String,Object> params
            , Observer<ResponseBody> observer) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url请求地址不能为空");
        if (params != null && params.size() > 0) {
            ApiServiceManager.getManagerInstance().getApiService()
                    .postData(url, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            postData(url,observer);
        }
    }

    /**
     * Headers-only POST: the map goes to the service's postData(headers, url), and an empty map
     * falls back to postData(url).
     */
    public void postDatas(String url, Map<String,Object> headers, Observer<ResponseBody> observer) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url请求地址不能为空");
        if (headers != null && headers.size() > 0) {
            ApiServiceManager.getManagerInstance().getApiService()
                    .postData(headers, url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            postData(url,observer);
        }
    }

    /**
     * End of every POST fallback chain in this class: only the url is sent.
     */
    public void postData(String url, Observer<ResponseBody> observer) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url请求地址不能为空");
        ApiServiceManager.getManagerInstance().getApiService()
                .postData(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Posts a caller-built OkHttp RequestBody with no extra headers.
     */
    public void postData(String url, RequestBody body, Observer<ResponseBody> observer) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url请求地址不能为空");
        ApiServiceManager.getManagerInstance().getApiService()
                .postData(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Adds headers to a RequestBody post when there are any; otherwise sends the body through the
     * headers-free overload.
     */
    public void postData(String url, Map<String,Object> headers, RequestBody body, Observer<ResponseBody> observer) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url请求地址不能为空");
        if (headers != null && headers.size() > 0) {
            ApiServiceManager.getManagerInstance().getApiService()
                    .postData(headers, url, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }else {
            postData(url,body,observer);
        }
    }
    /**
     * The observer receives the raw ResponseBody, so reading or saving the stream is left to it.
     */
    public void downloadFile(String url, Observer<ResponseBody> observer) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url请求地址不能为空");
        ApiServiceManager.getManagerInstance().getApiService()
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Reads the saved token on each call and sends it as the Authorization header with the
     * multipart part, through getApiServices rather than getApiService.
     */
    public void uploadFile(String url, MultipartBody.Part multipartbody, Observer<ResponseBody> observer) {
        String token = SharedPreferencesUtil.getInstance(BaseApp.mContext).getSP("token");
        Log.e("tag", "uploadFile");
        Map<String, Object> map = new HashMap<>();
        map.put("Authorization", token);
        // The url check comes after the token lookup and log line, so those still run for an empty
        // url before the exception is thrown.
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url请求地址不能为空");
        ApiServiceManager.getManagerInstance().getApiServices()
                .uploadFile(multipartbody, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
