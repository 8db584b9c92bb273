/*
 * Runs three requests through RxJavaDataImp.getData and hands each parsed reply to the owning
 * NewDoRecodeActivity. Each request adds its Disposable to a shared CompositeDisposable, which is
 * created on the first subscription; stop() clears that container and drops it, so the next
 * request builds a new one. Every reply follows the same path. The body is read as a string and
 * checked with fastjson for error_code. A negative code sends the user to login with the server's
 * msg; otherwise Gson maps the whole body to a bean and passes it to onScuess. Transport and
 * parsing failures both end in onFaile with the exception message. getDatas and getDatasWeek call
 * the same endpoint and differ only in the bean class they parse into.
 */
package io.students.lingzhe.presenter.NewQuestionPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.newdoexeces.NewDoRecodeActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.NewChartBean;
import io.students.lingzhe.bean.NewChartWeekBean;
import io.students.lingzhe.bean.NewRecodeBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewDoRecodePresenter implements Contract.BasePresenter  {

    /**
     * The view that receives every callback. It is set once in the constructor and never cleared
     * here, so the null checks below only matter if the constructor was given null.
     */
    private NewDoRecodeActivity newDoRecodeActivity;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Null until a request subscribes, and null again after stop(); the onSubscribe callbacks
     * create it when needed.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * clear() disposes each request added so far, so no later onNext or onError reaches the
     * activity. Setting the field to null makes the next request start a new container. With no
     * request made yet, this does nothing.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Nothing starts here; requests begin only when one of the get methods is called.
     */
    @Override
    public void start() {

    }

    public NewDoRecodePresenter(NewDoRecodeActivity newDoRecodeActivity) {
        this.newDoRecodeActivity =newDoRecodeActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }


    /**
     * Fetches the record list and delivers it as a NewRecodeBean; headers and params are forwarded
     * to getData in that order.
     */
    public void getData(Map<String, Object> headers, Map<String, Object> params){
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_examlog", headers,params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Every request joins the one container, so stop() clears all requests in flight.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                // The line above ensures a container, so this check never returns early.
                if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) return;
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // A ResponseBody can be read only once, so the text is kept in result and
                    // reused by both the fastjson check and the Gson mapping.
                    String result = value.string();
                    // An empty or non-object body ends in the catch block: either parsing throws,
                    // or a null result makes containsKey throw.
                    JSONObject jsonObject = JSONObject.parseObject(result.trim());

                    if (jsonObject.containsKey("error_code")) {
                        // Only a negative code is treated as a failure. For example, -1 goes to
                        // startLogin, while 0 or any positive code falls through and is parsed as
                        // a normal reply.
                        int errorCode = jsonObject.getIntValue("error_code");
                        if (errorCode < 0) {
                            String msg = jsonObject.getString("msg");
                            if (newDoRecodeActivity != null) {
                                // The return that follows skips onScuess, so the activity gets a
                                // login prompt and no data for this reply.
                                newDoRecodeActivity.startLogin(BaseApp.activity, msg);
                            }
                           return;
                        }
                    }

                    Gson gson = new Gson();
                    NewRecodeBean recodeBean = gson.fromJson(result, NewRecodeBean.class);
                    if (newDoRecodeActivity != null) {
                        newDoRecodeActivity.onScuess(recodeBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Routes read and parse failures through the same onFaile path as network
                    // errors. If the exception has no message, the activity receives null and the
                    // log shows "null==========".
                    onError(e);
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newDoRecodeActivity != null) {
                    newDoRecodeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Same flow as getData, but it logs the raw body first and maps the reply to NewChartBean.
     */
    public void getDatas(Map<String, Object> headers, Map<String, Object> params){
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_examlog_ex", headers,params, new Observer<ResponseBody>() {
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
                    Log.e("tag", "onNext: "+result);
                    JSONObject jsonObject = JSONObject.parseObject( result.trim());

                    if (jsonObject.containsKey("error_code")) {
                        int errorCode = jsonObject.getIntValue("error_code");
                        if (errorCode < 0) {
                            String msg = jsonObject.getString("msg");
                            if (newDoRecodeActivity != null) {
                                newDoRecodeActivity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }

                    Gson gson = new Gson();
                    NewChartBean chartBean = gson.fromJson(result, NewChartBean.class);
                    if (newDoRecodeActivity != null) {
                        newDoRecodeActivity.onScuess(chartBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newDoRecodeActivity != null) {
                    newDoRecodeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Same endpoint and flow as getDatas, but the reply is mapped to NewChartWeekBean, so the
     * caller picks the bean shape by choosing this method.
     */
    public void getDatasWeek(Map<String, Object> headers, Map<String, Object> params){
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_examlog_ex", headers,params, new Observer<ResponseBody>() {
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
                    JSONObject jsonObject = JSONObject.parseObject(result.trim());

                    if (jsonObject.containsKey("error_code")) {
                        int errorCode = jsonObject.getIntValue("error_code");
                        if (errorCode < 0) {
                            String msg = jsonObject.getString("msg");
                            if (newDoRecodeActivity != null) {
                                newDoRecodeActivity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }

                    Gson gson = new Gson();
                    NewChartWeekBean chartWeekBean = gson.fromJson(result, NewChartWeekBean.class);
                    if (newDoRecodeActivity != null) {
                        newDoRecodeActivity.onScuess(chartWeekBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newDoRecodeActivity != null) {
                    newDoRecodeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }



}
