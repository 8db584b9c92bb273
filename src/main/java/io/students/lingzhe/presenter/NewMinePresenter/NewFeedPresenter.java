/*
 * Sends the feed requests, which add an entry, load the list and upload one file, and returns
 * parsed replies to the screen that built the presenter. The two constructors each set one screen
 * field. As a result, add and upload results reach only a NewFeedActivity instance, and list
 * results reach only a NewFeedListActivity one. Each observer reads the body as text and sends the
 * user to login on a negative error_code. Otherwise it parses the text with Gson into that call's
 * bean and passes it to onScuess. Exceptions during handling are rerouted to onError.
 */
package io.students.lingzhe.presenter.NewMinePresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.newmy.NewFeedActivity;
import io.students.lingzhe.activity.newmy.NewFeedListActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.NewFeedListBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.UploadFileBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class NewFeedPresenter implements Contract.BasePresenter{

    private NewFeedActivity newFeedActivity;
    private NewFeedListActivity newFeedListActivity;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * This is assigned only when an upload subscribes, and no other request here registers its
     * Disposable.
     */
    private CompositeDisposable mCompositeDisposable;

    public NewFeedPresenter(NewFeedActivity feedActivity){
        newFeedActivity = feedActivity;
        rxJavaDataImp = new RxJavaDataImp();

    }

    public NewFeedPresenter(NewFeedListActivity feedListActivity){
        newFeedListActivity = feedListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    @Override
    public void start() {

    }

    /**
     * Goes through postData, which takes params before header, the reverse of the getData order
     * used by the other presenters, so keep that order when editing the call.
     */
    public void addfeed(Map<String, Object> header, Map<String, Object> params) {

        Observer<ResponseBody> observer = new Observer<ResponseBody>() {


            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody value) {
                try {
                    String result = value.string();
                    Log.e("tag", "onNextnnnnnn: " + result);
                    // For an empty body, parseObject may return null, and the containsKey call
                    // then throws; the catch below passes that to onError.
                    JSONObject object = JSONObject.parseObject(result.trim());
                    if (object.containsKey("error_code")){
                        if (object.getIntValue("error_code") < 0 ){
                            String msg = object.getString("msg");
                            if (newFeedActivity != null){
                                newFeedActivity.startLogin(BaseApp.activity,msg);
                            }
                            return;
                        }
                    }
                    // Successful results of addfeed and UploadFile both land in
                    // newFeedActivity.onScuess, one as a RegistBean and the other as an
                    // UploadFileBean.
                    RegistBean registBean = new Gson().fromJson(result, RegistBean.class);
                    if (newFeedActivity != null){
                        newFeedActivity.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newFeedActivity != null){
                    newFeedActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };


        String url = "https://student.api.school.example/person/f_add";
        rxJavaDataImp.postData(url,params,header,observer);
    }

    /**
     * Requests the list with headers only and delivers a NewFeedListBean to the list screen. An
     * instance built for NewFeedActivity runs the request but drops both result and error.
     */
    public void getFeed(Map<String, Object> header) {

        Observer<ResponseBody> observer = new Observer<ResponseBody>() {


            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody value) {
                try {
                    String result = value.string();
                    Log.e("tag", "onNextnnnnnn: " + result);
                    JSONObject object = JSONObject.parseObject(result.trim());
                    if (object.containsKey("error_code")){
                        if (object.getIntValue("error_code") < 0 ){
                            String msg = object.getString("msg");
                            if (newFeedListActivity != null){
                                newFeedListActivity.startLogin(BaseApp.activity,msg);
                            }
                            return;
                        }
                    }
                    NewFeedListBean newFeedListBean = new Gson().fromJson(result, NewFeedListBean.class);
                    if (newFeedListActivity != null){
                        newFeedListActivity.onScuess(newFeedListBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newFeedListActivity != null){
                    newFeedListActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };


        String url = "https://student.api.school.example/person/f_list";
        rxJavaDataImp.getDatas(url,header,observer);
    }

    /**
     * Sends one multipart part, and its result or error goes to NewFeedActivity only.
     */
    public void UploadFile(MultipartBody.Part part) {
        Observer<ResponseBody> observer = new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Each upload replaces the field with a new CompositeDisposable, so it holds only
                // the latest upload's Disposable. A just-created container is not disposed, so the
                // add always runs.
                mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(@NonNull ResponseBody value) {

                try {
                    String result = value.string();
                    JSONObject object = JSONObject.parseObject(result.trim());
                    if (object.containsKey("error_code")){
                        if (object.getIntValue("error_code") < 0 ){
                            String msg = object.getString("msg");
                            if (newFeedActivity != null){
                                newFeedActivity.startLogin(BaseApp.activity,msg);
                            }
                            return;
                        }
                    }
                    // This log runs only after the error check, so replies with a negative code
                    // are not logged here, unlike in addfeed and getFeed.
                    Log.e("tag", "onNext: " + result);

                    UploadFileBean uploadFileBean = new Gson().fromJson(result, UploadFileBean.class);
                    if (newFeedActivity != null){
                        newFeedActivity.onScuess(uploadFileBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }


            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newFeedActivity != null){
                    newFeedActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        };
        // The same fixed id goes with every upload, and callers cannot choose it through this
        // method.
        String altar_id ="1";

        rxJavaDataImp.uploadFile(altar_id,part,observer);
    }
}
