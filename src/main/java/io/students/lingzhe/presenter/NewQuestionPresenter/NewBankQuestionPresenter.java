/*
 * Presenter that fetches question-bank data over HTTP through RxJavaDataImp and hands each result
 * to the screen that built it: a TopicFragment, a NewAllProjectActivity or a NewHaveBuyActivity.
 * Every request follows one pattern. Its subscription goes into a shared CompositeDisposable and
 * the body is read once as text. A negative error_code sends the server's msg to the view's
 * startLogin; otherwise the text, or a Gson bean built from it, goes to onScuess. Transport
 * failures reach onFaile, while parse failures either raise BaseApp.netErrors() or are routed back
 * through the observer's own onError.
 */
package io.students.lingzhe.presenter.NewQuestionPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.newdoexeces.NewAllProjectActivity;
import io.students.lingzhe.activity.newdoexeces.NewHaveBuyActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.CountinueBean;
import io.students.lingzhe.bean.NewProjectBean;
import io.students.lingzhe.bean.NewTopicBean;
import io.students.lingzhe.bean.StatisticsBean;
import io.students.lingzhe.bean.UpdateBean;
import io.students.lingzhe.fragment.newbank.TopicFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewBankQuestionPresenter implements Contract.BasePresenter {

    /**
     * Shared by every request method and created in each constructor, so it is never null once the
     * presenter exists.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Holds the subscriptions of in-flight requests. It is created lazily in onSubscribe and reset
     * to null by stop(), so it exists only if a request has started since the last stop().
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * The constructor used sets only one of the three view fields and leaves the other two null.
     * Every callback checks for null, so results reach just that view.
     */
    private TopicFragment topicFragment;
    private NewAllProjectActivity newAllProjectActivity;
    private NewHaveBuyActivity newHaveBuyActivity;

    @Override
    public void start() {

    }

    /**
     * clear() disposes every pending request, and dropping the container lets the next onSubscribe
     * build a new one, so the presenter stays usable after stop().
     */
    public void stop() {
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Each constructor binds the presenter to one view. The methods that notify only topicFragment
     * give no callback at all when the presenter was built for an activity.
     */
    public NewBankQuestionPresenter(TopicFragment topicFragment) {
        this.topicFragment = topicFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewBankQuestionPresenter(NewAllProjectActivity newAllProjectActivity) {
        this.newAllProjectActivity = newAllProjectActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewBankQuestionPresenter(NewHaveBuyActivity newHaveBuyActivity) {
        this.newHaveBuyActivity = newHaveBuyActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Requests its fixed URL with no headers or params, and passes the raw response text, not a
     * parsed bean, to the fragment's String onScuess.
     */
    public void getPhone() {
        rxJavaDataImp.getData("https://student.api.edu-platform.example/login/get", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Recreates the container when stop() has nulled it, so requests made after stop()
                // can still be cancelled by the next stop().
                if (null == mCompositeDisposable) mCompositeDisposable = new CompositeDisposable();
                // stop() only clears and never disposes the container, but if it were disposed,
                // add() would dispose d at once, so the check avoids cancelling this request.
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed())
                    mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // An OkHttp body can be read only once, so the text is kept in a local and
                    // reused for both the error check and the success callback.
                    String string = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    // A body without error_code, or with a code of zero or more, counts as
                    // success. For example, {"error_code":-1,"msg":"m"} sends m to startLogin and
                    // returns, while {"error_code":0,...} falls through to onScuess.
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (null != topicFragment)
                                topicFragment.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    // Reached only on success; the null check keeps a presenter built for an
                    // activity from failing here.
                    if (null != topicFragment)
                        topicFragment.onScuess(string);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Text that is not a JSON object, or an exception thrown by the view callback,
                    // ends up here and raises the app-wide network error instead of calling
                    // onFaile.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() may return null, in which case the log shows "null" and onFaile
                // receives null.
                Log.i("error", e.getMessage() + "==========");
                if (null != topicFragment)
                    topicFragment.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the caller's headers and params to its fixed URL and delivers a NewTopicBean to the
     * fragment, with the same error handling as getPhone.
     */
    public void getData(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.edu-platform.example/newtopic/t_list", headers, params, new Observer<ResponseBody>() {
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
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (null != topicFragment)
                                topicFragment.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    // Gson parses the untrimmed text; the trimmed copy was used only for the
                    // fastjson error check.
                    NewTopicBean topicBean = new Gson().fromJson(string, NewTopicBean.class);
                    if (null != topicFragment)
                        topicFragment.onScuess(topicBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (null != topicFragment)
                    topicFragment.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uses getDatas, which takes headers but no params. Like getcontinue, it fans results and
     * failures out to all three view fields, whichever one is set.
     */
    public void getFirst(Map<String, Object> headers) {
        rxJavaDataImp.getDatas("https://student.api.edu-platform.example/newtopic/t_first", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (null == mCompositeDisposable) mCompositeDisposable = new CompositeDisposable();
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed())
                    mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(s.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (null != topicFragment)
                                topicFragment.startLogin(BaseApp.activity, msg);
                            // The views are checked in turn; because the constructor sets at most
                            // one of them, at most one startLogin call runs.
                            if (null != newAllProjectActivity)
                                newAllProjectActivity.startLogin(BaseApp.activity, msg);
                            if (null != newHaveBuyActivity)
                                newHaveBuyActivity.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    // A success in this method produces a single NewProjectBean, which is passed
                    // to whichever view is set.
                    NewProjectBean projectBean = new Gson().fromJson(s, NewProjectBean.class);
                    if (null != topicFragment)
                        topicFragment.onScuess(projectBean);
                    if (null != newAllProjectActivity)
                        newAllProjectActivity.onScuess(projectBean);
                    if (null != newHaveBuyActivity)
                        newHaveBuyActivity.onScuess(projectBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Transport failures are fanned out the same way as the success result.
                if (null != topicFragment)
                    topicFragment.onFaile(e.getMessage());
                if (null != newAllProjectActivity)
                    newAllProjectActivity.onFaile(e.getMessage());
                if (null != newHaveBuyActivity)
                    newHaveBuyActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests its fixed URL with no headers or params. A success reaches only the fragment, and
     * only when the response carries a usable info value.
     */
    public void update() {
        rxJavaDataImp.getData("https://dept.api.edu-platform.example/ver/android", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (null == mCompositeDisposable) mCompositeDisposable = new CompositeDisposable();
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed())
                    mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(result.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (null != topicFragment)
                                topicFragment.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    // A missing info key, or info equal to the empty string, ends the call with no
                    // callback, so the fragment hears nothing in that case.
                    Object info = jsonObject.get("info");
                    if (null == info)
                        return;
                    if (info.equals(""))
                        return;
                    // The whole response text, not just info, is mapped to UpdateBean.
                    UpdateBean updateBean = new Gson().fromJson(result, UpdateBean.class);
                    if (null != topicFragment)
                        topicFragment.onScuess(updateBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike getPhone, getData and getFirst, a parse failure here goes through
                    // this observer's own onError. The fragment then gets onFaile with the
                    // exception message rather than the global network error.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("tag", e.getMessage() + "==========");
                if (null != topicFragment)
                    topicFragment.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends headers and params and delivers a CountinueBean to whichever view is set. Negative
     * error codes and failures are fanned out as in getFirst.
     */
    public void getcontinue(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.edu-platform.example/newtopic/t_do_continue", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (null == mCompositeDisposable) mCompositeDisposable = new CompositeDisposable();
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed())
                    mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(result.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (null != topicFragment)
                                topicFragment.startLogin(BaseApp.activity, msg);
                            if (null != newAllProjectActivity)
                                newAllProjectActivity.startLogin(BaseApp.activity, msg);
                            if (null != newHaveBuyActivity)
                                newHaveBuyActivity.startLogin(BaseApp.activity, msg);

                            return;
                        }
                    }
                    // Logs the full body at error level before it is parsed.
                    Log.e("tag", "onNext: " + result);
                    CountinueBean bean = new Gson().fromJson(result, CountinueBean.class);
                    if (null != topicFragment)
                        topicFragment.onScuess(bean);
                    if (null != newAllProjectActivity)
                        newAllProjectActivity.onScuess(bean);
                    if (null != newHaveBuyActivity)
                        newHaveBuyActivity.onScuess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures, or exceptions thrown by a view callback, reach onError, so
                    // the view that is set receives onFaile.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (null != topicFragment)
                    topicFragment.onFaile(e.getMessage());
                if (null != newAllProjectActivity)
                    newAllProjectActivity.onFaile(e.getMessage());
                if (null != newHaveBuyActivity)
                    newHaveBuyActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends headers and params and delivers a StatisticsBean to the fragment only; a presenter
     * bound to an activity gets no callback.
     */
    public void getStatistics(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.edu-platform.example/newtopic/h_study", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (null == mCompositeDisposable) mCompositeDisposable = new CompositeDisposable();
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed())
                    mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(s.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (null != topicFragment)
                                topicFragment.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    StatisticsBean bean = new Gson().fromJson(s, StatisticsBean.class);
                    if (null != topicFragment)
                        topicFragment.onScuess(bean);
                }catch (Exception e){
                    e.printStackTrace();
                    // Like update and getcontinue, this method sends parse failures through
                    // onError rather than BaseApp.netErrors().
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (null != topicFragment)
                    topicFragment.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
