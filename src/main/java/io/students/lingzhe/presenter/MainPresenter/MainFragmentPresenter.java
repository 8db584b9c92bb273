/*
 * Drives the home screen's network requests: the course list, the app version check, course
 * recommendations and the banner list. Each public method starts one request through RxJavaDataImp
 * with an anonymous Observer that parses the body with Gson and reports to whichever of
 * MainFragment or MainActivity was passed to the constructor. The other reference stays null, so
 * every callback null-checks before calling it. The subscriptions of all requests are collected in
 * one shared CompositeDisposable, which stop() clears and which the next onSubscribe creates
 * again.
 */
package io.students.lingzhe.presenter.MainPresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.MainActivity;
import io.students.lingzhe.bean.BannerListBean;
import io.students.lingzhe.bean.BuyClassBean;
import io.students.lingzhe.bean.RecommentBean;
import io.students.lingzhe.bean.UpdateBean;
import io.students.lingzhe.fragment.MainFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class MainFragmentPresenter implements Contract.BasePresenter {

    /**
     * Only one of mainFragment and mainActivity is set, depending on which constructor ran.
     */
    private MainFragment mainFragment;
    private RxJavaDataImp rxJavaDataImp;
    private HashMap<String, Object> blist;
    private int count = 15;
    /**
     * Created lazily by the first onSubscribe after construction or after stop(); it holds the
     * Disposable of every request started since, so stop() can cancel them together.
     */
    private CompositeDisposable mCompositeDisposable;
    private MainActivity mainActivity;

    public MainFragmentPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public MainFragmentPresenter(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Cancels every request registered so far; nulling the field makes the next onSubscribe build
     * a fresh container instead of reusing the cleared one.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * 购买课程
     */
    public void buyClass(Map<String, Object> headers) {
        // getDatas receives only the header map, so this course list request carries no query or
        // body parameters from this method.
        rxJavaDataImp.getDatas("https://student.api.school-app.example/class/c_list", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                //判断用户是否已经取消了订阅
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    if (!TextUtils.isEmpty(string)) {
                        Gson gson = new Gson();
                        BuyClassBean buyClassBean = gson.fromJson(string, BuyClassBean.class);
                        // With the MainActivity constructor this is null and the parsed
                        // BuyClassBean goes nowhere; only the fragment consumes course lists.
                        if (mainFragment != null) {
                            mainFragment.onScuess(buyClassBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A read or Gson failure is passed to this observer's own onError, so the
                    // fragment sees it through onFaile just like a network error.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mainFragment != null) {
                    mainFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 应用更新
     */
    public void update() {
        // Takes no headers or parameters; the version check is the only request here whose result
        // can reach MainActivity.
        rxJavaDataImp.getData("https://dept.api.school-app.example/ver/android", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                //判断用户是否已经取消了订阅
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    // fastjson is used here only to inspect the info field; the full body is
                    // parsed again with Gson below into UpdateBean.
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    Object info = jsonObject.get("info");
                    // A missing info field, or one equal to the empty string, ends the call with
                    // neither success nor failure reported; for example a body of {"info":""}
                    // returns at the second check.
                    if (info == null) {
                        return;
                    }
                    if (info.equals(""))
                        return;
                    Log.e("tag", "onNext: " + string);
                    Gson gson = new Gson();
                    UpdateBean updateBean = gson.fromJson(string, UpdateBean.class);
                    // Both views are checked because the presenter can be built for either; each
                    // constructor sets only one, so only one of them receives the bean.
                    if (mainFragment != null) {
                        mainFragment.onScuess(updateBean);
                    }
                    if (mainActivity != null) {
                        mainActivity.onScuess(updateBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("tag", e.getMessage() + "更新==========");
                // Failures reach only the fragment; a presenter built with MainActivity just logs
                // them.
                if (mainFragment != null) {
                    mainFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 课程推荐
     */
    public void recommentClass(Map<String, Object> headers, Map<String, Object> postbody) {
        // postData takes the body map before the header map, the reverse of the order this method
        // receives them in.
        rxJavaDataImp.postData("https://student.api.school-app.example/class/cp_ject", postbody, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                //判断用户是否已经取消了订阅
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    // Unlike buyClass there is no empty-body check; Gson returns null for empty
                    // input, and that null is still handed to the fragment.
                    Gson gson = new Gson();
                    RecommentBean recommentBean = gson.fromJson(string, RecommentBean.class);
                    if (mainFragment != null) {
                        mainFragment.onScuess(recommentBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (mainFragment != null) {
                    mainFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 轮播图
     */
    public void bannerlist(Map<String, Object> headers, Map<String, Object> postbody) {
        // Same flow as recommentClass: body then headers to postData, result parsed into
        // BannerListBean and delivered only to the fragment.
        rxJavaDataImp.postData("https://student.api.school-app.example/blem/r_list", postbody, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                //判断用户是否已经取消了订阅
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Gson gson = new Gson();
                    BannerListBean bannerlistBean = gson.fromJson(string, BannerListBean.class);
                    if (mainFragment != null) {
                        mainFragment.onScuess(bannerlistBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (mainFragment != null) {
                    mainFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
