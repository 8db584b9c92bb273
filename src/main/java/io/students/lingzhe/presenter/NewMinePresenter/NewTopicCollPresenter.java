/*
 * Fetches three kinds of collection data over HTTP and delivers each parsed result to whichever
 * screen built the presenter. Each constructor stores one view and creates its own RxJavaDataImp,
 * leaving the other view fields null. Every request method follows the same path. It reads the
 * body, uses fastjson to check for a negative error_code, and on one sends the user to login with
 * the server's msg. Otherwise it converts the same text into a bean with Gson and passes it to
 * onScuess. Exceptions while handling the response go to onError, which reports the message
 * through onFaile.
 */
package io.students.lingzhe.presenter.NewMinePresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.newcourse.NewCollectCourseActiity;
import io.students.lingzhe.activity.newcourse.NewCollectCourseListActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.newbean.NewCollListBean;
import io.students.lingzhe.bean.newbean.NewCollProBean;
import io.students.lingzhe.bean.newbean.NewTopicColl;
import io.students.lingzhe.fragment.newmy.NewCollClassFragment;
import io.students.lingzhe.fragment.newmy.NewTopicCollFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewTopicCollPresenter implements Contract.BasePresenter {
/**
 * Each constructor assigns exactly one of these four view fields, so a presenter serves only the
 * screen it was built with. The null checks in the callbacks rely on this.
 */
private NewTopicCollFragment newTopicCollFragment;
private NewCollClassFragment newCollClassFragment;
private NewCollectCourseActiity newCollectCourseActiity;
private NewCollectCourseListActivity newCollectCourseListActivity;
    private CompositeDisposable mCompositeDisposable;
    private RxJavaDataImp rxJavaDataImp;
    public NewTopicCollPresenter(NewTopicCollFragment newTopicCollFragment) {
        this.newTopicCollFragment = newTopicCollFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewTopicCollPresenter(NewCollClassFragment newCollClassFragment) {
        this.newCollClassFragment = newCollClassFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewTopicCollPresenter(NewCollectCourseActiity newCollectCourseActiity) {
        this.newCollectCourseActiity = newCollectCourseActiity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewTopicCollPresenter(NewCollectCourseListActivity newCollectCourseListActivity) {
        this.newCollectCourseListActivity = newCollectCourseListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Does nothing; a request is sent only when one of the methods below is called.
     */
    @Override
    public void start() {

    }
    //话题收藏
    public void colltopic(Map<String,Object> headers){
        // Sends only headers, with no parameters, through getDatas. Only newTopicCollFragment
        // receives the result, so a presenter built with another view runs the request and then
        // drops the outcome.
        rxJavaDataImp.getDatas("https://api.edu-app.example/newtopic/t_subject_list", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // OkHttp lets the body be read only once, so the text is kept in data and
                    // reused by both the fastjson check and the Gson conversion.
                    String data =responseBody.string();
                    Log.e("tag","onNextnnnnnn: " + data);
                    JSONObject dataObject = JSONObject.parseObject(data.trim());
                    // A missing error_code counts as success, and so does any value of zero or
                    // more. For example, -1 leads to the login path, while 0 or an absent key goes
                    // on to Gson.
                    if (dataObject.containsKey("error_code")) {
                        int errorCode = dataObject.getIntValue("error_code");
                        if (errorCode < 0) {
                            String  msg = dataObject.getString("msg");
                            if (newTopicCollFragment != null) {
                                newTopicCollFragment.startLogin(BaseApp.activity, msg);
                            }
                            // Stops before Gson parsing, so the view gets startLogin but neither
                            // onScuess nor onFaile.
                            return;
                        }
                    }
                    NewTopicColl newTopicColl = new Gson().fromJson(data,NewTopicColl.class);
                    if (newTopicCollFragment != null){
                        newTopicCollFragment.onScuess(newTopicColl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Sends parse or read failures through this same observer's onError, so the
                    // view reports them the same way as network errors.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // If the exception has no message, this logs and passes null, and the log line
                // reads "null==========".
                Log.i("error",e.getMessage()+"==========");
                if (newTopicCollFragment != null){
                    newTopicCollFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });

    }
    //收藏班级列表
    public void collPro(Map<String,Object> headers){
        // Two screens can use this list. The fragment is checked first and the activity second, so
        // one of them is notified, or neither if the presenter was built for a different view.
        rxJavaDataImp.getDatas("https://api.edu-app.example/person/coll_class_list", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String data =responseBody.string();
                    Log.e("tag","onNextnnnnnn: " + data);
                    JSONObject dataObject = JSONObject.parseObject(data.trim());
                    if (dataObject.containsKey("error_code")) {
                        int errorCode = dataObject.getIntValue("error_code");
                        // Login routing follows the same fragment-then-activity order as the
                        // success and failure callbacks. This keeps the three outcomes pointed at
                        // the same receiver.
                        if (errorCode < 0) {
                            String  msg = dataObject.getString("msg");
                            if (newCollClassFragment != null) {
                                newCollClassFragment.startLogin(BaseApp.activity, msg);
                            }else if (newCollectCourseActiity !=null){
                                newCollectCourseActiity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }
                    // Only reached when error_code was absent or not negative; the whole body text
                    // is mapped onto NewCollProBean.
                    NewCollProBean newCollProBean = new Gson().fromJson(data,NewCollProBean.class);
                    if (newCollClassFragment != null){
                        newCollClassFragment.onScuess(newCollProBean);
                    }else if (newCollectCourseActiity !=null){
                        newCollectCourseActiity.onScuess(newCollProBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (newCollClassFragment != null){
                    // The else-if means the activity is told about a failure only when no fragment
                    // was given.
                    newCollClassFragment.onFaile(e.getMessage());
                }else if (newCollectCourseActiity !=null){
                    newCollectCourseActiity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });

    }
    //收藏列表
    public void co_list(Map<String,Object> headers,Map<String,Object> params){
        // Unlike the other two methods, this one also sends caller-supplied params through getData
        // alongside the headers.
        rxJavaDataImp.getData("https://api.edu-app.example/person/co_list", headers,params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String data =responseBody.string();
                    Log.e("tag","onNextnnnnnn: " + data);
                    JSONObject dataObject = JSONObject.parseObject(data.trim());
                    if (dataObject.containsKey("error_code")) {
                        int errorCode = dataObject.getIntValue("error_code");
                        if (errorCode < 0) {
                            String  msg = dataObject.getString("msg");
                            // Only newCollectCourseListActivity receives this endpoint's results,
                            // whether login, success or failure.
                            if (newCollectCourseListActivity != null) {
                                newCollectCourseListActivity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }
                    // The body is mapped onto NewCollListBean, which then goes to the list
                    // activity's onScuess.
                    NewCollListBean newCollListBean = new Gson().fromJson(data,NewCollListBean.class);
                    if (newCollectCourseListActivity != null){
                        newCollectCourseListActivity.onScuess(newCollListBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                // Failures from both the transport and the parsing in onNext end up here, as a
                // single onFaile call with the exception message.
                if (newCollectCourseListActivity != null){
                    newCollectCourseListActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });

    }

}
