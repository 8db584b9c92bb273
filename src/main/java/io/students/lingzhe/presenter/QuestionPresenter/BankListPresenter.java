/*
 * Issues the question-bank requests for course lists, library types, chapter questions, exam
 * submission and wrong answers. Each JSON reply is turned into a bean and delivered to the screen
 * that created the presenter. The eight constructors each set exactly one view field, so the null
 * checks in every callback pick out the owning view. A request whose callbacks do not list that
 * view still runs but notifies no one. Every request adds its Disposable to one lazily created
 * CompositeDisposable, which stop() clears and releases. Read or parse failures go to
 * BaseApp.netErrors(), and transport errors go to the owner's onFaile.
 */
package io.students.lingzhe.presenter.QuestionPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.bank.CheckErrorParsingActivity;
import io.students.lingzhe.activity.bank.CheckParsingActivity;
import io.students.lingzhe.activity.bank.DoExerciseActivity;
import io.students.lingzhe.activity.bank.GoOnExerciseActivity;
import io.students.lingzhe.activity.bank.ResultReportActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.ChaperBean;
import io.students.lingzhe.bean.CourseBean;
import io.students.lingzhe.bean.ExamWrongBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.TypeBean;
import io.students.lingzhe.fragment.BankQuestionFragment;
import io.students.lingzhe.fragment.bank.ChapterPracticeFragment;
import io.students.lingzhe.fragment.bank.PastExamFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class BankListPresenter implements Contract.BasePresenter {
    private BankQuestionFragment bankQuestionFragment;
    private ChapterPracticeFragment chapterPracticeFragment;
    private PastExamFragment pastExamFragment;
    private DoExerciseActivity doExerciseActivity; //做题界面
    private ResultReportActivity resultReportActivity ; //结果报告
    private CheckParsingActivity checkParsingActivity;   //查看解析
    private GoOnExerciseActivity goOnExerciseActivity; //继续答题界面
    /**
     * Typed as CheckErrorParsingActivity; this field receives both examAdd and examWrong replies.
     */
    private CheckErrorParsingActivity wrongQuestionActivity; //错题解析
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Shared by all five requests. It is null before the first subscription and again after
     * stop().
     */
    private CompositeDisposable mCompositeDisposable;

    public BankListPresenter(BankQuestionFragment bankQuestionFragment) {
        this.bankQuestionFragment = bankQuestionFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(ResultReportActivity resultReportActivity) {
        this.resultReportActivity = resultReportActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(ChapterPracticeFragment chapterPracticeFragment) {
        this.chapterPracticeFragment = chapterPracticeFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(PastExamFragment pastExamFragment) {
        this.pastExamFragment = pastExamFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(DoExerciseActivity doExerciseActivity) {
        this.doExerciseActivity = doExerciseActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(CheckParsingActivity checkParsingActivity) {
        this.checkParsingActivity = checkParsingActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(CheckErrorParsingActivity wrongQuestionActivity) {
        this.wrongQuestionActivity = wrongQuestionActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(GoOnExerciseActivity goOnExerciseActivity) {
        this.goOnExerciseActivity = goOnExerciseActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Empty implementation of the contract; requests start only when a request method is called.
     */
    @Override
    public void start() {

    }

    /**
     * Disposes every tracked request through clear(), then drops the container so the next
     * onSubscribe starts a new one.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Course list request, answered only to bankQuestionFragment. The maps reach getData in
     * (headers, params) order, the same order this method receives them.
     */
    public void questionCourse(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.example/course/s_list", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Recreates the container if stop() has nulled it, so requests made after stop are
                // still tracked.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // string() consumes the body in one read; it cannot be read again after this.
                    String s = value.string();
                    CourseBean courseBean = new Gson().fromJson(s, CourseBean.class);
                    if (bankQuestionFragment != null) {
                        bankQuestionFragment.onScuess(courseBean);
                    }
                } catch (Exception e) {
                    // A body that fails to read or map to CourseBean goes to the app-wide handler;
                    // the fragment's onFaile is not called.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                // The message may be null and is forwarded as is.
                Log.i("errors", e.getMessage() + "==========");
                if (bankQuestionFragment != null) {
                    bankQuestionFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Library-type request for the past-exam and chapter-practice fragments. This method receives
     * (params, headers), and they are swapped into getData's (headers, params) order.
     */
    public void TypeClass(Map<String, Object> params, Map<String, Object> headers) {
        rxJavaDataImp.getData("https://student.api.example/course/lib_type", headers, params, new Observer<ResponseBody>() {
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
                    String s = value.string();
                    // Whitespace around the reply is trimmed before fastjson parses it. A reply
                    // that is not a JSON object throws here and ends in the catch below.
                    JSONObject jsonObject = JSONObject.parseObject(s.trim());
                    Object info = jsonObject.get("info");
                    // A reply with no info key, or with info set to JSON null, counts as failure:
                    // both owners get the fixed failure text and Gson never runs. For example
                    // {"code":1} reports failure, while {"info":[]} goes on to TypeBean.
                    if (info == null) {
                        if (pastExamFragment != null) {
                            pastExamFragment.onFaile("失败");
                        }
                        if (chapterPracticeFragment != null) {
                            chapterPracticeFragment.onFaile("失败");
                        }
                        return;
                    }
                    // Gson maps the untrimmed original string; the fastjson parse above serves
                    // only as the info check.
                    TypeBean typeBean = new Gson().fromJson(s, TypeBean.class);
                    if (pastExamFragment != null) {
                        pastExamFragment.onScuess(typeBean);
                    }
                    if (chapterPracticeFragment != null) {
                        chapterPracticeFragment.onScuess(typeBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other requests, this callback and those below log under the tag error
                // rather than errors.
                Log.i("error", e.getMessage() + "==========");
                if (pastExamFragment != null) {
                    pastExamFragment.onFaile(e.getMessage());
                }
                if (chapterPracticeFragment != null) {
                    chapterPracticeFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void chapter(Map<String, Object> headers, Map<String, Object> params) {
        // Chapter question list. postData takes params before headers, matching the swapped order
        // passed here.
        rxJavaDataImp.postData("https://student.api.example/topic/to_list", params, headers, new Observer<ResponseBody>() {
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
                    String s = value.string();
                    // Logs the full raw reply before it is parsed.
                    Log.i("zhuces", s + "-----------------");
                    ChaperBean chaperBean = new Gson().fromJson(s, ChaperBean.class);
                    // Three activities can own a chapter reply. For any one presenter only one of
                    // these fields is set, so exactly one of them or none is notified.
                    if (checkParsingActivity != null) {
                        checkParsingActivity.onScuess(chaperBean);
                    }
                    if (doExerciseActivity != null) {
                        doExerciseActivity.onScuess(chaperBean);
                    }
                    if (goOnExerciseActivity != null) {
                        goOnExerciseActivity.onScuess(chaperBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (checkParsingActivity != null) {
                    checkParsingActivity.onFaile(e.getMessage());
                }
                if (doExerciseActivity != null) {
                    doExerciseActivity.onFaile(e.getMessage());
                }
                if (goOnExerciseActivity != null) {
                    goOnExerciseActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Exam submission sent through getData. This method receives (params, headers), which are
     * swapped into getData's order, and the reply is read as a RegistBean.
     */
    public void examAdd(Map<String, Object> params, Map<String, Object> headers) {
        rxJavaDataImp.getData("https://student.api.example/topic/exam_add", headers, params, new Observer<ResponseBody>() {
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
                    String s = value.string();
                    Log.i("zhucev", s + "-----------------");
                    RegistBean registBean = new Gson().fromJson(s, RegistBean.class);
                    // Four possible owners are checked here. A presenter built for a fragment or
                    // for CheckParsingActivity gets no callback.
                    if (doExerciseActivity != null) {
                        doExerciseActivity.onScuess(registBean);
                    }
                    if (resultReportActivity != null) {
                        resultReportActivity.onScuess(registBean);
                    }
                    if (wrongQuestionActivity != null) {
                        wrongQuestionActivity.onScuess(registBean);
                    }
                    if (goOnExerciseActivity != null) {
                        goOnExerciseActivity.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // The same four owners as in onNext receive the failure message, which may be
                // null.
                if (doExerciseActivity != null) {
                    doExerciseActivity.onFaile(e.getMessage());
                }
                if (resultReportActivity != null) {
                    resultReportActivity.onFaile(e.getMessage());
                }
                if (wrongQuestionActivity != null) {
                    wrongQuestionActivity.onFaile(e.getMessage());
                }
                if (goOnExerciseActivity != null) {
                    goOnExerciseActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Wrong-answer list, sent with postData and delivered only to wrongQuestionActivity.
     * Presenters built for any other view send the request but report nothing.
     */
    public void examWrong(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.postData("https://student.api.example/topic/exam_wrong", params, headers, new Observer<ResponseBody>() {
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
                    String s = value.string();
                    Log.i("zhucebbb", s + "-----------------");
                    // Any read or mapping failure into ExamWrongBean is caught below and reported
                    // through BaseApp.netErrors().
                    ExamWrongBean examWrongBean = new Gson().fromJson(s, ExamWrongBean.class);
                    if (wrongQuestionActivity != null) {
                        wrongQuestionActivity.onScuess(examWrongBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (wrongQuestionActivity != null) {
                    wrongQuestionActivity.onFaile(e.getMessage());
                }
            }

            // Nothing to do on completion, because every result has already been delivered in
            // onNext.
            @Override
            public void onComplete() {

            }
        });
    }
}
