/*
 * Runs history, track and forbidden requests for two fragments and two list adapters, reporting
 * each result to the one that built the presenter. Each constructor stores one target and a new
 * RxJavaDataImp. history and track post through postData and check for a negative error_code that
 * sends the fragment to startLogin. forbidden fetches through getData and has no expiry check.
 * Gson decodes successful bodies into a bean for onScuess, and both transport errors and
 * exceptions thrown while handling a body end in onFaile.
 */
package io.students.lingzhe.presenter.NewCoursePresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.adapter.newcourse.NewCourseCollQuesAdapter;
import io.students.lingzhe.adapter.newcourse.NewCourseHistoryTwoAdapter;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.newcourse.ForbiddenBean;
import io.students.lingzhe.bean.newcourse.NewCourseHistoryBean;
import io.students.lingzhe.bean.newcourse.NewCourseTrackBean;
import io.students.lingzhe.fragment.newcourse.NewCourseHistoryFragment;
import io.students.lingzhe.fragment.newcourse.NewCourseTrackFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Adapters as well as fragments can own this presenter: forbidden serves the two adapters, while
 * history and track each serve one fragment.
 */
public class NewCourseHistoryPresenter implements Contract.BasePresenter {
    private RxJavaDataImp rxJavaDataImp;//RxJava的逻辑处理
    /**
     * Only one of these four fields is assigned per instance, so each request answers at most one
     * fragment or adapter.
     */
    private NewCourseHistoryFragment newCourseHistoryFragment;
    private NewCourseTrackFragment newCourseTrackFragment;
    private NewCourseHistoryTwoAdapter newCourseHistoryTwoAdapter;
    private NewCourseCollQuesAdapter newCourseCollQuesAdapter;

    /**
     * Each constructor keeps its target and a fresh RxJavaDataImp; no other code here changes the
     * target fields.
     */
    public NewCourseHistoryPresenter(NewCourseCollQuesAdapter newCourseCollQuesAdapter) {
        this.newCourseCollQuesAdapter = newCourseCollQuesAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseHistoryPresenter(NewCourseHistoryTwoAdapter newCourseHistoryTwoAdapter) {
        this.newCourseHistoryTwoAdapter = newCourseHistoryTwoAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseHistoryPresenter(NewCourseHistoryFragment newCourseHistoryFragment) {
        this.newCourseHistoryFragment  = newCourseHistoryFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseHistoryPresenter(NewCourseTrackFragment newCourseTrackFragment) {
        this.newCourseTrackFragment  = newCourseTrackFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    //历史记录
    public void history(Map<String, Object> params, Map<String, Object> headers){
        // postData takes params before headers, the reverse of the getData call in forbidden, so
        // the two maps must be passed in this order.
        rxJavaDataImp.postData("https://student.api.courses.example/newclass/record_list", params,headers, new Observer<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: 历史"+string );
                    // There is no empty-body check here; an empty or unreadable body throws, and
                    // the catch hands it to onError so the fragment gets onFaile.
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    //登陆超时,返回登陆界面
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String phone = jsonObject.getString("msg");
                            // Only the history fragment is sent to login. The return skips the
                            // decode, so an error_code of -1 never reaches onScuess, while 0 or a
                            // missing key goes on to NewCourseHistoryBean.
                            if (newCourseHistoryFragment!=null){
                                //账户信息过期提示
                                newCourseHistoryFragment.startLogin(BaseApp.activity,phone);
                            }
                            return;

                    }
                    NewCourseHistoryBean newCourseBean = new Gson().fromJson(string, NewCourseHistoryBean.class);
                    if (newCourseHistoryFragment!=null){
                        newCourseHistoryFragment.onScuess(newCourseBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onError(e);
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (newCourseHistoryFragment!=null){
                    newCourseHistoryFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });
    }
    //轨迹
    public void track(Map<String, Object> params, Map<String, Object> headers){
        // Follows the same steps as history but against a different endpoint, decoding
        // NewCourseTrackBean for NewCourseTrackFragment. A presenter built from another target
        // sends the request but gets no callback.
        rxJavaDataImp.postData("https://student.api.courses.example/newclass/record_orbit", params,headers, new Observer<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: 轨迹"+string );
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    //登陆超时,返回登陆界面
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String phone = jsonObject.getString("msg");
                        if (newCourseTrackFragment!=null){
                            //账户信息过期提示
                            newCourseTrackFragment.startLogin(BaseApp.activity,phone);
                        }
                        return;

                    }
                    NewCourseTrackBean newCourseTrackBean = new Gson().fromJson(string, NewCourseTrackBean.class);
                    if (newCourseTrackFragment!=null){
                        newCourseTrackFragment.onScuess(newCourseTrackBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onError(e);
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (newCourseTrackFragment!=null){
                    newCourseTrackFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });
    }

    //是否禁止跳转直播间
    public void forbidden(Map<String,Object> headers, Map<String,Object> params){
        // Serves the two adapters, checking NewCourseHistoryTwoAdapter first. It has no
        // login-expiry branch, so an error_code in the body is simply decoded into ForbiddenBean
        // along with the rest.
        rxJavaDataImp.getData("https://student.api.courses.example/newclass/enable",headers,params, new Observer<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    Log.e("tag", "onNext: live"+string );
                    // An empty body gives the adapter neither onScuess nor onFaile.
                    if (!TextUtils.isEmpty(string)) {
                        // The parsed object is discarded; the call only makes malformed JSON throw
                        // here, before Gson runs, so it reaches onError. Unlike the other methods,
                        // the text is not trimmed first.
                        JSONObject.parseObject(string);

                        ForbiddenBean forbiddenBean = new Gson().fromJson(string, ForbiddenBean.class);
                        if (newCourseHistoryTwoAdapter!=null){
                            newCourseHistoryTwoAdapter.onScuess(forbiddenBean);
                        }else if (newCourseCollQuesAdapter!=null){
                            newCourseCollQuesAdapter.onScuess(forbiddenBean);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onError(e);
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                // The failure goes to the same adapter that would have received ForbiddenBean.
                Log.i("error",e.getMessage()+"==========");
                if (newCourseHistoryTwoAdapter!=null){
                    newCourseHistoryTwoAdapter.onFaile(e.getMessage());
                }else if (newCourseCollQuesAdapter!=null){
                    newCourseCollQuesAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });
    }

    /**
     * Required by Contract.BasePresenter and left empty; callers start work with history, track or
     * forbidden.
     */
    @Override
    public void start() {

    }
}
