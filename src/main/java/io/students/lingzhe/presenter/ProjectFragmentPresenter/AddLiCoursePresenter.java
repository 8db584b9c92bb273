/*
 * Sends course-related requests and reports some of the results to one of the views it can be
 * built with. Each constructor stores one view, creates the RxJavaDataImp and leaves the other
 * view fields null. Callbacks look at speedPlayActivity first and newSpeedPlayActivity second.
 * estAdd and deleteColl only log the response, while addColl and addlistenerCourse parse a
 * RegistBean and hand it to onScuess. onSubscribe keeps no Disposable, so requests here run to
 * completion and there is no stop(). A failure while reading or parsing a response calls
 * BaseApp.netErrors() instead of the view's onFaile.
 */
package io.students.lingzhe.presenter.ProjectFragmentPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.video.NewSpeedPlayActivity;
import io.students.lingzhe.activity.video.SpeedPlayActivity;
import io.students.lingzhe.adapter.newcourse.NewCollectCourseListAdapter;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class AddLiCoursePresenter implements Contract.BasePresenter {
   private NewCollectCourseListAdapter newCollectCourseListAdapter;
   private RxJavaDataImp rxJavaDataImp;
   private SpeedPlayActivity speedPlayActivity;
   private NewSpeedPlayActivity newSpeedPlayActivity;
    @Override
    public void start() {

    }

    /**
     * Each constructor fills one view field, so the else-if chains below reach at most one
     * activity.
     */
    public AddLiCoursePresenter(SpeedPlayActivity speedPlayActivity) {
        this.speedPlayActivity = speedPlayActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public AddLiCoursePresenter(NewCollectCourseListAdapter newCollectCourseListAdapter) {
        this.newCollectCourseListAdapter = newCollectCourseListAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public AddLiCoursePresenter(NewSpeedPlayActivity newSpeedPlayActivity) {
        this.newSpeedPlayActivity = newSpeedPlayActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }


    /**
     * Sends only headers, through getDatas. The parsed RegistBean is not passed on, and transport
     * errors are only logged, so the caller never learns the outcome.
     */
    public void estAdd(Map<String, Object> headers){
        rxJavaDataImp.getDatas("https://student.api.example/newclass/est_add",headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String result = value.string();
                    Gson gson =new Gson();
                    Log.e("tag", "onNext:增加连续听课天数 " +result);
                    RegistBean   registBean =gson.fromJson(result, RegistBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                    // Reading or parsing failures are reported app-wide through BaseApp rather
                    // than through a view.
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Removes a collection entry. Here the arguments go to getData as (headers, params), the reverse
     * of the method's own order. The response is only logged, so no success callback fires.
     */
    public void deleteColl(Map<String, Object> params,Map<String, Object> headers){
        rxJavaDataImp.getData("https://student.api.example/person/co_del",headers,params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String result = value.string();
                    Log.e("tag", "onNext: "+result);
                    Gson gson =new Gson();

                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            // The else-if means only the first non-null activity is told. Because each constructor
            // sets one field, that is the only activity the presenter was built with.
            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage()+"==========");
                if (speedPlayActivity != null) {
                    speedPlayActivity.onFaile(e.getMessage());
                } else if (newSpeedPlayActivity != null) {
                    newSpeedPlayActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Adds a collection entry. As in deleteColl, the method takes (params, headers) but forwards
     * them to getData as (headers, params).
     */
    public void addColl(Map<String, Object> params,Map<String, Object> headers){
        rxJavaDataImp.getData("https://student.api.example/person/co_add",headers,params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String result = value.string();
                    Log.e("tag", "onNext: "+result);
                    Gson gson =new Gson();
                    RegistBean   registBean =gson.fromJson(result, RegistBean.class);
                    // A presenter built from the adapter has neither activity set, so the parsed
                    // bean is dropped here.
                    if (speedPlayActivity != null) {
                        speedPlayActivity.onScuess(registBean);
                    } else if (newSpeedPlayActivity != null) {
                        newSpeedPlayActivity.onScuess(registBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage()+"==========");
                if (speedPlayActivity != null) {
                    speedPlayActivity.onFaile(e.getMessage());
                } else if (newSpeedPlayActivity != null) {
                    newSpeedPlayActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same flow and argument swap as addColl, against a different endpoint; the RegistBean reply
     * goes to the same onScuess.
     */
    public void addlistenerCourse(Map<String, Object> params,Map<String, Object> headers){
        rxJavaDataImp.getData("https://student.api.example/newclass/new_record",headers,params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String result = value.string();
                    Log.e("tag", "onNext: "+result);
                    Gson gson =new Gson();
                    RegistBean   registBean =gson.fromJson(result, RegistBean.class);
                    if (speedPlayActivity != null) {
                        speedPlayActivity.onScuess(registBean);
                    } else if (newSpeedPlayActivity != null) {
                        newSpeedPlayActivity.onScuess(registBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage()+"==========");
                if (speedPlayActivity != null) {
                    speedPlayActivity.onFaile(e.getMessage());
                } else if (newSpeedPlayActivity != null) {
                    newSpeedPlayActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
