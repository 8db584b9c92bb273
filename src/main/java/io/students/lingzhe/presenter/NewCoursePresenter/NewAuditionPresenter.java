/*
 * Sends course-page requests for several screens and hands the parsed results back to the screen
 * that created the presenter. Each constructor stores one fragment or activity along with a new
 * RxJavaDataImp. Each request method passes a fixed endpoint and the caller's maps to
 * RxJavaDataImp, together with an Observer. In onNext the body is read as text and checked with
 * fastjson for a negative error_code, which sends the screen to startLogin with the msg field.
 * Otherwise Gson decodes the text into a bean that is passed to onScuess. Failures reach the
 * screen's onFaile in most methods; estAdd and checkCard only log them.
 */
package io.students.lingzhe.presenter.NewCoursePresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.newcourse.NewCourseRecordActivity;
import io.students.lingzhe.activity.newcourse.NewStuHaveBuyActivity;
import io.students.lingzhe.activity.newcourse.NewStudentAllProjectActivity;
import io.students.lingzhe.activity.newmy.NewInformationListActivity;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.newcourse.EstAddBean;
import io.students.lingzhe.bean.newcourse.NewAuditionBean;
import io.students.lingzhe.bean.newcourse.NewClassBean;
import io.students.lingzhe.bean.newcourse.NewCourseDurationBean;
import io.students.lingzhe.bean.newcourse.NewCourseProlistBean;
import io.students.lingzhe.bean.newcourse.NewguidanceBean;
import io.students.lingzhe.fragment.newcourse.NewCourseFragment;
import io.students.lingzhe.fragment.newcourse.NewCourseTabFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Implements Contract.BasePresenter, but all of its work is done by the request methods below,
 * each of which answers only the screen types it checks for.
 */
public class NewAuditionPresenter implements Contract.BasePresenter{
    private RxJavaDataImp rxJavaDataImp;//RxJava的逻辑处理
    /**
     * Only one of these six screen fields is assigned per instance, so the null checks in each
     * callback pick the single screen that built the presenter. A request method that never checks
     * for that screen type sends its request but gives it no callback.
     */
    private NewCourseFragment newCourseFragment;
    private NewCourseTabFragment newCourseTabFragment;
    private NewStudentAllProjectActivity studentAllProjectActivity;
    private NewStuHaveBuyActivity newStuHaveBuyActivity;
    private NewInformationListActivity newInformationListActivity;
    private NewCourseRecordActivity newCourseRecordActivity;

