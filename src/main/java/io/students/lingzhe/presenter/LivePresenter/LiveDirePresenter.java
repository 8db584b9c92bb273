/*
 * Sends live-class requests to fixed endpoints through RxJavaDataImp, parses each JSON reply with
 * Gson into a bean and hands it to the receiver the presenter was built with. Each constructor
 * stores one receiver, a fragment or one of four adapters, and leaves the others null; each
 * request method then checks its own fixed order of receivers and calls onScuess or onFaile on the
 * first non-null one, so a receiver missing from a method's order gets no callback from it. All
 * subscriptions go into one lazily created CompositeDisposable that stop cancels.
 */
package io.students.lingzhe.presenter.LivePresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.adapter.LiveListAdapter;
import io.students.lingzhe.adapter.NewLiveStreaming.NewLiveOpenTwoAdapter;
import io.students.lingzhe.adapter.NewLiveStreaming.NewLiveTwoAdapter;
import io.students.lingzhe.adapter.newcourse.NewLiveStreamAdapter;
import io.students.lingzhe.bean.LiveListBean;
import io.students.lingzhe.bean.MyPersonalBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.fragment.DirectFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class LiveDirePresenter implements Contract.BasePresenter {
    /**
     * Created by every constructor, so any request method can be called on any instance.
     */
    private RxJavaDataImp rxJavaDataImp;
    private LiveListAdapter liveListAdapter;
    private NewLiveTwoAdapter newLiveTwoAdapter;
    private NewLiveOpenTwoAdapter newLiveOpenTwoAdapter;
    private DirectFragment directFragment;
    private NewLiveStreamAdapter newLiveStreamAdapter;

    /**
     * Each constructor sets exactly one receiver, so the if-else chains in the request methods
     * reach at most one of them.
     */
    public LiveDirePresenter(NewLiveOpenTwoAdapter newLiveOpenTwoAdapter) {
        this.newLiveOpenTwoAdapter = newLiveOpenTwoAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public LiveDirePresenter(DirectFragment directFragment) {
        this.directFragment = directFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public LiveDirePresenter(NewLiveStreamAdapter newLiveStreamAdapter) {
        this.newLiveStreamAdapter = newLiveStreamAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public LiveDirePresenter(LiveListAdapter liveListAdapter) {
        this.liveListAdapter = liveListAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public LiveDirePresenter(NewLiveTwoAdapter newLiveTwoAdapter) {
        this.newLiveTwoAdapter = newLiveTwoAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }
    /**
     * Shared by all request methods; null until the first subscription and again after stop.
     */
    private CompositeDisposable mCompositeDisposable;

    //停止
    public void stop() {
        // clear disposes every held subscription, cancelling requests still in flight so their
        // callbacks stop; nulling the field makes the next onSubscribe build a fresh container.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
    /**
     * Takes params before headers, the reverse of the other request methods; results go only to
     * liveListAdapter, so presenters built with any other receiver get neither success nor failure
     * from it.
     */
    public void update(Map<String, Object> params, Map<String, Object> headers){
        rxJavaDataImp.getData("https://dept.api.school.example/live/atset", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Lazy creation means stop before any request does nothing, and a request made
                // after stop is still tracked.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // ResponseBody.string reads and closes the stream, so the body can be consumed
                    // once; read and Gson failures are passed to onError so the receiver hears of
                    // them through onFaile.
                    String data = responseBody.string();
                    RegistBean registBean = new Gson().fromJson(data, RegistBean.class);
                    if (liveListAdapter!=null){
                        liveListAdapter.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage may be null, and onFaile then receives null.
                Log.i("errors", e.getMessage() + "==========");
                if (liveListAdapter!=null){
                    liveListAdapter.onFaile(e.getMessage());
                }

            }

            // The subscription stays in the composite until stop clears it.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts params with headers; directFragment takes priority over liveListAdapter for both
     * success and failure.
     */
    public void LiveList(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.postData("https://student.api.school.example/class/live", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String data = responseBody.string();
                    // A reply whose text contains this fixed message is dropped without parsing,
                    // and then neither onScuess nor onFaile is called.
                    if (!data.contains("直播暂时值支持高端班型")) {
                        LiveListBean liveListBean = new Gson().fromJson(data, LiveListBean.class);
                        if (directFragment!=null){
                            directFragment.onScuess(liveListBean);
                        }else if (liveListAdapter!=null){
                            liveListAdapter.onScuess(liveListBean);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (directFragment!=null){
                    directFragment.onFaile(e.getMessage());
                }else if (liveListAdapter!=null){
                    liveListAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Sends only headers by POST; with an empty map RxJavaDataImp falls back to a bare url post.
     * The MyPersonalBean goes to directFragment, else newLiveTwoAdapter, else
     * newLiveOpenTwoAdapter.
     */
    public void postCode(Map<String, Object> headers) {
        rxJavaDataImp.postDatas("https://student.api.school.example/blem/u_list", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String data = responseBody.string();
                    MyPersonalBean myPersonalBean = new Gson().fromJson(data, MyPersonalBean.class);
                     if (directFragment!=null){
                        directFragment.onScuess(myPersonalBean);
                    }else if (newLiveTwoAdapter!=null){
                        newLiveTwoAdapter.onScuess(myPersonalBean);
                    }else if (newLiveOpenTwoAdapter!=null){
                        newLiveOpenTwoAdapter.onScuess(myPersonalBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (directFragment!=null){
                    directFragment.onFaile(e.getMessage());
                }else if (newLiveTwoAdapter!=null){
                    newLiveTwoAdapter.onFaile(e.getMessage());
                }else if (newLiveOpenTwoAdapter!=null){
                    newLiveOpenTwoAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * GET with headers and params; only directFragment or newLiveTwoAdapter is notified, so
     * presenters built with the other three receivers get no callback from it.
     */
    public void closeLive(Map<String, Object> headers, Map<String, Object> params){
        rxJavaDataImp.getData("https://student.api.school.example/newclass/live_close", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String data = responseBody.string();
                    RegistBean registBean = new Gson().fromJson(data, RegistBean.class);
                    if (directFragment!=null){
                        directFragment.onScuess(registBean);
                    }else if (newLiveTwoAdapter!=null){
                        newLiveTwoAdapter.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (directFragment!=null){
                    directFragment.onFaile(e.getMessage());
                }else if (newLiveTwoAdapter!=null){
                    newLiveTwoAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Checks four receivers in order. Example: for a presenter built from NewLiveOpenTwoAdapter
     * the first three checks find null and newLiveOpenTwoAdapter.onScuess gets the RegistBean; one
     * built from LiveListAdapter matches none and the reply is discarded.
     */
    public void to_Order(Map<String, Object> headers, Map<String, Object> params){
        rxJavaDataImp.getData("https://student.api.school.example/newclass/to_order", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String data = responseBody.string();
                    RegistBean registBean = new Gson().fromJson(data, RegistBean.class);
                    if (directFragment!=null){
                        directFragment.onScuess(registBean);
                    }else if (newLiveTwoAdapter!=null){
                        newLiveTwoAdapter.onScuess(registBean);
                    }else if (newLiveStreamAdapter!=null){
                        newLiveStreamAdapter.onScuess(registBean);
                    }else if (newLiveOpenTwoAdapter!=null){
                        newLiveOpenTwoAdapter.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (directFragment!=null){
                    directFragment.onFaile(e.getMessage());
                }else if (newLiveTwoAdapter!=null){
                    newLiveTwoAdapter.onFaile(e.getMessage());
                }else if (newLiveStreamAdapter!=null){
                    newLiveStreamAdapter.onFaile(e.getMessage());
                }else if (newLiveOpenTwoAdapter!=null){
                    newLiveOpenTwoAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
