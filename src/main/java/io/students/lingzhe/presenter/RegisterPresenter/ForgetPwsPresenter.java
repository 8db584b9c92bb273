/*
 * Sends three requests through RxJavaDataImp and hands each parsed reply to an activity. The two
 * constructors each store one activity and leave the other field null. getCode and forgetPws
 * report to the ForgetPwActivity, while updatePws reports to the ChangePwsActivity, so each method
 * needs the presenter built with its matching constructor. Every observer follows the same path:
 * read the response body as text, parse it with Gson into a bean, and pass the bean to onScuess.
 * An exception in that step goes to BaseApp.netErrors, and a stream error goes to onFaile.
 */
package io.students.lingzhe.presenter.RegisterPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.ChangePwsActivity;
import io.students.lingzhe.activity.login.ForgetPwActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.SmsBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 忘记密码关联管理类
 */
public class ForgetPwsPresenter implements Contract.BasePresenter {
    /**
     * Null when the presenter was built for ChangePwsActivity; set once in the constructor and
     * never reassigned.
     */
    private final ForgetPwActivity mForgetPwActivity;
    private final ChangePwsActivity  changePwsActivity;
    /**
     * Created by both constructors; each request method starts a new call on this one instance.
     */
    private RxJavaDataImp rxJavaDataImp;
    public ForgetPwsPresenter(ForgetPwActivity mForgetPwActivity) {
        this.mForgetPwActivity = mForgetPwActivity;
        this.rxJavaDataImp=new RxJavaDataImp();
        this.changePwsActivity=null;
    }

    public ForgetPwsPresenter(ChangePwsActivity changePwsActivity) {
        this.mForgetPwActivity=null;
        this.changePwsActivity = changePwsActivity;
        this.rxJavaDataImp=new RxJavaDataImp();
    }

    /**
     * Does nothing on start, so requests run only when one of the methods below is called.
     */
    @Override
    public void start() {

    }

    public void getCode(Map<String,Object> params) {
        rxJavaDataImp.getData("https://student.api.edu-portal.example/login/sms", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final ResponseBody body) {
                try {
                    // body.string() reads the body once. A read or parse failure, or an exception
                    // thrown by onScuess itself, is caught below and reported through
                    // BaseApp.netErrors, not onFaile.
                    String result=body.string();
                    SmsBean smsBean=new Gson().fromJson(result,SmsBean.class);
                    mForgetPwActivity.onScuess(smsBean);
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() may be null, in which case the log reads null followed by the
                // marker and that null is passed on to onFaile.
                Log.i("error",e.getMessage()+"==========");
                mForgetPwActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    public void forgetPws(Map<String,Object> params) {
        rxJavaDataImp.getData("https://student.api.edu-portal.example/login/forget", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final ResponseBody body) {
                try {
                    String result=body.string();
                    // Parsed into RegistBean, the same bean type updatePws uses, and delivered to
                    // the same activity as getCode.
                    RegistBean registBean=new Gson().fromJson(result,RegistBean.class);
                    mForgetPwActivity.onScuess(registBean);
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                mForgetPwActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void updatePws(Map<String,Object> params,Map<String,Object> token) {
        // Passes the token map ahead of params, using a different getData overload from the other
        // two requests.
        rxJavaDataImp.getData("https://student.api.edu-portal.example/blem/pass_set",token,params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final ResponseBody body) {
                try {
                    String result=body.string();
                    RegistBean registBean=new Gson().fromJson(result,RegistBean.class);
                    // Reports to the ChangePwsActivity, which only the second constructor sets.
                    changePwsActivity.onScuess(registBean);
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                changePwsActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
