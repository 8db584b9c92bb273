/*
 * Runs the live-course network requests for a single screen and passes the parsed results back to
 * the fragment this presenter was built with. Each public method sends one request through
 * RxJavaDataImp and supplies an anonymous Observer. That Observer reads the response body as text
 * and checks it with fastjson for a negative error_code, which sends the user to login. Otherwise
 * it parses the same text with Gson into a bean and hands it to the fragment's onScuess. Every
 * subscription is added to one shared CompositeDisposable that is created lazily and emptied by
 * stop(). Because each constructor sets only one fragment field, the null-checked if/else chains
 * in the callbacks reach just the fragment that was passed in.
 */
package io.students.lingzhe.presenter.NewPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.newcourse.NewCourseProlistBean;
import io.students.lingzhe.bean.newlive.NewLiveStreamBean;
import io.students.lingzhe.bean.newlive.NewPlaybackCourseBean;
import io.students.lingzhe.fragment.newliveopen.NewLookBackFragment;
import io.students.lingzhe.fragment.newliveopen.NewOpenClassFragment;
import io.students.lingzhe.fragment.newlivestreaming.NewLiveFragment;
import io.students.lingzhe.fragment.newlivestreaming.NewPlaybackCourseFragment;
import io.students.lingzhe.fragment.newlivestreaming.NewPlaybackTimeFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Implements Contract.BasePresenter, but start() is empty, so no request runs until the fragment
 * calls one of the public methods.
 */
public class NewLivePresenter implements Contract.BasePresenter {

    /**
     * The five fragment fields are the possible receivers; whichever constructor is used sets
     * exactly one, and the rest stay null for the life of the instance.
     */
    private NewLiveFragment newLiveFragment;
    private NewOpenClassFragment newOpenClassFragment;
    /**
     * The request helper is created in every constructor, so all public methods can use it no
     * matter which view was passed in.
     */
    private RxJavaDataImp rxJavaDataImp;
    private NewPlaybackTimeFragment newPlaybackTimeFragment;
    private NewPlaybackCourseFragment newPlaybackCourseFragment;
    private NewLookBackFragment newLookBackFragment;
    /**
     * Stays null until the first onSubscribe creates it, and is set back to null by stop(); later
     * requests then build a fresh container.
     */
    private CompositeDisposable mCompositeDisposable ;

