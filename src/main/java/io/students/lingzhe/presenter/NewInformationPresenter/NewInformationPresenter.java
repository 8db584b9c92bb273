/*
 * Fetches message data over HTTP for two screens and hands each result to whichever screen built
 * the presenter. Each constructor sets only one of the two activity fields, so the callbacks
 * null-check both to choose a target. Both requests follow the same path: read the body as a
 * string, send the msg of a negative error_code to startLogin, otherwise parse the body with Gson
 * into a bean and call onScuess. Transport errors go to onFaile, and read or parse failures go to
 * BaseApp.netErrors. The start method does nothing, so callers must use starts or information.
 */
package io.students.lingzhe.presenter.NewInformationPresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.newmy.NewInformationActivity;
import io.students.lingzhe.activity.newmy.NewInformationListActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.newbean.NewInformationBean;
import io.students.lingzhe.bean.newbean.NewInformationListBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewInformationPresenter implements Contract.BasePresenter{

    /**
     * Set only by the first constructor and null when the presenter was built for the list screen.
     */
    private NewInformationActivity newInformationActivity;
    /**
     * Set only by the second constructor and null when the presenter was built for the detail
     * screen.
     */
    private NewInformationListActivity newInformationListActivity;
    private RxJavaDataImp rxJavaDataImp;
    public NewInformationPresenter(NewInformationActivity newInformationActivity) {
        this.newInformationActivity = newInformationActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    public NewInformationPresenter(NewInformationListActivity newInformationListActivity) {
        this.newInformationListActivity = newInformationListActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }
    @Override
    public void start() {
        
    }
    /**
     * Requests the message types with headers only and delivers a NewInformationBean to the list
     * screen if set, otherwise to the detail screen.
     */
    public void starts(Map<String, Object> headers){
        rxJavaDataImp.getDatas("https://api.school.example/person/msg_type", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                String string;
                try {
                    // The body is read once into a string, which is then parsed twice: loosely as
                    // JSON for the error check, then by Gson into the bean.
                    string = value.string();
                    Log.e("tag","onNext: "+string);
                    // An empty body is dropped silently, and no screen callback fires.
                    if(!TextUtils.isEmpty(string)) {
                        JSONObject jsonObject = JSONObject.parseObject(string.trim());
                     // Only a negative code counts as an error: error_code -1 sends msg to
                     // startLogin, while a missing code or 0 falls through to the Gson parse.
                     if(jsonObject.containsKey("error_code")&&jsonObject.getIntValue("error_code")<0){
                        String msg = jsonObject.getString("msg");
                        // Unlike the success branch, this block notifies both screens if both are
                        // set, though each constructor sets only one.
                        if(newInformationListActivity != null){
                            newInformationListActivity.startLogin(BaseApp.activity,msg);
                        }if(newInformationActivity != null){
                            newInformationActivity.startLogin(BaseApp.activity,msg);
                        }
                        // Returning here keeps an error payload from being parsed and delivered as
                        // data.
                        return;
                    }
                        NewInformationBean NewInformationBean = new Gson().fromJson(string,NewInformationBean.class);
                    if(newInformationListActivity != null){
                        newInformationListActivity.onScuess(NewInformationBean);
                    }else if(newInformationActivity != null){
                        newInformationActivity.onScuess(NewInformationBean);
                    }
                    }
                } catch (Exception e) {
                    // Failures to read the body, parse JSON or call a screen end here and show the
                    // app-wide network error rather than onFaile.
                    e.printStackTrace();
                    BaseApp.netErrors();
                    }
            }

            @Override
            public void onError(Throwable e) {
                // The exception message is logged and passed unchanged to the screen's onFaile.
                Log.i("error",e.getMessage()+"==========");
                if(newInformationListActivity != null){
                    newInformationListActivity.onFaile(e.getMessage());
                }else if(newInformationActivity != null){
                    newInformationActivity.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * Requests the message list with headers and params, and only the list screen receives its
     * result, so a presenter built for the detail screen gets no callback.
     */
    public void information(Map<String, Object> headers,Map<String, Object> params){
        rxJavaDataImp.getData("https://api.school.example/person/msg_list", headers,params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                String string;
                try {
                    string = value.string();
                    Log.e("tag","onNext: "+string);
                    if(!TextUtils.isEmpty(string)) {
                        JSONObject jsonObject = JSONObject.parseObject(string.trim());
                        // Same negative error_code rule as starts, but only the list screen is
                        // sent to login.
                        if(jsonObject.containsKey("error_code")&&jsonObject.getIntValue("error_code")<0){
                            String msg = jsonObject.getString("msg");
                            if(newInformationListActivity != null){
                                newInformationListActivity.startLogin(BaseApp.activity,msg);
                            }
                            return;
                        }
                        // Parsed as NewInformationListBean, a different type from the bean that
                        // starts produces.
                        NewInformationListBean bean = new Gson().fromJson(string,NewInformationListBean.class);
                        if(newInformationListActivity != null){
                            newInformationListActivity.onScuess(bean);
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
                if(newInformationListActivity != null){
                    newInformationListActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

        });
    }
}
