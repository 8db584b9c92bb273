/*
 * Presenter for ChapterPracticeActivity that sends one request with the caller's headers and
 * params and delivers a NewChapterBean to the activity's onScuess. Its subscription goes into a
 * lazily created CompositeDisposable that stop() clears. A negative error_code sends the server's
 * msg to startLogin instead, transport errors reach onFaile, and parse failures raise
 * BaseApp.netErrors().
 */
package io.students.lingzhe.presenter.NewQuestionPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.newdoexeces.ChapterPracticeActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.NewChapterBean;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewChapterPresenter implements Contract.BasePresenter{

    private RxJavaDataImp rxJavaDataImp;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Set once by the only constructor; the null checks below matter only if null was passed in.
     */
    private final ChapterPracticeActivity chapterPracticeActivity;

    @Override
    public void start() {

    }

    /**
     * Disposes pending requests, and nulling the field lets the next onSubscribe build a new
     * container, so getData still works after stop().
     */
    public void stop() {
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    public NewChapterPresenter(ChapterPracticeActivity chapterPracticeActivity) {
        this.chapterPracticeActivity = chapterPracticeActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public void getData(Map<String, Object> headers,Map<String,Object> params) {
        rxJavaDataImp.getData("https://student.api.edu-platform.example/newtopic/t_s_typeReList", headers,
                params, new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (null == mCompositeDisposable) mCompositeDisposable = new CompositeDisposable();
                        if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed())
                            mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = JSONObject.parseObject(string.trim());
                            // A body without error_code, or with a code of zero or more, is parsed
                            // as a chapter list. Only a negative code calls startLogin and skips
                            // the parse.
                            if(jsonObject.containsKey("error_code")){
                                int code = jsonObject.getIntValue("error_code");
                                if (code < 0) {
                                    String msg = jsonObject.getString("msg");
                                    if (null != chapterPracticeActivity)
                                        chapterPracticeActivity.startLogin(BaseApp.activity, msg);
                                    return;
                                }
                            }
                            // Reuses the text read above, because the response body cannot be read
                            // a second time.
                            NewChapterBean chapterBean = new Gson().fromJson(string, NewChapterBean.class);
                            if (null != chapterPracticeActivity)
                                chapterPracticeActivity.onScuess(chapterBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Non-JSON text or a failing callback shows the app-wide network
                            // error, and the activity's onFaile is not called.
                            BaseApp.netErrors();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() may be null, so onFaile can receive null.
                        Log.i("error", e.getMessage() + "==========");
                        if (null != chapterPracticeActivity)
                            chapterPracticeActivity.onFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
