/*
 * Fetches course, timetable, course-resource and collected-question data from the student API and
 * hands each parsed result to whichever screen built the presenter. Each constructor stores one
 * screen and creates its own RxJavaDataImp. Each request method passes a URL, header and parameter
 * maps and an anonymous Observer to RxJavaDataImp. The Observer reads the body as text, parses it
 * with Gson into a bean and calls that screen's onScuess, or onFaile when the stream errors. Every
 * subscription is collected in one shared CompositeDisposable, which stop() clears so that pending
 * requests stop delivering to a closed screen.
 */
package io.students.lingzhe.presenter.ProjectFragmentPresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.bank.CollectionQuestionActivity;
import io.students.lingzhe.activity.course.ProjectDetailActivity;
import io.students.lingzhe.activity.course.ProjectItemActivity;
import io.students.lingzhe.activity.video.NewSpeedPlayActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.base.CollQuesBean;
import io.students.lingzhe.bean.CourseBean;
import io.students.lingzhe.bean.CourseDetailBean;
import io.students.lingzhe.bean.CourseResoureBean;
import io.students.lingzhe.bean.CourseTimeBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.fragment.ProjectFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * One instance serves exactly one screen: only the field set by the chosen constructor is
 * non-null, and every callback checks for null before use.
 */
