/*
 * Runs three requests for the registration screen through RxJavaDataImp and delivers each parsed
 * reply to one RegistActivity. start loads a list into a ProjectBean without parameters, starts
 * sends params and parses a RegistBean, and getCode sends params and parses an SmsBean. Each reply
 * reaches the activity's onScuess with a different bean class, so the activity must tell results
 * apart by type. Body read or parse failures go to BaseApp.netErrors, and stream errors go to
 * onFaile with the error message.
 */
package io.students.lingzhe.presenter.RegisterPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.login.RegistActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.ProjectBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.SmsBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 注册相关管理类
 */
public class RegistPresenter implements Contract.BasePresenter {
    private final RegistActivity mRegisterActivity;
    private RxJavaDataImp rxJavaDataImp;
    public RegistPresenter(RegistActivity mRegisterActivity) {
        this.mRegisterActivity = mRegisterActivity;
        this.rxJavaDataImp=new RxJavaDataImp();
    }



    /**
     * Unlike an empty start, this one issues a request, so calling start triggers a network fetch
     * right away.
     */
    @Override
    public void start() {
        // Uses the getData overload that takes no parameter map.
        rxJavaDataImp.getData("https://student.api.edu-portal.example/login/p_list", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final ResponseBody body) {
                try {
                    String result = body.string();
                    // Any exception here, including one thrown by onScuess, is caught below and
                    // reported through BaseApp.netErrors, not onFaile.
                    ProjectBean projectBean = new Gson().fromJson(result, ProjectBean.class);
                    mRegisterActivity.onScuess(projectBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                mRegisterActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Independent of start despite the similar name: it sends the caller's params and expects a
     * RegistBean reply rather than the list.
     */
    public void starts(Map<String,Object> params) {
        rxJavaDataImp.getData("https://student.api.edu-portal.example/login/reg", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final ResponseBody body) {
                try {
                    String result=body.string();
                    RegistBean registBean=new Gson().fromJson(result,RegistBean.class);
                    mRegisterActivity.onScuess(registBean);
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                mRegisterActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Same parsing and callback path as the getCode in ForgetPwsPresenter, but results go to the
     * RegistActivity.
     */
    public void getCode(Map<String,Object> params) {
        rxJavaDataImp.getData("https://student.api.edu-portal.example/login/sms", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final ResponseBody body) {
                try {
                    String result=body.string();
                    SmsBean smsBean=new Gson().fromJson(result,SmsBean.class);
                    mRegisterActivity.onScuess(smsBean);
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null message is logged as null plus the marker and passed to onFaile as null.
                Log.i("error",e.getMessage()+"==========");
                mRegisterActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


 }
