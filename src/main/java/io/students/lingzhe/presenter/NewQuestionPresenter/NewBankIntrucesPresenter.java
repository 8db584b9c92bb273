/*
 * Requests t_type_num and passes the body, parsed by Gson into IntroduceBean, to the
 * PaperIntroduceActivity given to the constructor. It applies no error_code or data check, so any
 * well-formed reply reaches onScuess, even one that carries an error code. Request Disposables are
 * gathered in a CompositeDisposable that stop() clears.
 */
package io.students.lingzhe.presenter.NewQuestionPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.newdoexeces.PaperIntroduceActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.IntroduceBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewBankIntrucesPresenter implements Contract.BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private PaperIntroduceActivity paperIntroduceActivity;
    /**
     * 管理事件
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Clearing disposes pending requests; setting the field to null lets the next onSubscribe
     * create a fresh container.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    public NewBankIntrucesPresenter(PaperIntroduceActivity paperIntroduceActivity) {
        this.paperIntroduceActivity = paperIntroduceActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void getData(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_type_num", headers, params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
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

                    // Gson maps whatever fields the JSON contains. A failed read or parse lands in
                    // the catch and goes to BaseApp.netErrors() without calling onFaile.
                    IntroduceBean introduceBean = new Gson().fromJson(json, IntroduceBean.class);
                    if (paperIntroduceActivity != null) {
                        paperIntroduceActivity.onScuess(introduceBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Only transport-level failures arrive here; the throwable's message is forwarded
                // to onFaile.
                Log.i("error", e.getMessage() + "==========");
                if (paperIntroduceActivity != null) {
                    paperIntroduceActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
