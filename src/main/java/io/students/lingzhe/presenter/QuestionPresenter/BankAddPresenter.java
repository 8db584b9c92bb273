/*
 * Sends question-bank requests for the screen that built it and hands each parsed reply back to
 * that screen. Each constructor stores exactly one view reference and leaves the other three null,
 * so the null checks in the callbacks route a reply only to the owning view. Both requests add
 * their Disposable to one shared CompositeDisposable that is created on the first subscription.
 * stop() clears it and drops the reference, and a later request builds a fresh one. Read or parse
 * failures go to BaseApp.netErrors(), while transport errors go to the view's onFaile.
 */
package io.students.lingzhe.presenter.QuestionPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.bank.WrongQuestionActivity;
import io.students.lingzhe.activity.course.ExerciseRecodeActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.ExamListBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.fragment.bank.GoOnQuestionFragment;
import io.students.lingzhe.fragment.bank.QuestionItemFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class BankAddPresenter implements Contract.BasePresenter {
    private QuestionItemFragment questionItemFragment;
    private GoOnQuestionFragment goOnQuestionFragment;
    private WrongQuestionActivity wrongQuestionActivity;
    private ExerciseRecodeActivity exerciseRecodeActivity ;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Null until a request subscribes, and null again after stop(), so every use first checks or
     * recreates it.
     */
    private CompositeDisposable mCompositeDisposable;

    public BankAddPresenter(QuestionItemFragment questionItemFragment) {
        this.questionItemFragment = questionItemFragment;
        rxJavaDataImp=new RxJavaDataImp();
    }

    public BankAddPresenter(ExerciseRecodeActivity exerciseRecodeActivity) {
        this.exerciseRecodeActivity = exerciseRecodeActivity;
        rxJavaDataImp=new RxJavaDataImp();
    }

    public BankAddPresenter(WrongQuestionActivity wrongQuestionActivity) {
        this.wrongQuestionActivity = wrongQuestionActivity;
        rxJavaDataImp=new RxJavaDataImp();
    }

    public BankAddPresenter(GoOnQuestionFragment goOnQuestionFragment) {
        this.goOnQuestionFragment = goOnQuestionFragment;
        rxJavaDataImp=new RxJavaDataImp();
    }

    /**
     * Required by Contract.BasePresenter but does nothing, so no request starts until one of the
     * request methods is called.
     */
    @Override
    public void start() {

    }

    /**
     * Cancels every request added since the last stop, since clear() disposes each member. Nulling
     * the field makes the next onSubscribe create a new container.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable= null;
        }
    }
    /**
     * This method takes (params, headers), the reverse of examlist, and getData takes headers
     * before params, so the arguments are swapped on the call below.
     */
    public void addCourse(Map<String, Object> params, Map<String, Object> headers) {
        rxJavaDataImp.getData("https://student.api.example/topic/t_add", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Lazy creation here also covers requests issued after stop() has set the field to
                // null.
                if (mCompositeDisposable == null) mCompositeDisposable=new CompositeDisposable();
                if (mCompositeDisposable != null&&!mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // string() reads the whole body and can be consumed only once; a failed read
                    // lands in the catch below.
                    String s = value.string();
                    RegistBean registBean = new Gson().fromJson(s, RegistBean.class);
                    // Only fragment owners are notified here; a presenter built for either
                    // activity sends this request but gets no callback.
                    if(questionItemFragment!=null){
                        questionItemFragment.onScuess(registBean);
                    }
                    if(goOnQuestionFragment!=null){
                        goOnQuestionFragment.onScuess(registBean);
                    }


                } catch (Exception e) {
                    // Malformed JSON or an unreadable body is reported through the app-wide
                    // handler, not through the view's onFaile.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                // getMessage() may be null for exceptions without a message; it is then logged as
                // the text null and passed on unchanged.
                Log.i("errors", e.getMessage() + "==========");
                if(questionItemFragment!=null){
                    questionItemFragment.onFaile(e.getMessage());
                }
                if(goOnQuestionFragment!=null){
                    goOnQuestionFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
    public void examlist(Map<String, Object> headers, Map<String, Object> params) {
        // postData takes params before headers, while this method receives headers first, so the
        // order is swapped on this call.
        rxJavaDataImp.postData("https://student.api.example/topic/exam_list", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable=new CompositeDisposable();
                if (mCompositeDisposable != null&&!mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String s = value.string();
                    ExamListBean examListBean = new Gson().fromJson(s, ExamListBean.class);
                    // Exam-list results reach only the two activities; a presenter built for
                    // either fragment is not told about this reply.
                    if(exerciseRecodeActivity!=null){
                        exerciseRecodeActivity.onScuess(examListBean);
                    }
                    if(wrongQuestionActivity!=null){
                        wrongQuestionActivity.onScuess(examListBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if(exerciseRecodeActivity!=null){
                    exerciseRecodeActivity.onFaile(e.getMessage());
                }
                if(wrongQuestionActivity!=null){
                    wrongQuestionActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
