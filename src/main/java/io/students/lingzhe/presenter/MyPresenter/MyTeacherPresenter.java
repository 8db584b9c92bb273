/*
 * Fetches the list for MyTeacherActivity using the caller's headers and passes the parsed
 * MyTeacherBean to its onScuess. A negative error_code in the body sends the activity to
 * startLogin with the server msg instead. Any read or parse failure is routed through onError, so
 * the activity's onFaile hears of it.
 */
package io.students.lingzhe.presenter.MyPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.my.MyTeacherActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.MyTeacherBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyTeacherPresenter implements Contract.BasePresenter {
    private MyTeacherActivity mMyTeacherActivity;
    private RxJavaDataImp rxJavaDataImp;


    public MyTeacherPresenter(MyTeacherActivity mMyTeacherActivity) {
        this.mMyTeacherActivity = mMyTeacherActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void postCode(Map<String,Object> headers){
        // The Disposable is not kept, so this request cannot be disposed from here.
        rxJavaDataImp.postDatas("https://student.api.edu-app.example/blem/t_list", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNext: "+string );
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        // For example, error_code -2 triggers the login prompt and returns, while
                        // 0 reaches the Gson parse.
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (mMyTeacherActivity != null) {
                                mMyTeacherActivity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }
                    MyTeacherBean myTeacherBean = new Gson().fromJson(string,MyTeacherBean.class);
                   mMyTeacherActivity.onScuess(myTeacherBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Calls this observer's own onError, so parse failures reach onFaile just as
                    // transport errors do, rather than going to BaseApp.netErrors as in the other
                    // presenters.
                    onError(e);
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // onFaile receives the throwable's message, which is null for exceptions created
                // without one.
                mMyTeacherActivity.onFaile(e.getMessage());
            }


            @Override
            public void onComplete() {

            }
        });
    }
}
