/*
 * Serves AdviceFeedBackActivity with two requests. One fetches the user's personal data into a
 * MyPersonalBean; the other submits feedback and parses the reply as a RegistBean. Both pass their
 * result to the activity's onScuess and send transport errors to onFaile. Unlike the other profile
 * presenters, neither request checks error_code, so a body with a negative code is parsed like any
 * other.
 */
package io.students.lingzhe.presenter.MyPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.my.AdviceFeedBackActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.MyPersonalBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyfeedBackPresenter implements Contract.BasePresenter {

    private AdviceFeedBackActivity adviceFeedBackActivity;
    private RxJavaDataImp rxJavaDataImp;
    public MyfeedBackPresenter(AdviceFeedBackActivity adviceFeedBackActivity) {
        this.adviceFeedBackActivity = adviceFeedBackActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void postCode(Map<String,Object> headers){
        // Uses the same address and call as MyPersonalPresenter.postCode, but the body goes
        // straight to Gson without the fastjson error_code check.
        rxJavaDataImp.postDatas("https://student.api.edu-app.example/blem/u_list", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    MyPersonalBean myPersonalBean = new Gson().fromJson(string,MyPersonalBean.class);
                    // There is no null check; the only constructor sets this field.
                    adviceFeedBackActivity.onScuess(myPersonalBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read or parse failures call only BaseApp.netErrors, and the activity is not
                    // told.
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                adviceFeedBackActivity.onFaile(e.getMessage());
            }


            @Override
            public void onComplete() {

            }
        });
    }

    //意见反馈
    public void feed_add(Map<String, Object> params, Map<String, Object> headers) {
        // getData receives headers before params, the reverse of this method's own parameter
        // order.
        rxJavaDataImp.getData("https://student.api.edu-app.example/blem/f_add", headers, params,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    RegistBean registBean = new Gson().fromJson(string,RegistBean.class);
                    // This reaches the same onScuess as the personal data, so the activity has to
                    // tell the MyPersonalBean and RegistBean results apart.
                    adviceFeedBackActivity.onScuess(registBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Transport errors give onFaile the throwable's message, which may be null.
                adviceFeedBackActivity.onFaile(e.getMessage());
            }


            @Override
            public void onComplete() {

            }
        });
    }
}
