/*
 * Runs two requests for MyCourseActivity. listenerCourse goes through postData and parses a
 * ListenerCourseBean; deletelisten goes through getData and parses a RegistBean. Both results go
 * to the activity's onScuess, one with each bean type. Both requests join a shared
 * CompositeDisposable that onSubscribe creates when needed, and stop() clears it and sets it to
 * null. Parse failures go to BaseApp.netErrors(); transport errors go to the activity's onFaile.
 */
package io.students.lingzhe.presenter.ProjectFragmentPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.course.MyCourseActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.ListenerCourseBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class CourseActivityPresenter implements Contract.BasePresenter {

    private RxJavaDataImp rxJavaDataImp;
    private MyCourseActivity myCourseActivity;
    /**
     * Null until the first request subscribes, and reset to null by stop().
     */
    private CompositeDisposable mCompositeDisposable;


    public CourseActivityPresenter(MyCourseActivity myCourseActivity) {

        this.myCourseActivity =myCourseActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * clear() disposes every request added so far, so no callback reaches the activity after this.
     * Calling it before any request does nothing.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }



    /**
     * Posts to r_list; as with getData, the arguments are forwarded as (params, headers).
     */
    public void listenerCourse(Map<String, Object> headers,Map<String, Object> params){
        rxJavaDataImp.postData("https://student.api.example/class/r_list",params,headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each request joins the same container, so stop() cancels every request in flight.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) return;
                mCompositeDisposable.add(d);

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                   // The body can be consumed only once, so the string is read a single time and
                   // then parsed.
                   String result = value.string();
                    Gson gson =new Gson();
                    ListenerCourseBean   listenerCourseBean =gson.fromJson(result, ListenerCourseBean.class);
                    if (myCourseActivity != null) {
                        myCourseActivity.onScuess(listenerCourseBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage()+"==========");
                if (myCourseActivity != null) {
                    myCourseActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Takes (params, headers) but forwards them to getData as (headers, params). The raw reply is
     * logged before it is mapped to a RegistBean.
     */
    public void deletelisten(Map<String, Object> params,Map<String, Object> headers){
        rxJavaDataImp.getData("https://student.api.example/class/r_del",headers,params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) return;
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String result = value.string();
                    Log.i("zhucebbbbnnn", result+"-----------------");
                    Gson gson =new Gson();
                    RegistBean registBean =gson.fromJson(result, RegistBean.class);
                    if (myCourseActivity != null) {
                        myCourseActivity.onScuess(registBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                if (myCourseActivity != null) {
                    myCourseActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * No work at start; requests run only when the caller invokes them.
     */
    @Override
    public void start() {

    }

}
