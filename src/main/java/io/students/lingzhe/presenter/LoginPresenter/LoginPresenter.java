/*
 * Sends a login request with the caller's parameter map to the login endpoint through
 * RxJavaDataImp and hands the parsed LoginBean to the LoginActivity given at construction. The
 * call is asynchronous, and the activity learns the outcome only through onScuess or onFaile.
 */
package io.students.lingzhe.presenter.LoginPresenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.login.LoginActivity;
import io.students.lingzhe.base.LoginBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class LoginPresenter implements Contract.BasePresenter {
    private final LoginActivity mLoginActivity;
    private RxJavaDataImp rxJavaDataImp;

    public LoginPresenter(LoginActivity mLoginActivity) {
        this.mLoginActivity = mLoginActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {
    }

    public void starts(Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.school-app.example/login/login", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // ResponseBody.string() reads the whole body and consumes it, so the text is
                    // kept in a local for the checks and parsing below.
                    String string = value.string();
                    // A null or empty body ends here with no call to the activity at all.
                    if (!TextUtils.isEmpty(string)) {
                        Gson gson = new Gson();
                        LoginBean loginBean = gson.fromJson(string, LoginBean.class);
                        mLoginActivity.onScuess(loginBean);
                    }
                } catch (Exception e) {
                    // A body that fails to read or to parse as LoginBean is only printed here and
                    // does not reach onFaile, which is called only for errors the stream itself
                    // reports.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                mLoginActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
