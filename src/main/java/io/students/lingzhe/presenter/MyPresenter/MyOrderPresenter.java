/*
 * Sends order requests for a paged order list and for one order's details, then passes the
 * Gson-parsed result or the error message back to the screen or adapter that built the presenter.
 * Each constructor stores one target and a new RxJavaDataImp. pay and noPay report only to the
 * OrderFragment, while noPayDetail reports to whichever adapter or activity target is set. The
 * Disposable of each request is collected in a lazily created CompositeDisposable, which stop
 * clears, so calling stop when the owning screen goes away disposes requests still in flight.
 */
package io.students.lingzhe.presenter.MyPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.my.OrderDetailActivity;
import io.students.lingzhe.adapter.NoOrderListAdapter;
import io.students.lingzhe.adapter.OrderListAdapter;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.NoPayOrderBean;
import io.students.lingzhe.bean.OrderInfo;
import io.students.lingzhe.fragment.OrderFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class MyOrderPresenter implements Contract.BasePresenter{

    private RxJavaDataImp rxJavaDataImp;
    /**
     * Created in the first onSubscribe and set back to null by stop, so the next request after
     * stop starts a new container.
     */
    private CompositeDisposable mCompositeDisposable;
    private NoOrderListAdapter noOrderListAdapter;
    private OrderDetailActivity orderDetailActivity;
    private OrderListAdapter orderListAdapter;
    private OrderFragment orderFragment;
    /**
     * Shared by pay and noPay and replaced with a new map on each call; noPayDetail ignores it and
     * sends the map passed to it.
     */
    private Map<String,Object> params;
    private Disposable disposable;
    /**
     * Sent as count with every list request and never changed in this class.
     */
    int count = 6;



    /**
     * Each constructor fills exactly one target field and leaves the other three null; the detail
     * callbacks use those null checks to decide who is told about a result.
     */
    public MyOrderPresenter(OrderDetailActivity orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public MyOrderPresenter(NoOrderListAdapter noOrderListAdapter) {
        this.noOrderListAdapter = noOrderListAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public MyOrderPresenter(OrderListAdapter orderListAdapter) {
        this.orderListAdapter = orderListAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public MyOrderPresenter(OrderFragment orderFragment) {
        this.orderFragment = orderFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }




    //已支付

    public void pay(Map<String,Object> headers,int page){
        // A new map is built on each call: page 2 gives count=6, page=2, state="1". state is put
        // as a String, while count and page go in as Integers.
        params = new HashMap<>();
        params.put("count",count);
        params.put("page",page);
        params.put("state","1");
        rxJavaDataImp.postData("https://student.api.edu-app.example/order/order_list", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs before any result arrives, so the container exists by the time
                // stop might need it, and adding the Disposable lets stop dispose this request.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // The body is read once into a string so it can be both logged and parsed.
                    String string = value.string();
                    Log.e("tag", "onNext: "+string.toString() );
                    NoPayOrderBean  payRsp = new Gson().fromJson(string,NoPayOrderBean.class);
                    // Reports only to orderFragment, so this method is meant for presenters built
                    // with the OrderFragment constructor.
                    orderFragment.onScuess(payRsp);
                } catch (Exception e) {
                    // Read or parse failures are not passed to the fragment's onFaile; only the
                    // app-wide BaseApp.netErrors is called.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }


            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Transport errors go to onFaile with the throwable's message, which can be null.
                orderFragment.onFaile(e.getMessage());
            }


            @Override
            public void onComplete() {

            }
        });

    }




    //未支付列表

    public void noPay(Map<String,Object> headers,int page){
        params = new HashMap<>();
        params.put("count",count);
        params.put("page",page);
        // Differs from pay only in state, which is "0" here and "1" there.
        params.put("state","0");
        rxJavaDataImp.postData("https://student.api.edu-app.example/order/order_list", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                // After the line above, the null test always passes; the add is skipped only if
                // the container itself was disposed, and stop clears the container rather than
                // disposing it.
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNext: "+string );
                    NoPayOrderBean  payRsp = new Gson().fromJson(string,NoPayOrderBean.class);
                    orderFragment.onScuess(payRsp);
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                orderFragment.onFaile(e.getMessage());
            }


            @Override
            public void onComplete() {

            }
        });
    }




    //订单详情
    public void noPayDetail(Map<String,Object> headers,Map<String,Object> params){
        // Sends the caller's params map as given and leaves the shared params field as pay or
        // noPay last set it.
        rxJavaDataImp.postData("https://student.api.edu-app.example/order/info",params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    OrderInfo orderInfo = new Gson().fromJson(string,OrderInfo.class);
                    // Each non-null target is notified in turn. A constructor sets only one
                    // target, so only that one receives the OrderInfo, and a presenter built from
                    // OrderFragment notifies no one.
                    if (noOrderListAdapter != null){
                        noOrderListAdapter.onScuess(orderInfo);
                    }

                    if (orderDetailActivity != null){
                        orderDetailActivity.onScuess(orderInfo);
                    }

                    if (orderListAdapter != null){
                        orderListAdapter.onScuess(orderInfo);
                    }

                } catch (Exception e) {
                    // A parse failure skips every target and only triggers BaseApp.netErrors.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Failures use the same null checks as success, so only the adapter or activity
                // that built the presenter hears of them.
                if (noOrderListAdapter != null){
                    noOrderListAdapter.onFaile(e.getMessage());
                }

                if (orderDetailActivity != null){
                    orderDetailActivity.onFaile(e.getMessage());
                }

                if (orderListAdapter != null){
                    orderListAdapter.onFaile(e.getMessage());
                }

            }


            @Override
            public void onComplete() {

            }
        });
    }

    //取消观察者
    public void stop(){
        // clear disposes every collected subscription so their callbacks stop; nulling the field
        // makes the next request create a new container.
        if (mCompositeDisposable != null){
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
}
