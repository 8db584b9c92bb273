/*
 * Sends a collect request for a chapter list adapter or the past-exam fragment, and hands the
 * parsed RegistBean reply back to whichever one built the presenter. Each constructor sets one of
 * the two view fields and leaves the other null, and the callbacks check both before calling. Read
 * or parse failures go to BaseApp.netErrors(), and transport errors go to the owner's onFaile.
 */
package io.students.lingzhe.presenter.QuestionPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.adapter.ChaperAdapter;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.fragment.bank.PastExamFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class BankCollectPresenter implements Contract.BasePresenter {
    private ChaperAdapter chaperAdapter;
    private PastExamFragment pastExamFragment ;
    private RxJavaDataImp rxJavaDataImp;

    public BankCollectPresenter(ChaperAdapter chaperAdapter) {
        this.chaperAdapter = chaperAdapter;
        rxJavaDataImp=new RxJavaDataImp();
    }

    public BankCollectPresenter(PastExamFragment pastExamFragment) {
        this.pastExamFragment = pastExamFragment;
        rxJavaDataImp=new RxJavaDataImp();
    }

    /**
     * Required by the contract but empty, so nothing happens until addCollect is called.
     */
    @Override
    public void start() {

    }


    /**
     * This method receives (params, headers), but getData is handed headers before params, so the
     * two maps are swapped on the call.
     */
    public void addCollect(Map<String, Object> params, Map<String, Object> headers) {
        rxJavaDataImp.getData("https://student.api.example/topic/c_add", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // The body is read once and fed to Gson. Any read or parse exception goes to
                    // BaseApp.netErrors() instead of the owner's onFaile.
                    String s = value.string();
                    RegistBean registBean = new Gson().fromJson(s, RegistBean.class);
                    if(pastExamFragment!=null){
                        pastExamFragment.onScuess(registBean);
                    }
                    if(chaperAdapter!=null){
                        chaperAdapter.onScuess(registBean);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Both possible owners are checked, and the message passed on may be null.
                Log.i("errors", e.getMessage() + "==========");
                if(pastExamFragment!=null){
                    pastExamFragment.onFaile(e.getMessage());
                }
                if(chaperAdapter!=null){
                    chaperAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

}
