/*
 * Presenter that sends four order-related requests through RxJavaDataImp and passes the parsed
 * results back to whichever screen created it. Each constructor stores one view (order detail
 * activity, payment activity or order fragment) and leaves the other two null, so the null checks
 * in every callback route to that one caller. Every request reads the response body once and uses
 * fastjson to look for a negative error_code, which sends the user to login. Otherwise it maps the
 * same text to a bean with Gson. Subscriptions collect in a lazily created CompositeDisposable
 * that stop() clears when the view goes away.
 */
package io.students.lingzhe.presenter.MyPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.my.OrderDetailActivity;
import io.students.lingzhe.adapter.newmine.NewPayActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.NewOrderListBean;
import io.students.lingzhe.bean.PayBean;
import io.students.lingzhe.bean.WXPayBean;
import io.students.lingzhe.bean.newlive.LookOrderBean;
import io.students.lingzhe.fragment.newmy.NewOrderFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 订单详情接口
 */

public class OrderDetailPresenter implements Contract.BasePresenter {

    private OrderDetailActivity orderDetailActivity;
    private RxJavaDataImp rxJavaDataImp;
    private Map<String,Object> paramp;
    private NewPayActivity newPayActivity;
    int count =15;
    /**
     * Created by the first onSubscribe of any request and shared by all four. It is null again
     * after stop(), so a later request starts with a fresh container.
     */
    private CompositeDisposable mCompositeDisposable;
    private NewOrderFragment newOrderFragment;

    /**
     * Binds the presenter to the order detail screen; getOrder, pay and WXpay check this view
     * first.
     */
    public OrderDetailPresenter(OrderDetailActivity orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Binds the presenter to the payment screen; only pay and WXpay deliver results to it.
     */
    public OrderDetailPresenter(NewPayActivity newPayActivity) {
        this.newPayActivity = newPayActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Binds the presenter to the order fragment; getOrder, pay and getLookOrder deliver results to
     * it.
     */
    public OrderDetailPresenter(NewOrderFragment newOrderFragment) {
        this.newOrderFragment = newOrderFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Cancels every tracked request through clear() and then drops the container, so the next
     * request's onSubscribe builds a new one.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }

    }

    //订单详情
    public void getOrder(Map<String, Object> headers,Map<String,Object> params) {

        // Loads the order list. The caller's headers and params go to RxJavaDataImp unchanged, and
        // the outcome arrives at the bound view's onScuess, onFaile or startLogin.
        rxJavaDataImp.getData("https://student.api.example/person/my_order", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The container exists only after some request has subscribed. If it has already
                // been disposed, the disposable is simply not tracked.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {

                    // A response body can be read only once, so the text is kept and reused by
                    // both fastjson and Gson below.
                    String string = responseBody.string();
                    Log.e("tag", "onNext: "+string );
                    JSONObject object = JSONObject.parseObject(string.trim());
                    // A negative error_code, for example -1, is passed with its message to
                    // startLogin, and no bean is built. A code of 0, a positive code or a missing
                    // key falls through to parsing.
                    if (object.containsKey("error_code") && object.getIntValue("error_code") < 0) {
                        String msg = object.getString("msg");
                        if (orderDetailActivity != null) {
                            orderDetailActivity.startLogin(BaseApp.activity, msg);
                        }
                        if (newOrderFragment != null) {
                            newOrderFragment.startLogin(BaseApp.activity, msg);
                        }


                        return;
                    }
                    NewOrderListBean newOrderListBean = new Gson().fromJson(string, NewOrderListBean.class);

                    // Only one view field is non-null, so at most one onScuess runs. The fragment
                    // is reached only when no detail activity is bound.
                    if (orderDetailActivity != null) {
                        orderDetailActivity.onScuess(newOrderListBean);
                    }else if (newOrderFragment!=null){
                        newOrderFragment.onScuess(newOrderListBean);
                    }
                } catch (Exception e) {
                    // An unreadable or malformed response ends here with the app-wide
                    // network-error notice instead of the view's onFaile.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", "" + e.getMessage() + "==========");
                // Errors from the request stream go to the bound view's onFaile with the
                // throwable's message, which can be null.
                if (orderDetailActivity != null) {
                    orderDetailActivity.onFaile(e.getMessage());
                } else if (newOrderFragment != null) {
                    newOrderFragment.onFaile(e.getMessage());
                }


            }

            @Override
            public void onComplete() {


            }
        });
    }


