/*
 * Requests t_list and delivers the reply, parsed by Gson into PreviousPastBean, to the
 * PreviousPastActivity passed in. Before parsing, fastjson inspects error_code: a negative value
 * sends the user to log in with the server's msg and stops there. Read and parse errors are routed
 * through the observer's own onError, so the activity sees them through onFaile just like network
 * failures. Requests are tracked in a CompositeDisposable that stop() clears.
 */
package io.students.lingzhe.presenter.NewQuestionPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.newdoexeces.PreviousPastActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.PreviousPastBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewBankPreviousPastPresenter implements Contract.BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Final and assigned once in the constructor, so the null checks below only matter if a null
     * activity was passed in.
     */
    private final PreviousPastActivity previousPastActivity;
    /**
     * 管理事件
     */
    private CompositeDisposable mCompositeDisposable;

    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    public NewBankPreviousPastPresenter(PreviousPastActivity previousPastActivity) {
        this.previousPastActivity = previousPastActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {
    }

    public void getData(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_list", headers, params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Lazily created; stop() sets it back to null, and this line rebuilds it for the
                // next request.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                // 将所有的Disposable放入管理
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String json = value.string();
                    JSONObject object = JSONObject.parseObject(json.trim());
                    if (object.containsKey("error_code")) {
                        // For example, error_code -2 triggers startLogin with the msg text, while
                        // a value of 0 or a missing key continues to parsing.
                        if (object.getIntValue("error_code") < 0) {
                            String msg = object.getString("msg");                       //重新登录
                            if (previousPastActivity != null) {
                                previousPastActivity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }

                    // There is no data-field check here, so a reply without data still yields a
                    // bean, and fields absent from the JSON are not filled.
                    PreviousPastBean previousBean = new Gson().fromJson(json, PreviousPastBean.class);

                    if (previousPastActivity != null) {
                        previousPastActivity.onScuess(previousBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Calling onError directly reuses its logging and onFaile path, so the
                    // activity receives the exception's message.
                    onError(e);
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (previousPastActivity != null) {
                    previousPastActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
