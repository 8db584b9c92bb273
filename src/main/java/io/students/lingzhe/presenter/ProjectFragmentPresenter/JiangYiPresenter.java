/*
 * Loads handout pages and deletes records for either JiangYiActivity or NewJiangYiActivity,
 * whichever the constructor received. handouts builds its own request parameters, posts them and
 * maps the reply to HandOutBean. It uses two separate if checks, so every activity that is set
 * gets the result. deletelisten reports only to jiangYiActivity. Both requests add their
 * Disposable to a shared CompositeDisposable; stop() clears it and sets it to null. The handouts
 * reply is then dropped while that field stays null.
 */
package io.students.lingzhe.presenter.ProjectFragmentPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.jiangyi.JiangYiActivity;
import io.students.lingzhe.activity.jiangyi.NewJiangYiActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.HandOutBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class JiangYiPresenter implements Contract.BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private JiangYiActivity jiangYiActivity;
    private NewJiangYiActivity newJiangYiActivity;
    /**
     * Created by the first onSubscribe and set back to null by stop(). handouts' onNext reads it
     * as a sign that the presenter is still active.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    public void start() {

    }

    public JiangYiPresenter(JiangYiActivity jiangYiActivity) {
        this.jiangYiActivity =jiangYiActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public JiangYiPresenter(NewJiangYiActivity newJiangYiActivity) {
        this.newJiangYiActivity =newJiangYiActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * clear() disposes all tracked requests. Setting the field to null also makes a late handouts
     * reply skip delivery, until a new request recreates the container.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
            Log.e("tag", "stop: ");
        }
    }

    /**
     * Loads one page of handouts, 15 per page, for the given sid; headers carries the request
     * headers.
     */
    public void handouts(int page,String sid,Map<String, Object> headers){
        // count is the string "15", while page goes in as a boxed int. For example, page 3 with
        // sid "a" sends count "15", page 3 and sid "a".
        Map<String, Object> params = new HashMap<>();
        params.put("count","15");
        params.put("page",page);
        params.put("sid",sid);

        rxJavaDataImp.postData("https://student.api.example/newclass/new_handout",params,headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) return;
                mCompositeDisposable.add(d);

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // Skips delivery when stop() has nulled the container and no later request has
                    // recreated it. The body is then left unread and no callback fires.
                    if (mCompositeDisposable != null) {
                    String result = value.string();
                    Log.e("tag", "onNext: "+result);
                    Gson gson =new Gson();
                    HandOutBean handOutBean =gson.fromJson(result, HandOutBean.class);
                    // Plain if checks rather than else-if, so each activity that is set receives
                    // the same HandOutBean.
                    if (jiangYiActivity != null) {
                        jiangYiActivity.onScuess(handOutBean);
                    }
                    if (newJiangYiActivity != null) {
                        newJiangYiActivity.onScuess(handOutBean);
                    }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage()+"==========");
                if (jiangYiActivity != null) {
                    jiangYiActivity.onFaile(e.getMessage());
                }
                if (newJiangYiActivity != null) {
                    newJiangYiActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Forwards (params, headers) to getData as (headers, params). Success and failure are reported
     * only to jiangYiActivity, so a presenter built with NewJiangYiActivity gets no callback from
     * this request.
     */
    public void deletelisten(Map<String, Object> params,Map<String, Object> headers){
        rxJavaDataImp.getData("https://student.api.example/class/r_del",headers,params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) return;
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String result = value.string();
                    Log.i("zhuce", result+"-----------------");
                    Gson gson =new Gson();
                RegistBean registBean =gson.fromJson(result, RegistBean.class);
                    if (jiangYiActivity != null) {
                        jiangYiActivity.onScuess(registBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                if (jiangYiActivity != null) {
                    jiangYiActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