    /**
     * Only openproject and LiveLookBack have a branch that reaches this fragment, so the other
     * request methods deliver nothing to it.
     */
    public NewLivePresenter(NewLookBackFragment view) {
        newLookBackFragment = view;
        rxJavaDataImp = new RxJavaDataImp();
    }
    /**
     * Where this field is checked, it comes first in the dispatch chain; livePlayBackCourse never
     * checks it.
     */
    public NewLivePresenter(NewLiveFragment view) {
        newLiveFragment = view;
        rxJavaDataImp = new RxJavaDataImp();
    }
    /**
     * Only openclass and openproject have branches that reach this fragment.
     */
    public NewLivePresenter(NewOpenClassFragment view) {
        newOpenClassFragment = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Only LivePlayBackTime and LiveLookBack have branches that reach this fragment.
     */
    public NewLivePresenter(NewPlaybackTimeFragment view) {
        newPlaybackTimeFragment = view;
        rxJavaDataImp = new RxJavaDataImp();
    }
    /**
     * Only livePlayBackCourse delivers to this fragment, and that method checks no other view.
     */
    public NewLivePresenter(NewPlaybackCourseFragment view) {
        newPlaybackCourseFragment = view;
        rxJavaDataImp = new RxJavaDataImp();
    }
    /**
     * Nothing starts here; requests begin only from explicit calls.
     */
    @Override
    public void start() {
    }

    /**
     * clear() disposes every tracked subscription while keeping the container usable, and nulling
     * the field makes the next onSubscribe create a new one. Requests still in flight are cut off,
     * so their onNext and onError never reach the fragment; calling this when nothing was ever
     * requested does nothing.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
    /**
     * 检查是否通过认证
     * @param headers
     * @param params
     */
    public void checkCard(Map<String, Object> headers, Map<String, Object> params) {
        // A GET that takes both headers and query params. Only newLiveFragment receives results,
        // so with any other view the response is parsed and then discarded.
        rxJavaDataImp.getData("https://student.api.edu-platform.example/agreement/check_card", headers, params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The container is created the first time any request subscribes, and each later
                // Disposable is added to it so stop() can cancel it.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() consumes the body, so the raw text is kept in res and reused for
                    // both the fastjson check and the Gson parse below.
                    String res = responseBody.string();
                    // Leading and trailing whitespace is trimmed before fastjson parses the text;
                    // the Gson parse later uses the untrimmed string.
                    JSONObject jsonObject = JSONObject.parseObject(res.trim());
                    boolean containsKey = jsonObject.containsKey("error_code");
                    if (containsKey) {
                        // Only a negative value counts as an auth failure. For example,
                        // {"error_code":-1,"msg":"x"} calls startLogin with "x", while error_code
                        // 0 or any positive number falls through to the bean parse.
                        int error_code = jsonObject.getIntValue("error_code");
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (newLiveFragment != null)
                                newLiveFragment.startLogin(BaseApp.activity, msg);
                            // Returning here skips the Gson parse, so onScuess is never called for
                            // a response that triggered a login prompt.
                            return;
                        }
                    }
                    // Gson parses the raw string again instead of converting the fastjson object.
                    RegistBean bean = new Gson().fromJson(res, RegistBean.class);
                    if (newLiveFragment != null)
                        newLiveFragment.onScuess(bean);
                } catch (Exception e) {
                    // In this method a parse or read failure is only printed; unlike the other
                    // requests it does not go on to onError, so the fragment is not told.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only logs the error; no fragment callback runs, so the view sees no result at
                // all.
                Log.i("error", e.getMessage() + "==========");
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * 直播预告
     * @param body
     * @param head
     */
    public void update(Map<String, Object> body, Map<String, Object> head ) {
        // POSTs the body map together with the head map, and the results go only to
        // newLiveFragment.
        rxJavaDataImp.postData("https://student.api.edu-platform.example/newclass/live_not",body, head, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The class only ever calls clear(), never dispose(), so the isDisposed check
                // passes for any container created here and the Disposable is always added.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String res = responseBody.string();
                    // Logs the whole response text before parsing it.
                    Log.e("tag", "onNext: 直播预告"+res);
                    JSONObject jsonObject = JSONObject.parseObject(res.trim());
                    boolean containsKey = jsonObject.containsKey("error_code");
                    if (containsKey) {
                        int error_code = jsonObject.getIntValue("error_code");
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (newLiveFragment != null)
                                newLiveFragment.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    NewLiveStreamBean bean = new Gson().fromJson(res, NewLiveStreamBean.class);
                    if (newLiveFragment != null)
                        newLiveFragment.onScuess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Sending caught exceptions through onError makes a bad body, a failed parse
                    // or a fragment callback that throws all reach onFaile, just like a network
                    // failure.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // If the Throwable has no message, the log shows "null==========" and onFaile
                // receives null.
                Log.i("errors", e.getMessage() + "==========");
                if (newLiveFragment != null) {
                    newLiveFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 直播开课
     * @param body
     * @param head
     */
    public void openclass(Map<String, Object> body, Map<String, Object> head ) {
        // Results go to newLiveFragment if it is set, otherwise to newOpenClassFragment; other
        // views are ignored.
        rxJavaDataImp.postData("https://student.api.edu-platform.example/newclass/open_class",body, head, new Observer<ResponseBody>() {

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
                    String res = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(res.trim());
                    boolean containsKey = jsonObject.containsKey("error_code");
                    if (containsKey) {
                        int error_code = jsonObject.getIntValue("error_code");
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            // The same priority order is used for the login prompt and for
                            // success, so a given instance always talks to the one view it was
                            // built with.
                            if (newLiveFragment != null)
                                newLiveFragment.startLogin(BaseApp.activity, msg);
                            else if (newOpenClassFragment != null)
                                newOpenClassFragment.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    NewLiveStreamBean bean = new Gson().fromJson(res, NewLiveStreamBean.class);
                    if (newLiveFragment != null)
                        newLiveFragment.onScuess(bean);
                    else if (newOpenClassFragment != null)
                        newOpenClassFragment.onScuess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (newLiveFragment != null) {
                    newLiveFragment.onFaile(e.getMessage());
                } else if (newOpenClassFragment != null) {
                    newOpenClassFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * 查询课程
     * @param headers
     */
    public void openproject(Map<String, Object> headers ) {
        // A GET that sends headers only, with no params, through getDatas. Three different views
        // can receive the course list.
        rxJavaDataImp.getDatas("https://student.api.edu-platform.example/person/c_list" ,headers, new Observer<ResponseBody>() {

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
                    String res = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(res.trim());
                    boolean containsKey = jsonObject.containsKey("error_code");
                    if (containsKey) {
                        int error_code = jsonObject.getIntValue("error_code");
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            // The order is live, then open class, then look-back; an instance
                            // built for a playback fragment gets neither a login prompt nor
                            // results.
                            if (newLiveFragment != null)
                                newLiveFragment.startLogin(BaseApp.activity, msg);
                            else if (newOpenClassFragment != null)
                                newOpenClassFragment.startLogin(BaseApp.activity, msg);
                            else if (newLookBackFragment != null)
                                newLookBackFragment.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    NewCourseProlistBean bean = new Gson().fromJson(res, NewCourseProlistBean.class);
                    if (newLiveFragment != null)
                        newLiveFragment.onScuess(bean);
                    else if (newOpenClassFragment != null)
                        newOpenClassFragment.onScuess(bean);
                    else if (newLookBackFragment != null)
                        newLookBackFragment.onScuess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (newLiveFragment != null) {
                    newLiveFragment.onFaile(e.getMessage());
                } else if (newOpenClassFragment != null) {
                    newOpenClassFragment.onFaile(e.getMessage());
                } else if (newLookBackFragment != null) {
                    newLookBackFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * 直播按时间回放
     * @param body
     * @param head
     */
    public void LivePlayBackTime(Map<String, Object> body, Map<String, Object> head ) {
        // POSTs the body and head maps, and the results go to newLiveFragment or
        // newPlaybackTimeFragment.
        rxJavaDataImp.postData("https://student.api.edu-platform.example/newclass/playback",body, head, new Observer<ResponseBody>() {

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
                    String res = responseBody.string();
                    // Logs the whole response text before parsing it.
                    Log.e("tag", "onNext: 按时间"+res);
                    JSONObject jsonObject = JSONObject.parseObject(res.trim());
                    boolean containsKey = jsonObject.containsKey("error_code");
                    if (containsKey) {
                        int error_code = jsonObject.getIntValue("error_code");
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (newLiveFragment != null)
                                newLiveFragment.startLogin(BaseApp.activity, msg);
                            else if (newPlaybackTimeFragment != null)
                                newPlaybackTimeFragment.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    NewLiveStreamBean bean = new Gson().fromJson(res, NewLiveStreamBean.class);
                    if (newLiveFragment != null)
                        newLiveFragment.onScuess(bean);
                    else if (newPlaybackTimeFragment != null)
                        newPlaybackTimeFragment.onScuess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (newLiveFragment != null) {
                    newLiveFragment.onFaile(e.getMessage());
                } else if (newPlaybackTimeFragment != null) {
                    newPlaybackTimeFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * 直播回放
     * @param headers
     */
    public void livePlayBackCourse(Map<String, Object> headers ) {
        // POSTs with only a header map through postDatas; only newPlaybackCourseFragment is wired
        // in.
        rxJavaDataImp.postDatas("https://student.api.edu-platform.example/newclass/curr_back", headers, new Observer<ResponseBody>() {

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
                    String res = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(res.trim());
                    boolean containsKey = jsonObject.containsKey("error_code");
                    if (containsKey) {
                        int error_code = jsonObject.getIntValue("error_code");
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (newPlaybackCourseFragment != null)
                                newPlaybackCourseFragment.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    // A second failure flag is checked after error_code. For example, {"err":1}
                    // produces onFaile with a fixed message, while {"err":0,...} goes on to the
                    // Gson parse. If "err" is missing, unboxing null throws NullPointerException;
                    // if it is not an Integer, the cast throws ClassCastException. Either
                    // exception is caught below and sent to onError.
                    if ((int)jsonObject.get("err") == 1) {//失败
                        if (newPlaybackCourseFragment != null)
                            newPlaybackCourseFragment.onFaile("加载失败");
                    } else {
                        // Logs the whole response text just before it is parsed into a
                        // NewPlaybackCourseBean.
                        Log.e("tag", "onNext:ssssssssss bbbbb按课程" + res);
                        NewPlaybackCourseBean bean = new Gson().fromJson(res, NewPlaybackCourseBean.class);
                        if (newPlaybackCourseFragment != null)
                            newPlaybackCourseFragment.onScuess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This also covers the unboxing or cast failures on the "err" field, so the
                    // fragment still gets onFaile.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                // Only the playback-course fragment is notified, which matches the single view
                // this method serves.
                if (newPlaybackCourseFragment != null) {
                    newPlaybackCourseFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * 直播回顾课程
     * @param body
     * @param head
     */
    public void LiveLookBack(Map<String, Object> body, Map<String, Object> head ) {
        // POSTs the body and head maps. The priority is live, then playback-time, then look-back;
        // newOpenClassFragment is never notified by this method.
        rxJavaDataImp.postData("https://student.api.edu-platform.example/newclass/review",body, head, new Observer<ResponseBody>() {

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
                    String res = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(res.trim());
                    boolean containsKey = jsonObject.containsKey("error_code");
                    if (containsKey) {
                        int error_code = jsonObject.getIntValue("error_code");
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (newLiveFragment != null)
                                newLiveFragment.startLogin(BaseApp.activity, msg);
                            else if (newPlaybackTimeFragment != null)
                                newPlaybackTimeFragment.startLogin(BaseApp.activity, msg);
                            else if (newLookBackFragment != null)
                                newLookBackFragment.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    // Every receiver gets the same NewLiveStreamBean type here, including the
                    // look-back fragment.
                    NewLiveStreamBean bean = new Gson().fromJson(res, NewLiveStreamBean.class);
                    if (newLiveFragment != null)
                        newLiveFragment.onScuess(bean);
                    else if (newPlaybackTimeFragment != null)
                        newPlaybackTimeFragment.onScuess(bean);
                    else if (newLookBackFragment != null)
                        newLookBackFragment.onScuess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // If e has no message, onFaile receives null, just as in the other requests.
                Log.i("errors", e.getMessage() + "==========");
                if (newLiveFragment != null) {
                    newLiveFragment.onFaile(e.getMessage());
                } else if (newPlaybackTimeFragment != null) {
                    newPlaybackTimeFragment.onFaile(e.getMessage());
                } else if (newLookBackFragment != null) {
                    newLookBackFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
