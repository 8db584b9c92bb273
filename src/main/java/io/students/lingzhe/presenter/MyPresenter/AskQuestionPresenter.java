/*
 * Runs the question feature's requests: posting a new question, uploading a file, and fetching the
 * all-questions list and the user's own list page by page. Four constructors each bind one screen
 * and leave the other three view fields null, and every callback null-checks, so results reach
 * only the screen that built the presenter. All requests share one lazily created
 * CompositeDisposable that stop() clears. Read or parse failures in onNext go to
 * BaseApp.netErrors() instead of the screen's onFaile, which receives only errors the stream
 * reports.
 */
package io.students.lingzhe.presenter.MyPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.my.MyQuestionsActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.AllQuestionBean;
import io.students.lingzhe.bean.QuestionBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.UploadFileBean;
import io.students.lingzhe.fragment.question.AllQuestionFragment;
import io.students.lingzhe.fragment.question.AskQuestionFragment;
import io.students.lingzhe.fragment.question.QuestionFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class AskQuestionPresenter implements Contract.BasePresenter {
    /**
     * Only one of these four view references is set, by whichever constructor ran; that choice
     * decides where each request's results can go.
     */
    private MyQuestionsActivity myQuestionsActivity;
    private AllQuestionFragment allQuestionFragment;
    private AskQuestionFragment askQuestionFragment;
    private QuestionFragment questionFragment;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Rebuilt on each list request, so values from a previous page are never carried over.
     */
    private HashMap<String, Object> params;
    /**
     * Page size sent as count with every list request.
     */
    private int count = 15;
    private CompositeDisposable mCompositeDisposable;

    public AskQuestionPresenter(MyQuestionsActivity myQuestionsActivity) {
        this.myQuestionsActivity = myQuestionsActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public AskQuestionPresenter(AllQuestionFragment allQuestionFragment) {
        this.allQuestionFragment = allQuestionFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public AskQuestionPresenter(AskQuestionFragment askQuestionFragment) {
        this.askQuestionFragment = askQuestionFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public AskQuestionPresenter(QuestionFragment questionFragment) {
        this.questionFragment = questionFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }


    /**
     * Does nothing; requests begin only when one of the public request methods is called.
     */
    @Override
    public void start() {
    }

    /**
     * Cancels all requests started so far; the next onSubscribe then creates a new container.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * 添加问题
     */
    public void AddQuestion(Map<String, Object> params, Map<String, Object> headers) {
        // params is sent as the request body and headers separately; the result is parsed as
        // RegistBean and reaches only AskQuestionFragment.
        rxJavaDataImp.postData("https://student.api.school-app.example/blem/b_add", params, headers, new Observer<ResponseBody>() {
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
                    RegistBean registBean = gson.fromJson(string, RegistBean.class);
                    if (askQuestionFragment != null) {
                        askQuestionFragment.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A bad body is reported through the app-wide BaseApp.netErrors() instead of
                    // the fragment's onFaile, so the fragment gets no callback for it.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (askQuestionFragment != null) {
                    askQuestionFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 上传文件
     */
    public void UploadFile(MultipartBody.Part part) {
        // The multipart part is sent as given; the result is parsed into UploadFileBean and, as
        // with AddQuestion, goes only to AskQuestionFragment.
        rxJavaDataImp.uploadFile("1", part, new Observer<ResponseBody>() {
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
                    UploadFileBean fileBean = gson.fromJson(string, UploadFileBean.class);
                    if (askQuestionFragment != null) {
                        askQuestionFragment.onScuess(fileBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (askQuestionFragment != null) {
                    askQuestionFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 问题列表
     */
    public void allQuestion(int page, Map<String, Object> headers) {
        // Example: page 3 gives params {count=15, page=3}; the page number is passed through
        // unchanged.
        params = new HashMap<>();
        params.put("count", count);
        params.put("page", page);
        // Here the header map comes before params in the getData call, while the postData calls
        // take the parameter map first.
        rxJavaDataImp.getData("https://student.api.school-app.example/blem/b_mlistall", headers, params, new Observer<ResponseBody>() {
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
                    AllQuestionBean alQuestionBean = gson.fromJson(string, AllQuestionBean.class);
                    // Only a presenter built with AllQuestionFragment delivers this list.
                    if (allQuestionFragment != null) {
                        allQuestionFragment.onScuess(alQuestionBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() can be null; the concatenation then logs the text null, and the
                // null message itself is passed to onFaile.
                Log.i("error", e.getMessage() + "==========");
                if (allQuestionFragment != null) {
                    allQuestionFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 我的问题列表
     */
    public void Question(int page, Map<String, Object> headers) {
        params = new HashMap<>();
        params.put("count", count);
        params.put("page", page);
        // Same page parameters as allQuestion, but sent by POST to the endpoint for the user's own
        // list.
        rxJavaDataImp.postData("https://student.api.school-app.example/blem/b_mlist", params, headers, new Observer<ResponseBody>() {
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
                    QuestionBean questionBean = gson.fromJson(string, QuestionBean.class);
                    // Results go to QuestionFragment or MyQuestionsActivity, whichever built the
                    // presenter; this is the only request here that serves two screens.
                    if (questionFragment != null) {
                        questionFragment.onScuess(questionBean);
                    }
                    if (myQuestionsActivity != null) {
                        myQuestionsActivity.onScuess(questionBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (questionFragment != null) {
                    questionFragment.onFaile(e.getMessage());
                }
                // Stream errors are forwarded to the same screen that would have received the
                // success.
                if (myQuestionsActivity != null) {
                    myQuestionsActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
