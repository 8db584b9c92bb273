/*
 * Fetches two question lists over HTTP: one from t_clist, parsed into NewCollBankBean, and one
 * from t_elist, parsed into NewWrongBankBean. Each result goes to whichever screen or adapter
 * built this presenter. Every request's Disposable joins one shared CompositeDisposable, which
 * stop() clears. Replies are screened in a fixed order: a negative error_code sends the user to
 * log in, a missing data field reports failure, and only then is the whole body parsed with Gson.
 */
package io.students.lingzhe.presenter.NewQuestionPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.newdoexeces.NewDoCollActivity;
import io.students.lingzhe.activity.newdoexeces.NewWrongActivity;
import io.students.lingzhe.adapter.NewDoCollAdapter;
import io.students.lingzhe.adapter.NewWrongAdapter;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.NewCollBankBean;
import io.students.lingzhe.bean.NewWrongBankBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewBankCollPresenter implements Contract.BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private NewDoCollActivity newDoCollActivity;
    private NewWrongActivity newWrongActivity;
    private NewDoCollAdapter newDoCollAdapter;
    private NewWrongAdapter newWrongAdapter;
    /**
     * 管理事件
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Disposes every tracked request and drops the container; the next onSubscribe builds a new
     * one, so the presenter can still be used after stop().
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Each of the four constructors sets exactly one callback target and leaves the other three
     * null, which is why every callback below checks for null first; getData reports to the
     * collection pair and getErrList to the wrong-question pair.
     */
    public NewBankCollPresenter(NewDoCollAdapter newDoCollAdapter) {
        this.newDoCollAdapter = newDoCollAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewBankCollPresenter(NewWrongActivity newWrongActivity) {
        this.newWrongActivity = newWrongActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewBankCollPresenter(NewDoCollActivity newDoCollActivity) {
        this.newDoCollActivity = newDoCollActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewBankCollPresenter(NewWrongAdapter newWrongAdapter) {
        this.newWrongAdapter = newWrongAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void getData(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_clist", headers, params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Created lazily so that the first request, or the first one after stop(), has a
                // container to join.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                // 将所有的Disposable放入管理
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // string() consumes the response body, so the text is kept in json and reused
                    // for both the fastjson check and the Gson parse.
                    String json = value.string();
                    Log.e("tag", "onNext: " + json);
                    JSONObject object = JSONObject.parseObject(json.trim());
                    if (object.containsKey("error_code")) {
                        // getIntValue reads the field as an int: error_code -1 takes this branch,
                        // while 0 or 200 fall through to the data check. Only the activity can
                        // start login; a presenter built around an adapter just returns with no
                        // callback.
                        if (object.getIntValue("error_code") < 0) {
                            String msg = object.getString("msg");                       //重新登录
                            if (newDoCollActivity != null) {
                                newDoCollActivity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }
                    // Covers both an absent data key and an explicit null, reporting the fixed
                    // message 失败 instead of handing an empty bean to the caller.
                    if (object.get("data") == null) {
                        if (newDoCollAdapter != null) {
                            newDoCollAdapter.onFaile("失败");
                        }
                        if (newDoCollActivity != null) {
                            newDoCollActivity.onFaile("失败");
                        }
                        return;
                    }
                    NewCollBankBean collBankBean = new Gson().fromJson(json, NewCollBankBean.class);
                    if (newDoCollAdapter != null) {
                        newDoCollAdapter.onScuess(collBankBean);
                    }
                    if (newDoCollActivity != null) {
                        newDoCollActivity.onScuess(collBankBean);
                    }
                } catch (Exception e) {
                    // Parse errors and anything thrown inside the callbacks end up here and go to
                    // BaseApp.netErrors() rather than onFaile, so the caller gets no failure
                    // callback for them.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Transport failures land here; the throwable's message, which may be null, is
                // passed to the failure callbacks.
                Log.i("error", e.getMessage() + "==========");
                if (newDoCollAdapter != null) {
                    newDoCollAdapter.onFaile(e.getMessage());
                }
                if (newDoCollActivity != null) {
                    newDoCollActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getErrList(Map<String, Object> headers, Map<String, Object> params) {
        // Same sequence as getData, but against t_elist and reporting to the wrong-question
        // adapter or activity; a negative error_code calls startLogin only on NewWrongActivity.
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_elist", headers, params, new Observer<ResponseBody>() {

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
                    Log.e("tag", "onNext: " + json.toString());
                    JSONObject object = JSONObject.parseObject(json.trim());
                    if (object.containsKey("error_code")) {
                        if (object.getIntValue("error_code") < 0) {
                            String msg = object.getString("msg");                       //重新登录
                            if (newWrongActivity != null) {
                                newWrongActivity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }

                    }
                    if (object.get("data") == null) {
                        if (newWrongAdapter != null) {
                            newWrongAdapter.onFaile("失败");
                        }
                        if (newWrongActivity != null) {
                            newWrongActivity.onFaile("失败");
                        }
                        return;
                    }
                    // Reached only when error_code is absent or non-negative and data is present.
                    NewWrongBankBean wrongBankBean = new Gson().fromJson(json, NewWrongBankBean.class);
                    if (newWrongAdapter != null) {
                        newWrongAdapter.onScuess(wrongBankBean);
                    }
                    if (newWrongActivity != null) {
                        newWrongActivity.onScuess(wrongBankBean);
                    }
                } catch (Exception e) {
                    // As in getData, these errors go to BaseApp.netErrors() without reaching
                    // onFaile.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newWrongAdapter != null) {
                    newWrongAdapter.onFaile(e.getMessage());
                }
                if (newWrongActivity != null) {
                    newWrongActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
