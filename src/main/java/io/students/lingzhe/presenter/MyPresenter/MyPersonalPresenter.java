/*
 * Sends profile requests (a file upload, the personal info query, an info change and the app
 * version check) and routes each parsed result to the screen that built the presenter. Each
 * constructor stores one screen and a new RxJavaDataImp and leaves the other three fields null.
 * Every onNext first parses the body with fastjson. If it holds an error_code below zero, the
 * screens concerned get startLogin with the msg and nothing more is parsed; otherwise Gson turns
 * the body into the result bean for onScuess. No Disposable is kept, so requests started here
 * cannot be disposed through this presenter.
 */
package io.students.lingzhe.presenter.MyPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.AboutActivity;
import io.students.lingzhe.activity.my.UpdateInfoActivity;
import io.students.lingzhe.activity.newmy.NewNickActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.MyPersonalBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.UpdateBean;
import io.students.lingzhe.bean.UploadFileBean;
import io.students.lingzhe.fragment.MyZoneFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class MyPersonalPresenter implements Contract.BasePresenter {

    private RxJavaDataImp rxJavaDataImp;
    private NewNickActivity newNickActivity;
    private UpdateInfoActivity updateInfoActivity;
    private MyZoneFragment myZoneFragment;
    private AboutActivity aboutActivity;




    /**
     * There is one constructor per screen, and which field is non-null decides who receives
     * results and login prompts in every callback below.
     */
    public MyPersonalPresenter(NewNickActivity newNickActivity) {
        this.newNickActivity = newNickActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public MyPersonalPresenter(UpdateInfoActivity updateInfoActivity) {
        this.updateInfoActivity = updateInfoActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public MyPersonalPresenter(MyZoneFragment myZoneFragment) {
        this.myZoneFragment = myZoneFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public MyPersonalPresenter(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }



    @Override
    public void start() {

    }


    //上传文件
    public void UploadFile(MultipartBody.Part file){
        // The first argument "1" goes unchanged to RxJavaDataImp.uploadFile along with the
        // multipart part.
        rxJavaDataImp.uploadFile("1",file,new Observer<ResponseBody>() {
            // The Disposable is not stored, so nothing in this class can dispose this upload.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNext: "+string );
                    // trim removes surrounding whitespace before fastjson parses the body; a body
                    // that is not a JSON object throws and ends in the catch with
                    // BaseApp.netErrors.
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    // Only a negative error_code is treated as a login failure. For example,
                    // error_code -1 sends msg to startLogin and returns, while 0 or a positive
                    // code falls through to the normal parse.
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (myZoneFragment != null) {
                                // The app-wide BaseApp.activity is passed as the context for
                                // startLogin.
                                myZoneFragment.startLogin(BaseApp.activity, msg);
                            }

                            if (updateInfoActivity != null) {
                                updateInfoActivity.startLogin(BaseApp.activity, msg);
                            }

                            // Because of this return, no onScuess follows a login prompt.
                            return;
                        }
                    }
                    // The same string is parsed a second time, now by Gson into the typed bean.
                    UploadFileBean uploadImage = new Gson().fromJson(string,UploadFileBean.class);
                    // Unlike the login branch, success uses else-if, so myZoneFragment takes
                    // priority. The constructors set only one of the two, so in practice one
                    // screen is notified.
                    if (myZoneFragment != null){
                        myZoneFragment.onScuess(uploadImage);
                    }else if (updateInfoActivity != null){
                        updateInfoActivity.onScuess(uploadImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions from reading, parsing or the callbacks all end here; the screen's
                    // onFaile is not called.
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Transport errors reach the fragment or, if it is null, the update activity; the
                // nick and about screens are never told.
                if (myZoneFragment != null){
                    myZoneFragment.onFaile(e.getMessage());
                }else if (updateInfoActivity != null){
                    updateInfoActivity.onFaile(e.getMessage());
                }
            }


            @Override
            public void onComplete() {

            }
        });
    }

//    查询用户个人信息
    public void postCode(Map<String,Object> headers){
        // Only headers are passed, with no params map.
        rxJavaDataImp.postDatas("https://student.api.edu-app.example/blem/u_list", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (myZoneFragment != null) {
                                // Only myZoneFragment is checked here, so on any other screen a
                                // login failure ends silently.
                                myZoneFragment.startLogin(BaseApp.activity, msg);
                            }

                            return;
                        }
                    }
                    MyPersonalBean myPersonalBean = new Gson().fromJson(string,MyPersonalBean.class);
                    // There is no null check, so this request is meant for presenters built from
                    // MyZoneFragment.
                    myZoneFragment .onScuess(myPersonalBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // As with success, only the fragment is told about the error.
                myZoneFragment.onFaile(e.getMessage());
            }
            @Override
            public void onComplete() {

            }
        });
    }


//   新建、修改、删除接口
    public void upload(Map<String,Object> header,Map<String, Object> params){
        // The method takes header before params, but postData receives params first; both maps are
        // passed as given.
        rxJavaDataImp.postData("https://student.api.edu-app.example/blem/u_set",params,header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (myZoneFragment != null) {
                                myZoneFragment.startLogin(BaseApp.activity, msg);
                            }

                            // All three screens are checked for the login prompt, not just one.
                            if (updateInfoActivity != null){
                                updateInfoActivity.startLogin(BaseApp.activity,msg);
                            }

                            if (newNickActivity != null){
                                newNickActivity.startLogin(BaseApp.activity,msg);
                            }

                            return;
                        }
                    }

                    RegistBean  registBean = new Gson().fromJson(string,RegistBean.class);
                    // myZoneFragment and updateInfoActivity are exclusive here, while
                    // newNickActivity is checked separately; only one field is ever set, so
                    // exactly one screen receives the RegistBean.
                    if (myZoneFragment != null){
                        myZoneFragment.onScuess(registBean);
                    }else if (updateInfoActivity != null){
                        updateInfoActivity.onScuess(registBean);
                    }

                    if (newNickActivity != null){
                        newNickActivity.onScuess(registBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (myZoneFragment != null){
                    myZoneFragment.onFaile(e.getMessage());
                }else if (updateInfoActivity != null){
                    updateInfoActivity.onFaile(e.getMessage());
                }

                // Error delivery follows the same routing as success above.
                if (newNickActivity != null){
                    newNickActivity.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {

            }
        });
    }

//  app更新dialog
    public void update(){
        // getData receives only the address, with no headers or params, unlike the other requests
        // here.
        rxJavaDataImp.getData("https://dept.api.edu-app.example/ver/android", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            // A negative error_code prompts login on the fragment or the about
                            // screen, whichever built the presenter.
                            if (myZoneFragment != null) {
                                myZoneFragment.startLogin(BaseApp.activity, msg);
                            }

                            if (aboutActivity != null) {
                                aboutActivity.startLogin(BaseApp.activity, msg);
                            }

                            return;
                        }
                    }
                    UpdateBean updateBean = new Gson().fromJson(string,UpdateBean.class);
                    // These are two independent ifs, but only one field is ever set, so one screen
                    // gets the UpdateBean.
                    if (myZoneFragment != null) {
                        myZoneFragment.onScuess(updateBean);
                    }

                    if (aboutActivity != null) {
                        aboutActivity.onScuess(updateBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Logged under the tag "errors", unlike the "error" tag the other requests use.
                Log.i("errors", e.getMessage() + "==========");
                if (myZoneFragment != null) {
                    myZoneFragment.onFaile(e.getMessage());
                }

                if (aboutActivity != null) {
                    aboutActivity.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {

            }
        });
    }

}
