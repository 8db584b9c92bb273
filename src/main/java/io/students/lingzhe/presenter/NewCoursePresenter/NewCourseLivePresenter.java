/*
 * Presenter that fetches course data over HTTP through RxJavaDataImp and hands the parsed beans to
 * whichever screen built it. Each constructor stores one view and leaves the other two null, so
 * every callback null-checks before delivering. Each request method passes an anonymous Observer
 * that reads the response body as text, parses it into a bean with Gson, and calls the view's
 * onScuess. Transport errors go to onFaile, while read or parse failures go to BaseApp.netErrors
 * instead.
 */
package io.students.lingzhe.presenter.NewCoursePresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.newmy.NewInformationListActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.newcourse.CourseLiveBean;
import io.students.lingzhe.bean.newcourse.NewCourseDurationBean;
import io.students.lingzhe.bean.newcourse.NewCourseProlistBean;
import io.students.lingzhe.fragment.newcourse.NewCourseFragment;
import io.students.lingzhe.fragment.newcourse.NewLiveStreamingFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Exactly one of the three view fields is non-null for a given instance, set by the constructor
 * that was used.
 */
public class NewCourseLivePresenter implements Contract.BasePresenter {
    private NewLiveStreamingFragment newLiveStreamingFragment;
    private RxJavaDataImp rxJavaDataImp;
    private NewCourseFragment newCourseFragment;
    private NewInformationListActivity newInformationListActivity;


    /**
     * Only starts delivers to this view, so analyse and inprojList do nothing visible for an
     * instance built here.
     */
    public NewCourseLivePresenter(NewLiveStreamingFragment newLiveStreamingFragment) {
        this.newLiveStreamingFragment = newLiveStreamingFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * This view receives results from both analyse and inprojList.
     */
    public NewCourseLivePresenter(NewCourseFragment newCourseFragment) {
        this.newCourseFragment = newCourseFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * This view receives only analyse results.
     */
    public NewCourseLivePresenter(NewInformationListActivity newInformationListActivity) {
        this.newInformationListActivity = newInformationListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }


    @Override
    public void start() {

    }

    /**
     * 直播
     */
    public void starts(Map<String,Object>body,Map<String,Object> requestHead) {
        // POSTs the body map with the given headers, and delivers a CourseLiveBean only to the
        // live-streaming fragment.
        rxJavaDataImp.postData("https://api.sample-learning.example/newclass/live_notice" ,body,requestHead, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() consumes the body stream, so it can be read only once; an
                    // IOException here drops to the catch block.
                    String data = responseBody.string();
                    Log.e("tag", "onNext: "+data );
                    // An empty response delivers nothing and reports no error, leaving the view
                    // waiting.
                    if(!TextUtils.isEmpty(data)) {
                        // The fastjson parse result is discarded, but malformed text makes it
                        // throw, sending control to the catch before Gson runs.
                        JSONObject.parseObject(data);
                        CourseLiveBean courseBean = new Gson().fromJson(data, CourseLiveBean.class);
                        if (newLiveStreamingFragment !=null) {
                            newLiveStreamingFragment.onScuess(courseBean);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    // Read and parse failures are reported app-wide here, not through the view's
                    // onFaile.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null, in which case the log shows "null==========" and
                // onFaile receives null.
                Log.i("error",e.getMessage()+"==========");
                if (newLiveStreamingFragment !=null) {
                    newLiveStreamingFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取学习时长
     */
    public void analyse(Map<String,Object> requestHead) {
        // GET with headers only, and no request body.
        rxJavaDataImp.getDatas("https://api.sample-learning.example/newclass/analyse" ,requestHead, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String data = responseBody.string();
                    Log.e("tag", "onNext: "+data );
                    if(!TextUtils.isEmpty(data)) {
                        JSONObject.parseObject(data);
                        NewCourseDurationBean courseBean = new Gson().fromJson(data, NewCourseDurationBean.class);
                        // The activity is checked before the fragment; because each constructor
                        // sets a single view, at most one branch can apply.
                        if (newInformationListActivity!=null) {
                            newInformationListActivity.onScuess(courseBean);
                        } else if (newCourseFragment!=null) {
                            newCourseFragment.onScuess(courseBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (newInformationListActivity!=null) {
                    newInformationListActivity.onFaile(e.getMessage());
                } else if (newCourseFragment!=null) {
                    newCourseFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取我的课程
     */
    public void inprojList (Map<String,Object> requestHead){
        // GET for the user's course list; unlike the other two requests, the raw body is not
        // logged.
        rxJavaDataImp.getDatas("https://api.sample-learning.example/person/c_list" ,requestHead, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String data = responseBody.string();
                    if(!TextUtils.isEmpty(data)) {
                        JSONObject.parseObject(data);
                        NewCourseProlistBean courseBean = new Gson().fromJson(data, NewCourseProlistBean.class);
                        if (newCourseFragment!=null) {
                            // NewCourseFragment has onScuess overloads for both
                            // NewCourseDurationBean and NewCourseProlistBean, so the bean type
                            // decides which result it receives.
                            newCourseFragment.onScuess(courseBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                // Only the course fragment is told of failures, so an instance built for another
                // view gets no error callback.
                if (newCourseFragment!=null) {
                    newCourseFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
