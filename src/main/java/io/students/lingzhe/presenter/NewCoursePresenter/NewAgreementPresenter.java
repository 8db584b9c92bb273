/*
 * Presenter for the agreement screen that requests agreement sign info through RxJavaDataImp and
 * maps the JSON reply to NewAgreementBean with Gson. Results go to the activity's onScuess, and
 * both request and parse failures end in its onFaile.
 */
package io.students.lingzhe.presenter.NewCoursePresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.AgreementActivity;
import io.students.lingzhe.bean.newcourse.NewAgreementBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 接口协议
 */
public class NewAgreementPresenter implements Contract.BasePresenter{

    private final AgreementActivity agreementActivity;
    private RxJavaDataImp rxJavaDataImp;

    public NewAgreementPresenter(AgreementActivity agreementActivity) {
        this.agreementActivity = agreementActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }


    //获取数据
    public void starts(Map<String, Object> headers, Map<String, Object> params) {

        // The disposable is not stored, so this presenter has no way to cancel the request once it
        // has started.
        rxJavaDataImp.getData("https://student.api.example/agreement/agree_sign_info", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();


                    Log.e("tag", "onNext: "+string );

                    // An empty or null body ends the call silently: neither onScuess nor onFaile
                    // is invoked.
                    if (TextUtils.isEmpty(string)){

                        return;
                    }

                    // The parsed object is not kept; malformed text throws here before Gson runs.
                    JSONObject.parseObject(string);
                    NewAgreementBean newAgreementBean = new Gson().fromJson(string, NewAgreementBean.class);
                    if (agreementActivity!=null){

                        agreementActivity.onScuess(newAgreementBean);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // Parse failures are passed to this observer's own onError, so the activity
                    // sees them through onFaile, just like network errors.
                    onError(e);

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", "" + e.getMessage() + "==========");
                if (agreementActivity!=null){

                    agreementActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
