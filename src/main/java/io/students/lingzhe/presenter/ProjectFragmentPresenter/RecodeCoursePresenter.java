/*
 * Loads the user's course list and cancels a course entry, delivering each parsed result to the
 * one RecodeActivity passed to the constructor. Both requests go through RxJavaDataImp with an
 * anonymous Observer that reads the body as text and parses it with Gson. Stream errors reach the
 * activity's onFaile, while exceptions during reading or parsing go to BaseApp.netErrors().
 * Subscriptions gather in one CompositeDisposable that is created lazily in onSubscribe and
 * cleared by stop().
 */
package io.students.lingzhe.presenter.ProjectFragmentPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.course.RecodeActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.RecodeCourseBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class RecodeCoursePresenter implements Contract.BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private RecodeActivity recodeActivity;
    /**
     * Null until the first request subscribes and again after stop(), which is why each
     * onSubscribe recreates it when needed.
     */
    private CompositeDisposable mCompositeDisposable;

    public RecodeCoursePresenter(RecodeActivity recodeActivity) {
        this.recodeActivity = recodeActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Disposing the tracked subscriptions keeps late responses from reaching a closed activity.
     * The next request then starts a fresh container.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Sends headers only, through postDatas. The RecodeCourseBean reaches the activity's onScuess.
     */
    public void recodeCourse(Map<String, Object> headers) {
        rxJavaDataImp.postDatas("https://student.api.eduapp.example/class/co_list", headers, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                //断开连接
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(disposable);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String response = responseBody.string();
                    RecodeCourseBean recodecourse = new Gson().fromJson(response, RecodeCourseBean.class);
                    if (recodeActivity != null) {
                        recodeActivity.onScuess(recodecourse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (recodeActivity != null) {
                    recodeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Headers and params are forwarded to getData in that order. The RegistBean goes to the same
     * onScuess as recodeCourse's list, so the activity receives two bean types through one
     * callback.
     */
    public void cancelCourse(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.eduapp.example/class/co_del", headers, params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                //断开连接
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(disposable);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String response = responseBody.string();
                    RegistBean registBean = new Gson().fromJson(response, RegistBean.class);
                    if (recodeActivity != null) {
                        recodeActivity.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (recodeActivity != null) {
                    recodeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
