/*
 * Sends the address requests for listing, adding, updating and deleting, and hands each parsed
 * reply back to the screen that built the presenter. Each constructor stores one screen and a
 * fresh RxJavaDataImp and leaves the other screen fields null, so the null checks in every
 * observer decide who hears a result. For a non-empty reply, each observer reads the body as text
 * and checks for a negative error_code, which sends the user to login with its msg. Otherwise Gson
 * parses the text into a bean and the screen's onScuess runs, while failures reach onFaile.
 */
package io.students.lingzhe.presenter.NewMinePresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.newlogin.NewInterestedActivity;
import io.students.lingzhe.activity.newlogin.NewRegistActivity;
import io.students.lingzhe.activity.newmy.EditAddressActivity;
import io.students.lingzhe.activity.newmy.MyAddressActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.NewAddressListBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewAddressPresenter implements Contract.BasePresenter{

    /**
     * The constructor used sets exactly one of these four screen fields, and the rest stay null
     * for the life of the instance.
     */
    private EditAddressActivity editAddressActivity;
    private MyAddressActivity myAddressActivity;
    private NewInterestedActivity newInterestedActivity;
    private NewRegistActivity newRegistActivity;
    /**
     * Each constructor makes its own RxJavaDataImp, and every request from this instance goes
     * through it.
     */
    private RxJavaDataImp rxJavaDataImp;

    public NewAddressPresenter(MyAddressActivity activity){
        myAddressActivity = activity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewAddressPresenter(EditAddressActivity activity){
        editAddressActivity = activity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAddressPresenter(NewInterestedActivity activity){
        newInterestedActivity = activity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAddressPresenter(NewRegistActivity activity){
        newRegistActivity = activity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * start does nothing here, so requests begin only when a screen calls one of the methods
     * below.
     */
    @Override
    public void start() {

    }

    /**
     * Loads the address list through getDatas, which takes only the header map, and delivers the result
     * only to MyAddressActivity. Instances built for any other screen run the request but drop the
     * result.
     */
    public void getAddress(Map<String, Object> headers) {
        Observer<ResponseBody> observer = new Observer<ResponseBody>() {


            // The Disposable is not kept, so this presenter holds no handle on a request in
            // flight.
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody value) {
                try {
                    // OkHttp lets a ResponseBody be read only once, so the text is read a single
                    // time and result is reused for both parses below.
                    String result = value.string();
                    Log.e("tag", "onNextnnnnnn: " + result);
                    // An empty body triggers no callback at all: neither onScuess nor onFaile
                    // runs, and the screen keeps whatever it showed before.
                    if (!TextUtils.isEmpty(result)){

                            JSONObject object = JSONObject.parseObject(result.trim());
                            if (object.containsKey("error_code")){
                                // Only a negative code takes the login path. For example,
                                // error_code -1 calls startLogin with msg, while 0, a positive
                                // code or a missing key falls through to the Gson parse.
                                if (object.getIntValue("error_code") < 0 ){
                                    String msg = object.getString("msg");
                                    if (myAddressActivity != null){
                                        myAddressActivity.startLogin(BaseApp.activity,msg);
                                    }
                                    // Returning here skips the bean parse, so onScuess never runs
                                    // for a negative code.
                                    return;
                                }
                            }
                        // The full response text is parsed into the bean, not the fastjson object,
                        // so the JSON is parsed twice. Any parse failure lands in the catch below,
                        // which prints it and passes it to onError.
                        NewAddressListBean addressListBean = new Gson().fromJson(result, NewAddressListBean.class);
                        if (myAddressActivity != null){
                           myAddressActivity.onScuess(addressListBean);

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            // Transport and HTTP failures arrive here, as do replies onNext cannot parse; the
            // screen receives only the exception message, which may be null.
            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (myAddressActivity != null){
                    myAddressActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };

        // getDatas receives only the URL and headers, so no parameter map goes with the list
        // request.
        rxJavaDataImp.getDatas("https://student.api.school.example/person/my_address",headers,observer);
    }

    /**
     * Sends the address fields in params along with header and parses the reply into a RegistBean
     * for EditAddressActivity. Update and delete use the same callback and bean type, so the
     * screen gets the same kind of result from all three operations.
     */
    public void addAddress(Map<String, Object> header,Map<String, Object> params) {
        Observer<ResponseBody> observer = new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody value) {

                try {
                    String result = value.string();
                    Log.e("tag", "onNext: " + result);
                    if (!TextUtils.isEmpty(result)){
                        JSONObject object = JSONObject.parseObject(result.trim());
                        if (object.containsKey("error_code")){
                            if (object.getIntValue("error_code") < 0 ){
                                String msg = object.getString("msg");
                                if (editAddressActivity != null){
                                    // BaseApp.activity, not the edit screen, is passed to
                                    // startLogin along with the server's msg.
                                    editAddressActivity.startLogin(BaseApp.activity,msg);
                                }
                                return;
                            }
                        }
                        RegistBean registBean = new Gson().fromJson(result, RegistBean.class);
                        if (editAddressActivity != null){
                            editAddressActivity.onScuess(registBean);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            // Failures from add, update and delete all reach the same onFaile with only the
            // message text, so this callback alone does not tell the screen which operation
            // failed.
            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (editAddressActivity != null){
                    editAddressActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };

        String url = "https://student.api.school.example/person/add_address";
        rxJavaDataImp.getData(url,header,params,observer);
    }

    /**
     * Uses the same request shape and reply handling as addAddress against a different endpoint,
     * and only an instance built for EditAddressActivity receives the outcome.
     */
    public void updateAddress(Map<String, Object> header,Map<String, Object> params) {
        Observer<ResponseBody> observer = new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody value) {

                try {
                    String result = value.string();
                    Log.e("tag", "onNext: " + result);
                    if (!TextUtils.isEmpty(result)){
                        JSONObject object = JSONObject.parseObject(result.trim());
                        if (object.containsKey("error_code")){
                            if (object.getIntValue("error_code") < 0 ){
                                String msg = object.getString("msg");
                                if (editAddressActivity != null){
                                    editAddressActivity.startLogin(BaseApp.activity,msg);
                                }
                                return;
                            }
                        }
                        RegistBean registBean = new Gson().fromJson(result, RegistBean.class);
                        if (editAddressActivity != null){
                           editAddressActivity.onScuess(registBean);
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (editAddressActivity != null){
                    editAddressActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };

        String url = "https://student.api.school.example/person/update_address";
        rxJavaDataImp.getData(url,header,params, observer);
    }

    /**
     * Handles the reply the same way again: the RegistBean, named deleteBean here, goes to the
     * same onScuess that add and update use.
     */
    public void deleteAddress(Map<String, Object> header, Map<String, Object> params) {

        Observer<ResponseBody> observer = new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody value) {

                try {
                    String result = value.string();
                    Log.e("tag", "onNext: " + result);
                    if (!TextUtils.isEmpty(result)){
                        JSONObject object = JSONObject.parseObject(result.trim());
                        if (object.containsKey("error_code")){
                            if (object.getIntValue("error_code") < 0 ){
                                String msg = object.getString("msg");
                                if (editAddressActivity != null){
                                    editAddressActivity.startLogin(BaseApp.activity,msg);
                                }
                                return;
                            }
                        }
                        RegistBean deleteBean = new Gson().fromJson(result, RegistBean.class);
                        if (editAddressActivity != null){
                           editAddressActivity.onScuess(deleteBean);
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (editAddressActivity != null){
                    editAddressActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };

        String url = "https://student.api.school.example/person/del_address";
        rxJavaDataImp.getData(url,header,params, observer);
    }
}