    /**
     * Each constructor keeps its screen and its own RxJavaDataImp; nothing else in this class
     * assigns the screen fields, so the other five stay null.
     */
    public NewAuditionPresenter(NewCourseFragment newCourseFragment) {
        this.newCourseFragment = newCourseFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAuditionPresenter(NewCourseTabFragment newCourseTabFragment) {
        this.newCourseTabFragment = newCourseTabFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAuditionPresenter(NewStudentAllProjectActivity studentAllProjectActivity) {
        this.studentAllProjectActivity = studentAllProjectActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAuditionPresenter(NewStuHaveBuyActivity newStuHaveBuyActivity) {
        this.newStuHaveBuyActivity = newStuHaveBuyActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAuditionPresenter(NewCourseRecordActivity newCourseRecordActivity) {
        this.newCourseRecordActivity = newCourseRecordActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAuditionPresenter(NewInformationListActivity newInformationListActivity) {
        this.newInformationListActivity = newInformationListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Requests through getDatas with headers only. The success path calls newCourseFragment
     * without a null check, so this method needs a presenter built from NewCourseFragment. Its
     * catch block only prints, so a bad body gives the fragment neither onScuess nor onFaile.
     */
    public void estAdd(Map<String,Object> headers){
        rxJavaDataImp.getDatas("https://student.api.courses.example/newclass/est_add",headers, new Observer<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {

                    // ResponseBody.string consumes the body, so it is read once here, and the same
                    // text feeds both the fastjson check and the Gson decode.
                    String string = responseBody.string();
                    // There is no empty-body check here; empty or unreadable text throws, and the
                    // catch below only prints the exception.
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    //登陆超时,返回登陆界面
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        // A negative error_code is the expiry signal: error_code -1 leads to
                        // startLogin with msg as its second argument, while 0 or a missing key
                        // falls through to the decode. The return ensures no success callback
                        // follows an expiry.
                        String phone = jsonObject.getString("msg");
                        if (newCourseFragment!=null){
                            //账户信息过期提示
                            newCourseFragment.startLogin(BaseApp.activity,phone);
                        }
                        return;
                    }
                    Log.e("tag", "onNext:连续听课天数 "+string );
                    EstAddBean estAddBean = new Gson().fromJson(string, EstAddBean.class);
                    newCourseFragment.onScuess(estAddBean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Transport failures are only logged here; the fragment is not told about them.
            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error",e.getMessage()+"==========");
            }

            @Override
            public void onComplete() {

            }
            // The Disposable is not kept, so the presenter cannot cancel the request; the same
            // holds for every request in this class.
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });
    }
    /**
     * Follows the same steps as estAdd but goes through getData with query parameters and decodes
     * RegistBean. It likewise needs a presenter built from NewCourseFragment, and its failures are
     * only logged.
     */
    public void checkCard(Map<String,Object> headers,Map<String,Object> params){
        rxJavaDataImp.getData("https://student.api.courses.example/agreement/check_card",headers,params, new Observer<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    //登陆超时,返回登陆界面
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String phone = jsonObject.getString("msg");
                        if (newCourseFragment!=null){
                            //账户信息过期提示
                            newCourseFragment.startLogin(BaseApp.activity,phone);
                        }
                        return;
                    }
                    RegistBean registBean = new Gson().fromJson(string, RegistBean.class);
                    newCourseFragment.onScuess(registBean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error",e.getMessage()+"==========");
            }

            @Override
            public void onComplete() {

            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });
    }



    /**
     * Required by Contract.BasePresenter and left empty; nothing runs until a request method is
     * called.
     */
    @Override
    public void start() {

    }
    /**
     * Serves NewInformationListActivity or NewCourseFragment, checking the activity first. An
     * empty body ends the call with no callback at all. Exceptions thrown while parsing or
     * dispatching are passed to onError, so the screen sees onFaile.
     */
    public void starts(Map<String,Object> headers,Map<String,Object> params){
        rxJavaDataImp.getData("https://student.api.courses.example/newclass/audition_sid",headers,params, new Observer<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject jsonObject = JSONObject.parseObject(string.trim());
                        //登陆超时,返回登陆界面
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {

                            // For a body with error_code -2, the screen goes to startLogin with
                            // msg and no bean is built. With error_code 0, or no error_code key,
                            // Gson decodes NewAuditionBean below.
                            String phone = jsonObject.getString("msg");
                            if (newInformationListActivity!=null){
                                //账户信息过期提示
                                newInformationListActivity.startLogin(BaseApp.activity,phone);
                            }else if (newCourseFragment!=null){
                                newCourseFragment.startLogin(BaseApp.activity,phone);

                            }
                            return;
                        }
                        // Gson maps the whole response text, not just a nested field, so
                        // NewAuditionBean has to match the top-level JSON shape.
                        NewAuditionBean newAuditionBean = new Gson().fromJson(string, NewAuditionBean.class);
                        if (newInformationListActivity!=null){
                            newInformationListActivity.onScuess(newAuditionBean);
                        }else if (newCourseFragment!=null){
                            newCourseFragment.onScuess(newAuditionBean);

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Calling this observer's own onError reuses its logging and onFaile dispatch
                    // for malformed bodies and for exceptions thrown by the screen callback.
                    onError(e);
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                // getMessage can be null; the concatenation then logs "null", and the same null is
                // passed to onFaile.
                Log.i("error",e.getMessage()+"==========");
                if (newInformationListActivity!=null){
                    newInformationListActivity.onFaile(e.getMessage());
                }else if (newCourseFragment!=null){
                    newCourseFragment.onFaile(e.getMessage());

                }
            }

            @Override
            public void onComplete() {

            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });
    }

    /**
     * Decodes NewCourseDurationBean for one of three screens, checked in the order
     * NewInformationListActivity, NewCourseFragment, NewCourseRecordActivity. Because only one
     * screen field is set per presenter, this order does not change which screen is reached.
     */
    public void analyse(Map<String,Object> headers){
        rxJavaDataImp.getDatas("https://student.api.courses.example/newclass/analyse",headers, new Observer<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    Log.e("tag", "onNext: "+string );
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject jsonObject = JSONObject.parseObject(string.trim());
                        //登陆超时,返回登陆界面
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            String phone = jsonObject.getString("msg");
                            if (newInformationListActivity!=null){
                                //账户信息过期提示
                                newInformationListActivity.startLogin(BaseApp.activity,phone);
                            }else if (newCourseFragment!=null){
                                newCourseFragment.startLogin(BaseApp.activity,phone);
                            }else if (newCourseRecordActivity!=null){
                                newCourseRecordActivity.startLogin(BaseApp.activity,phone);
                            }
                            return;
                        }
                        NewCourseDurationBean newCourseDurationBean = new Gson().fromJson(string, NewCourseDurationBean.class);
                        if (newInformationListActivity!=null){
                            newInformationListActivity.onScuess(newCourseDurationBean);
                        }else if (newCourseFragment!=null){
                            newCourseFragment.onScuess(newCourseDurationBean);
                        }else if (newCourseRecordActivity!=null){
                            newCourseRecordActivity.onScuess(newCourseDurationBean);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Sends any parse or callback exception through the same onFaile path as
                    // network errors.
                    onError(e);
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (newInformationListActivity!=null){
                    newInformationListActivity.onFaile(e.getMessage());
                }else if (newCourseFragment!=null){
                    newCourseFragment.onFaile(e.getMessage());
                }else if (newCourseRecordActivity!=null){
                    newCourseRecordActivity.onFaile(e.getMessage());
               }
            }

            @Override
            public void onComplete() {

            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });
    }

    //课程进度
    public void inprojList(Map<String,Object> headers){
        // Uses getDatas with headers only and decodes NewCourseProlistBean. The expiry branch
        // checks studentAllProjectActivity before newCourseFragment, while success and failure
        // check newCourseFragment first. With one screen set per presenter, both orders reach the
        // same screen.
        rxJavaDataImp.getDatas("https://student.api.courses.example/person/c_list",headers, new Observer<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject jsonObject = JSONObject.parseObject(string.trim());
                        //登陆超时,返回登陆界面
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            String phone = jsonObject.getString("msg");
                            if (studentAllProjectActivity!=null){
                                //账户信息过期提示
                                studentAllProjectActivity.startLogin(BaseApp.activity,phone);
                            }else if (newCourseFragment!=null){
                                newCourseFragment.startLogin(BaseApp.activity,phone);
                            }else if (newStuHaveBuyActivity!=null){
                                newStuHaveBuyActivity.startLogin(BaseApp.activity,phone);
                            }
                            return;
                        }
                        NewCourseProlistBean newCourseProlistBean = new Gson().fromJson(string, NewCourseProlistBean.class);
                        if (newCourseFragment!=null){
                            newCourseFragment.onScuess(newCourseProlistBean);
                        }else if (studentAllProjectActivity!=null){
                            studentAllProjectActivity.onScuess(newCourseProlistBean);
                        }else if (newStuHaveBuyActivity!=null){
                            newStuHaveBuyActivity.onScuess(newCourseProlistBean);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Forwards the exception so the owning screen receives onFaile instead of
                    // silence.
                    onError(e);
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (newCourseFragment!=null){
                    newCourseFragment.onFaile(e.getMessage());
                }else if (studentAllProjectActivity!=null){
                    studentAllProjectActivity.onFaile(e.getMessage());
                }else if (newStuHaveBuyActivity!=null){
                    newStuHaveBuyActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });
    }

    //课程列表
    public void getListClass(Map<String,Object> headers,Map<String,Object> params){
        // Success and failure use two separate ifs rather than an else-if chain, so each non-null
        // fragment of the two is called. With one set per presenter, that comes to a single call.
        // The expiry branch still uses else-if.
        rxJavaDataImp.getData("https://student.api.courses.example/newclass/c_course",headers,params, new Observer<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject jsonObject = JSONObject.parseObject(string.trim());
                        //登陆超时,返回登陆界面
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            String phone = jsonObject.getString("msg");
                            if (newCourseTabFragment!=null){
                                //账户信息过期提示
                                newCourseTabFragment.startLogin(BaseApp.activity,phone);
                            }else if (newCourseFragment!=null){
                                newCourseFragment.startLogin(BaseApp.activity,phone);
                            }
                            return;
                        }
                        // The raw text is logged only after the expiry check has passed, so expiry
                        // responses from this endpoint are not written to the log.
                        Log.e("tag", "onNext: "+string );
                        NewClassBean newClassBean = new Gson().fromJson(string, NewClassBean.class);
                        if (newCourseFragment!=null){
                            newCourseFragment.onScuess(newClassBean);
                        }
                        if (newCourseTabFragment!=null){
                            newCourseTabFragment.onScuess(newClassBean);
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onError(e);
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (newCourseFragment!=null){
                    newCourseFragment.onFaile(e.getMessage());
                }
                if (newCourseTabFragment!=null){
                    newCourseTabFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });
    }

    //引导
    public void yindao(Map<String, Object> headers) {
        // Only newCourseFragment is served; a presenter built from any other screen still sends
        // the request, but every branch skips the callback. There is no empty-body check, so an
        // empty or unreadable body throws and ends in onError, then onFaile.
        rxJavaDataImp.getDatas("https://student.api.courses.example/person/no_help", headers, new Observer<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    Log.e("TAG", "onNext: string====-=-="+string );
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());


                    //登陆超时,返回登陆界面
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {

                        String phone = jsonObject.getString("msg");
                        if (newCourseFragment!=null){
                            newCourseFragment.startLogin(BaseApp.activity,phone);
                        }
                        return;
                    }
                    // The decode is reached only when error_code is absent or not negative; the
                    // bean is handed to the fragment unchanged.
                    NewguidanceBean newguidanceBean = new Gson().fromJson(string, NewguidanceBean.class);
                    if (newCourseFragment!=null){
                        newCourseFragment.onScuess(newguidanceBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Runs both for network failures and for exceptions forwarded from onNext above.
                Log.i("error",e.getMessage()+"==========");
                if (newCourseFragment!=null){
                    newCourseFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });
    }

}