public class ProjectMyPresenter implements Contract.BasePresenter {
    /**
     * Each presenter builds its own data helper in its constructor; it is never shared between
     * instances.
     */
    private RxJavaDataImp rxJavaDataImp;
    private ProjectFragment projectFragment;
    private ProjectDetailActivity projectDetailActivity;
    private ProjectItemActivity projectItemActivity;
    private CollectionQuestionActivity collectionQuestionActivity;
    private NewSpeedPlayActivity newSpeedPlayActivity;
    /**
     * Shared by every request this instance starts. It stays null until the first onSubscribe and
     * becomes null again after stop(), so each onSubscribe must create it on demand.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Sets only the fragment, so courseCid and getTime reach a screen; results of the other
     * methods are dropped because their target fields stay null.
     */
    public ProjectMyPresenter(ProjectFragment projectFragment) {
        this.projectFragment = projectFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public ProjectMyPresenter(ProjectDetailActivity projectDetailActivity) {
        this.projectDetailActivity = projectDetailActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public ProjectMyPresenter(ProjectItemActivity projectItemActivity) {
        this.projectItemActivity = projectItemActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public ProjectMyPresenter(CollectionQuestionActivity collectionQuestionActivity) {
        this.collectionQuestionActivity = collectionQuestionActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public ProjectMyPresenter(NewSpeedPlayActivity newSpeedPlayActivity) {
        this.newSpeedPlayActivity = newSpeedPlayActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Nothing is started here; network work begins only when one of the request methods is called.
     */
    @Override
    public void start() {

    }

    /**
     * clear() disposes every tracked subscription so no onNext or onError reaches a finished
     * screen. Nulling the field makes the next request's onSubscribe build a fresh container
     * instead of reusing this one.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * The caller passes params before headers, but they are forwarded to getData as headers, then
     * params. The parsed CourseBean goes only to the fragment.
     */
    public void courseCid(Map<String, Object> params, Map<String, Object> headers) {
        rxJavaDataImp.getData("https://student.api.eduapp.example/course/s_list", headers, params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                // Lazy creation is needed because no constructor creates the container, and stop()
                // may have reset it to null since the last request.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                //断开连接
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(disposable);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // An OkHttp body can be read only once, so its text is kept in a local and
                    // reused for parsing.
                    String response = responseBody.string();
                    CourseBean courseBean = new Gson().fromJson(response, CourseBean.class);
                    if (projectFragment != null) {
                        projectFragment.onScuess(courseBean);
                    }
                } catch (Exception e) {
                    // Errors thrown while reading or parsing are caught here. They go to the
                    // app-wide BaseApp.netErrors() handler, and the screen's onFaile is not called
                    // for them.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() may be null. String concatenation still works and logs "null"
                // followed by the marker.
                Log.i("errors", e.getMessage() + "==========");
                if (projectFragment != null) {
                    projectFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

     /**
      * Sends headers only, through getDatas. The fragment receives this CourseTimeBean through the
      * same onScuess it uses for courseCid's CourseBean, so it must handle both types.
      */
     public void getTime(Map<String, Object> headers) {
        rxJavaDataImp.getDatas("https://student.api.eduapp.example/class/rs_count", headers, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                //断开连接
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(disposable);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String response = responseBody.string();
                    CourseTimeBean courseBean = new Gson().fromJson(response, CourseTimeBean.class);
                    if (projectFragment != null) {
                        projectFragment.onScuess(courseBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (projectFragment != null) {
                    projectFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same flow as courseCid, but the CourseDetailBean goes to the detail activity only.
     */
    public void course(Map<String, Object> params, Map<String, Object> headers) {
        rxJavaDataImp.getData("https://student.api.eduapp.example/class/c_course", headers, params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                //断开连接
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(disposable);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String response = responseBody.string();
                    CourseDetailBean courseBean = new Gson().fromJson(response, CourseDetailBean.class);
                    if (projectDetailActivity != null) {
                        projectDetailActivity.onScuess(courseBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (projectDetailActivity != null) {
                    projectDetailActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The parameters here are (headers, params), the reverse of courseCid. postData is also called
     * with params before headers, the opposite of getData's order.
     */
    public void courseGet(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.postData("https://student.api.eduapp.example/class/c_get", params, headers, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                //断开连接
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(disposable);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String response = responseBody.string();
                    // An empty body produces no callback at all: neither onScuess nor onFaile is
                    // called, so the screen gets no answer.
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = JSONObject.parseObject(response.trim());
                        // The body is first parsed with fastjson just to test the "date" key. For
                        // {"date":null} or a body without that key, get returns null and the
                        // screen receives the fixed failure text instead of a bean.
                        Object datas = jsonObject.get("date");
                        if (datas == null) {
                            if (projectItemActivity != null) {
                                projectItemActivity.onFaile("失败");
                            }
                        } else {
                            // Only when "date" is present is the same text parsed a second time,
                            // with Gson, into the full bean.
                            CourseResoureBean courseBean = new Gson().fromJson(response, CourseResoureBean.class);
                            if (projectItemActivity != null) {
                                projectItemActivity.onScuess(courseBean);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (projectItemActivity != null) {
                    projectItemActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends headers only, through postDatas, and delivers the CollQuesBean to the collection
     * screen.
     */
    public void collList(Map<String, Object> headers) {
        rxJavaDataImp.postDatas("https://student.api.eduapp.example/topic/c_list", headers, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                //断开连接
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(disposable);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String response = responseBody.string();
                    // The whole raw response is logged at error level before parsing.
                    Log.e("tag", "onNext: " + response);
                    CollQuesBean collQuesBean = new Gson().fromJson(response, CollQuesBean.class);
                    if (collectionQuestionActivity != null) {
                        collectionQuestionActivity.onScuess(collQuesBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (collectionQuestionActivity != null) {
                    collectionQuestionActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The resulting RegistBean goes to the same collection screen as collList's CollQuesBean, so
     * its onScuess must tell the two types apart.
     */
    public void colldelete(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.eduapp.example/topic/c_del", headers, params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                //断开连接
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(disposable);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String response = responseBody.string();
                    Log.e("tag", "onNext: " + response);
                    RegistBean regist = new Gson().fromJson(response, RegistBean.class);
                    if (collectionQuestionActivity != null) {
                        collectionQuestionActivity.onScuess(regist);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (collectionQuestionActivity != null) {
                    collectionQuestionActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * This is the only request with two possible receivers: the item activity and the speed-play
     * activity.
     */
    public void collsubject(Map<String, Object> params, Map<String, Object> headers) {
        rxJavaDataImp.getData("https://student.api.eduapp.example/class/co_add", headers, params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                //断开连接
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(disposable);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String response = responseBody.string();
                    Log.e("tag", "onNext: " + response);
                    RegistBean regist = new Gson().fromJson(response, RegistBean.class);
                    // Both checks run independently. Because each constructor sets a single
                    // screen, at most one of them is notified.
                    if (projectItemActivity != null) {
                        projectItemActivity.onScuess(regist);
                    }
                    if (newSpeedPlayActivity != null) {
                        newSpeedPlayActivity.onScuess(regist);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (projectItemActivity != null) {
                    projectItemActivity.onFaile(e.getMessage());
                }
                // Errors are routed with the same two independent checks as onNext.
                if (newSpeedPlayActivity != null) {
                    newSpeedPlayActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