    //支付
    public void pay(Map<String, Object> headers, Map<String, Object> params) {

        // Follows the same flow as getOrder, but maps the reply to PayBean and can also report to
        // the payment screen.
        rxJavaDataImp.getData("https://student.api.example/order/apppay_order", headers, params, new Observer<ResponseBody>() {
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

                    String string = responseBody.string();

                    JSONObject object = JSONObject.parseObject(string.trim());
                    if (object.containsKey("error_code") && object.getIntValue("error_code") < 0) {
                        String msg = object.getString("msg");
                        if (orderDetailActivity != null) {
                            orderDetailActivity.startLogin(BaseApp.activity, msg);
                        }

                        // Because only one view is bound, at most one startLogin call actually
                        // runs across this chain and the detail-activity check above.
                        if (newOrderFragment != null) {
                            newOrderFragment.startLogin(BaseApp.activity, msg);

                        }else if (newPayActivity!=null){
                            newPayActivity.startLogin(BaseApp.activity,msg);
                        }
                        return;
                    }

                    PayBean payBean = new Gson().fromJson(string, PayBean.class);

                    if (orderDetailActivity != null) {
                        orderDetailActivity.onScuess(payBean);

                    } else if (newOrderFragment != null) {
                        newOrderFragment.onScuess(payBean);
                    }else if (newPayActivity!=null){
                        newPayActivity.onScuess(payBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", "" + e.getMessage() + "==========");
                if (orderDetailActivity != null) {
                    orderDetailActivity.onFaile(e.getMessage());
                } else if (newOrderFragment != null) {
                    newOrderFragment.onFaile(e.getMessage());
                }else if (newPayActivity!=null){
                    newPayActivity.onFaile(e.getMessage());
                }


            }

            @Override
            public void onComplete() {

            }
        });
    }

    //微信支付
    public void WXpay(Map<String, Object> headers, Map<String, Object> params) {

        // Sends the WeChat payment request. Results reach only the detail activity or the payment
        // screen, so a fragment-bound presenter gets neither a success nor a failure callback.
        rxJavaDataImp.getData("https://student.api.example/order/appwxpay_order", headers, params, new Observer<ResponseBody>() {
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
                    String string = responseBody.string();

                    JSONObject object = JSONObject.parseObject(string.trim());
                    if (object.containsKey("error_code") && object.getIntValue("error_code") < 0) {
                        String msg = object.getString("msg");
                        if (orderDetailActivity != null) {
                            orderDetailActivity.startLogin(BaseApp.activity, msg);
                        }
                        if (newPayActivity!=null){
                            newPayActivity.startLogin(BaseApp.activity,msg);
                        }
                        return;
                    }

                    // The body is logged only after the error check has passed, so rejected
                    // responses are not printed.
                    Log.e("tag", "onNext: "+string );

                    WXPayBean wxPayBean = new Gson().fromJson(string, WXPayBean.class);

                    if (orderDetailActivity != null) {
                        orderDetailActivity.onScuess(wxPayBean);
                    }else if (newPayActivity!=null){
                        newPayActivity.onScuess(wxPayBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", "" + e.getMessage() + "==========");

                if (orderDetailActivity != null) {
                    orderDetailActivity.onFaile(e.getMessage());
                }else if (newPayActivity!=null){
                    newPayActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //查看协议
    public void getLookOrder(Map<String, Object> headers, Map<String, Object> params) {
        // Fetches the signed agreement list. It reports only to the order fragment, so the
        // presenter is expected to have been built with the fragment constructor.
        rxJavaDataImp.getData("https://student.api.example/agreement/agree_sign_list", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                // This request adds the disposable without the isDisposed check used by the other
                // three.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    Log.e("tag", "onNext:查看协议 "+string);
                    JSONObject object = JSONObject.parseObject(string.trim());
                    if (object.containsKey("error_code") && object.getIntValue("error_code") < 0) {
                        String msg = object.getString("msg");

                        if (newOrderFragment!=null){
                            newOrderFragment.startLogin(BaseApp.activity,msg);
                        }
                        return;
                    }
                    LookOrderBean lookOrderBean = new Gson().fromJson(string, LookOrderBean.class);
                    newOrderFragment.onScuess(lookOrderBean);



                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", "" + e.getMessage() + "==========");
                newOrderFragment.onFaile(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
