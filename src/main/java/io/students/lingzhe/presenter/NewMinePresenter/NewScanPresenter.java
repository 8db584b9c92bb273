/*
 * Sends the two scan requests, getScan to the qr_login_scan endpoint and getScanLogin to the
 * qr_login_cfmd endpoint, and returns each reply parsed as a RegistBean. Each constructor sets
 * either the capture screen or the ScannerSureActivity screen, and the observers' null checks
 * route results to whichever one was set. Neither observer reads error_code before parsing. So
 * unless parsing throws, every reply reaches onScuess whatever status it carries.
 */
package io.students.lingzhe.presenter.NewMinePresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.newmy.NewFeedListActivity;
import io.students.lingzhe.activity.zxing.activity.CaptureActivity;
import io.students.lingzhe.activity.zxing.activity.ScannerSureActivity;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewScanPresenter implements Contract.BasePresenter{

    private CaptureActivity captureActivity;
    private RxJavaDataImp rxJavaDataImp;
    private ScannerSureActivity scannerSureActivity;
    private CompositeDisposable mCompositeDisposable;
    private NewFeedListActivity newFeedListActivity;

    public NewScanPresenter(CaptureActivity activity){
        captureActivity = activity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewScanPresenter(ScannerSureActivity activity){
        scannerSureActivity = activity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    @Override
    public void start() {

    }

    /**
     * One instance has only one screen set, so the if and else-if branches just pick that screen,
     * with the capture screen checked first.
     */
    public void getScan(Map<String, Object> header, Map<String, Object> params) {
        Observer<ResponseBody> observer = new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody value) {

                try {
                    String result = value.string();
                    Log.e("tag", "onNextnnnnnn: " + result);
                        // With no error_code check here, a negative code still parses into a
                        // RegistBean and reaches onScuess, so the bean's fields are all the screen
                        // gets to judge the outcome.
                        RegistBean registBean = new Gson().fromJson(result, RegistBean.class);
                        if (captureActivity != null){
                            captureActivity.onScuess(registBean);
                        }else if (scannerSureActivity != null){
                            scannerSureActivity.onScuess(registBean);
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (captureActivity != null){
                    captureActivity.onFaile(e.getMessage());
                }else if (scannerSureActivity != null){
                    scannerSureActivity.onFaile(e.getMessage());

                }

            }

            @Override
            public void onComplete() {

            }
        };

        String url ="https://student.api.school.example/loginnew/qr_login_scan";

        rxJavaDataImp.getData(url,header,params,observer);
    }

    /**
     * Only a ScannerSureActivity instance hears the outcome. A presenter built for CaptureActivity
     * sends the request and drops both reply and error.
     */
    public void getScanLogin(Map<String, Object> header,Map<String, Object> params) {
        Observer<ResponseBody> observer = new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody value) {

                try {
                    String result = value.string();
                    Log.e("tag", "onNextnnnnnn: " + result);
                    RegistBean registBean = new Gson().fromJson(result, RegistBean.class);
                    if (scannerSureActivity != null){
                        scannerSureActivity.onScuess(registBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (scannerSureActivity != null){
                    scannerSureActivity.onFaile(e.getMessage());

                }

            }

            @Override
            public void onComplete() {

            }
        };

        String url ="https://student.api.school.example/person/qr_login_cfmd";

        // Passes header before params, the same order getScan uses with getData.
        rxJavaDataImp.getData(url,header,params, observer);
    }
}
