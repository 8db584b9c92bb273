/*
 * Sends requests to a school backend for login, student info, an interest list, password reset,
 * SMS codes and phone checks, and routes each reply to the screen or adapter that built the
 * presenter. Each constructor stores one view reference and creates an RxJavaDataImp, and the
 * other view fields stay null. Callbacks pick their receiver by testing those fields in a fixed
 * order. Most replies are read as text and first checked for a negative error_code, whose msg goes
 * to the view's startLogin; otherwise Gson turns them into a bean passed to onScuess. Transport
 * errors reach onFaile, while read or parse failures either call BaseApp.netErrors or re-enter
 * onError.
 */
package io.students.lingzhe.presenter.NewLoginPresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.MainActivity;
import io.students.lingzhe.activity.newcourse.NewAuditionAllProjectActivity;
import io.students.lingzhe.activity.newlogin.NewInterestedActivity;
import io.students.lingzhe.activity.newlogin.NewLoginActivity;
import io.students.lingzhe.activity.newlogin.NewPwsForgetActivity;
import io.students.lingzhe.activity.newlogin.NewRegistActivity;
import io.students.lingzhe.activity.newmy.NewUpdatePwsActivity;
import io.students.lingzhe.adapter.newcourse.NewAllDetailAdapter;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.newbean.NewInterestBean;
import io.students.lingzhe.bean.newbean.NewLoginBean;
import io.students.lingzhe.bean.newcourse.HasRegistBean;
import io.students.lingzhe.fragment.newcourse.NewCourseFragment;
import io.students.lingzhe.fragment.newlivestreaming.NewLiveFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Implements Contract.BasePresenter. The request methods share no state beyond the fields set in
 * the constructor, so they can be called in any order and more than once, each call building a
 * fresh anonymous Observer.
 */
public class NewLoginPresenter implements Contract.BasePresenter {

    /**
     * Created anew in every constructor, so each presenter owns its own instance, and every
     * request method goes through it.
     */
    private RxJavaDataImp rxJavaDataImp;

    /**
     * Each constructor assigns exactly one of these fields or one of the two fragment fields
     * further down. All the others stay null, and every callback finds its target by null checks.
     */
    private NewLoginActivity mLoginActivity;
    private MainActivity mainActivity;
    private NewPwsForgetActivity newPwsForgetActivity;
    private NewInterestedActivity newInterestedActivity;
    private NewRegistActivity newRegistActivity;
    private NewAuditionAllProjectActivity newAllProjectActivity;
    private NewAllDetailAdapter newAllDetailAdapter;
    private NewUpdatePwsActivity newUpdatePwsActivity;

    /**
     * Every constructor does the same two steps: keep the given view, then build the data helper.
     * Passing null leaves all view fields null, so requests still run but no view is ever called
     * back.
     */
    public NewLoginPresenter(NewLoginActivity mLoginActivity) {
        this.mLoginActivity = mLoginActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewLoginPresenter(NewLiveFragment newLiveFragment) {
        this.newLiveFragment = newLiveFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewLoginPresenter(NewCourseFragment newCourseFragment) {
        this.newCourseFragment = newCourseFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * These are assigned by the two fragment constructors above, and their place in the class has
     * no effect on behaviour.
     */
    private NewCourseFragment newCourseFragment;
    private NewLiveFragment newLiveFragment;

    /**
     * The adapter is a callback target only in up_like_pid.
     */
    public NewLoginPresenter(NewAllDetailAdapter newAllDetailAdapter) {
        this.newAllDetailAdapter = newAllDetailAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewLoginPresenter(NewAuditionAllProjectActivity newAllProjectActivity) {
        this.newAllProjectActivity = newAllProjectActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * The update-password screen receives callbacks only from forgetPws and getVerf.
     */
    public NewLoginPresenter(NewUpdatePwsActivity newUpdatePwsActivity) {
        this.newUpdatePwsActivity = newUpdatePwsActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewLoginPresenter(NewPwsForgetActivity newPwsForgetActivity) {
        this.newPwsForgetActivity = newPwsForgetActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewLoginPresenter(NewInterestedActivity newInterestedActivity) {
        this.newInterestedActivity = newInterestedActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }


    public NewLoginPresenter(NewRegistActivity newRegistActivity) {
        this.newRegistActivity = newRegistActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * MainActivity receives callbacks only from stuInfo.
     */
    public NewLoginPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Sends only the header map to est_add through the getDatas overload. The body is logged and
     * read into a RegistBean, and neither the success path nor the error path calls back a view.
     */
    public void estAdd(Map<String, Object> headers) {
        rxJavaDataImp.getDatas("https://api.school.example/newclass/est_add", headers, new Observer<ResponseBody>() {
            // The Disposable is not stored, so the request cannot be cancelled from this
            // presenter. The same holds for every method below.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // ResponseBody.string() reads the whole body and may throw IOException, which
                    // the catch below turns into BaseApp.netErrors.
                    String s = value.string();
                    Log.e("tag", "onNext:连续听课天数 " + s);
                    RegistBean bean = new Gson().fromJson(s, RegistBean.class);

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged here. getMessage() can be null, which prints as "null"
                // before the marker.
                Log.i("error", e.getMessage() + "==========");
            }

            @Override
            public void onComplete() {


            }
        });
    }

    /**
     * Requests student info with both headers and params. The result goes to whichever of
     * MainActivity, NewCourseFragment or NewLiveFragment built this presenter.
     */
    public void stuInfo(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("https://api.school.example/person/stu_info", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    // An empty body produces no callback at all, neither success nor failure.
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = JSONObject.parseObject(s.trim());
                        // Replies that carry error_code are screened first. For example,
                        // {"error_code":-1,"msg":"x"} sends "x" to startLogin and returns, while a
                        // code of 0 or above falls through to the Gson parse.
                        if (jsonObject.containsKey("error_code")) {
                            int code = jsonObject.getIntValue("error_code");
                            if (code < 0) {
                                String errorStr = jsonObject.getString("msg");
                                // The test order here differs from the success branch. Only one
                                // view field is ever set, so at most one branch matches and the
                                // order does not change who is notified.
                                if (newLiveFragment != null) {
                                    newLiveFragment.startLogin(BaseApp.activity, errorStr);
                                } else if (mainActivity != null) {
                                    mainActivity.startLogin(BaseApp.activity, errorStr);
                                } else if (newCourseFragment != null) {
                                    newCourseFragment.startLogin(BaseApp.activity, errorStr);
                                }
                                return;
                            }
                        }

                        // Gson parses the original text again, and the fastjson object serves only
                        // the error check.
                        NewLoginBean bean = new Gson().fromJson(s, NewLoginBean.class);
                        if (mainActivity != null) {
                            mainActivity.onScuess(bean);
                        } else if (newCourseFragment != null) {
                            newCourseFragment.onScuess(bean);
                        } else if (newLiveFragment != null) {
                            newLiveFragment.onScuess(bean);
                        }
                    }

                } catch (Exception e) {
                    // This catch covers read and parse errors and anything thrown inside the
                    // view's onScuess. All of them are reported through BaseApp.netErrors rather
                    // than onFaile.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Transport failures go to onFaile. A presenter built for any other view gets no
                // notification.
                if (mainActivity != null) {
                    mainActivity.onFaile(e.getMessage());
                } else if (newCourseFragment != null) {
                    newCourseFragment.onFaile(e.getMessage());
                } else if (newLiveFragment != null) {
                    newLiveFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {


            }
        });
    }

    /**
     * Logs in with a params map and no headers. Results go to the registration, login or
     * forgot-password screen.
     */
    public void starts(Map<String, Object> params) {
        rxJavaDataImp.getData("https://api.school.example/loginnew/login", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = JSONObject.parseObject(s.trim());
                        if (jsonObject.containsKey("error_code")) {
                            int code = jsonObject.getIntValue("error_code");
                            // A negative code hands msg to startLogin on the owning screen, and a
                            // non-negative code continues to the NewLoginBean parse.
                            if (code < 0) {
                                String errorStr = jsonObject.getString("msg");
                                if (newRegistActivity != null) {
                                    newRegistActivity.startLogin(BaseApp.activity, errorStr);
                                } else if (mLoginActivity != null) {
                                    mLoginActivity.startLogin(BaseApp.activity, errorStr);
                                } else if (newPwsForgetActivity != null) {
                                    newPwsForgetActivity.startLogin(BaseApp.activity, errorStr);
                                }
                                return;
                            }
                        }

                        NewLoginBean bean = new Gson().fromJson(s, NewLoginBean.class);
                        if (newRegistActivity != null) {
                            newRegistActivity.onScuess(bean);
                        } else if (mLoginActivity != null) {
                            mLoginActivity.onScuess(bean);
                        } else if (newPwsForgetActivity != null) {
                            newPwsForgetActivity.onScuess(bean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // These are the same three screens as above in a different order, and only one of
                // them can be non-null.
                if (mLoginActivity != null) {
                    mLoginActivity.onFaile(e.getMessage());
                } else if (newRegistActivity != null) {
                    newRegistActivity.onFaile(e.getMessage());
                } else if (newPwsForgetActivity != null) {
                    newPwsForgetActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {


            }
        });
    }

    /**
     * Requests p_list with neither headers nor params.
     */
    public void intest() {
        rxJavaDataImp.getData("https://api.school.example/loginnew/p_list", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = JSONObject.parseObject(s.trim());
                        if (jsonObject.containsKey("error_code")) {
                            int code = jsonObject.getIntValue("error_code");
                            if (code < 0) {
                                String errorStr = jsonObject.getString("msg");
                                // Only the interest and all-project screens receive error messages
                                // here. onError below also covers the registration and
                                // forgot-password screens.
                                if (newInterestedActivity != null) {
                                    newInterestedActivity.startLogin(BaseApp.activity, errorStr);
                                } else if (newAllProjectActivity != null) {
                                    newAllProjectActivity.startLogin(BaseApp.activity, errorStr);
                                }
                                return;
                            }
                        }
                        // A reply without a negative code becomes a NewInterestBean for the
                        // interest or all-project screen.
                        NewInterestBean bean = new Gson().fromJson(s, NewInterestBean.class);
                        if (newInterestedActivity != null) {
                            newInterestedActivity.onScuess(bean);
                        } else if (newAllProjectActivity != null) {
                            newAllProjectActivity.onScuess(bean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newInterestedActivity != null) {
                    newInterestedActivity.onFaile(e.getMessage());
                } else if (newRegistActivity != null) {
                    newRegistActivity.onFaile(e.getMessage());
                } else if (newPwsForgetActivity != null) {
                    newPwsForgetActivity.onFaile(e.getMessage());
                } else if (newAllProjectActivity != null) {
                    newAllProjectActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {


            }
        });
    }

    /**
     * Calls up_like_pid with headers and params. Results go to the interest screen or to
     * NewAllDetailAdapter.
     */
    public void up_like_pid(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("https://api.school.example/person/up_like_pid", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = JSONObject.parseObject(s.trim());
                        if (jsonObject.containsKey("error_code")) {
                            int code = jsonObject.getIntValue("error_code");
                            if (code < 0) {
                                String errorStr = jsonObject.getString("msg");
                                // A negative error_code is passed on only to the interest screen.
                                // For a presenter built with the adapter, the method just returns
                                // with no callback.
                                if (newInterestedActivity != null) {
                                    newInterestedActivity.startLogin(BaseApp.activity, errorStr);
                                }
                                return;
                            }
                        }

                        // A successful reply is read as a RegistBean.
                        RegistBean bean = new Gson().fromJson(s, RegistBean.class);
                        if (newInterestedActivity != null) {
                            newInterestedActivity.onScuess(bean);
                        } else if (newAllDetailAdapter != null) {
                            newAllDetailAdapter.onScuess(bean);
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // The adapter is notified only when none of the three activity fields is set,
                // which always holds for a presenter built with the adapter constructor.
                if (newInterestedActivity != null) {
                    newInterestedActivity.onFaile(e.getMessage());
                } else if (newRegistActivity != null) {
                    newRegistActivity.onFaile(e.getMessage());
                } else if (newPwsForgetActivity != null) {
                    newPwsForgetActivity.onFaile(e.getMessage());
                } else if (newAllDetailAdapter != null) {
                    newAllDetailAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {


            }
        });
    }

    /**
     * Calls forget_pass with params only. The registration, forgot-password or update-password
     * screen receives the result.
     */
    public void forgetPws(Map<String, Object> params) {
        rxJavaDataImp.getData("https://api.school.example/loginnew/forget_pass", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = JSONObject.parseObject(s.trim());
                        if (jsonObject.containsKey("error_code")) {
                            int code = jsonObject.getIntValue("error_code");
                            if (code < 0) {
                                String errorStr = jsonObject.getString("msg");
                                if (newRegistActivity != null) {
                                    newRegistActivity.startLogin(BaseApp.activity, errorStr);
                                } else if (newPwsForgetActivity != null) {
                                    newPwsForgetActivity.startLogin(BaseApp.activity, errorStr);
                                } else if (newUpdatePwsActivity != null) {
                                    newUpdatePwsActivity.startLogin(BaseApp.activity, errorStr);
                                }
                                return;
                            }
                        }
                        // A reply without a negative code is read as a RegistBean.
                        RegistBean bean = new Gson().fromJson(s, RegistBean.class);
                        if (newRegistActivity != null) {
                            newRegistActivity.onScuess(bean);
                        } else if (newPwsForgetActivity != null) {
                            newPwsForgetActivity.onScuess(bean);
                        }

                        // This check sits outside the if/else chain above. Because only one view
                        // field is set per presenter, it still notifies at most one screen.
                        if (newUpdatePwsActivity != null) {
                            newUpdatePwsActivity.onScuess(bean);
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike stuInfo, starts, intest and up_like_pid, read and parse failures here
                    // call this observer's own onError. The screen therefore gets onFaile with the
                    // exception message instead of BaseApp.netErrors.
                    onError(e);

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newRegistActivity != null) {
                    newRegistActivity.onFaile(e.getMessage());
                } else if (newPwsForgetActivity != null) {
                    newPwsForgetActivity.onFaile(e.getMessage());
                } else if (newUpdatePwsActivity != null) {
                    newUpdatePwsActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {


            }
        });
    }

    /**
     * Calls login/sms with params only.
     */
    public void getVerf(Map<String, Object> params) {
        rxJavaDataImp.getData("https://api.school.example/login/sms", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        // There is no error_code screening here. Any non-empty body, error replies
                        // included, is parsed straight into a RegistBean and handed to onScuess.
                        RegistBean bean = new Gson().fromJson(s, RegistBean.class);
                        if (newRegistActivity != null) {
                            newRegistActivity.onScuess(bean);
                        } else if (newPwsForgetActivity != null) {
                            newPwsForgetActivity.onScuess(bean);
                        } else if (newUpdatePwsActivity != null) {
                            newUpdatePwsActivity.onScuess(bean);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures, including malformed JSON and exceptions from the view's onScuess,
                    // are routed to onError below.
                    onError(e);

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newPwsForgetActivity != null) {
                    newPwsForgetActivity.onFaile(e.getMessage());
                } else if (newRegistActivity != null) {
                    newRegistActivity.onFaile(e.getMessage());
                } else if (newUpdatePwsActivity != null) {
                    newUpdatePwsActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {


            }
        });
    }

    /**
     * Calls ck_phone with params only. A reply without a negative code reaches the registration,
     * forgot-password or login screen as a HasRegistBean.
     */
    public void isRegist(Map<String, Object> params) {
        rxJavaDataImp.getData("https://api.school.example/loginnew/ck_phone", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = JSONObject.parseObject(s.trim());
                        if (jsonObject.containsKey("error_code")) {
                            int code = jsonObject.getIntValue("error_code");
                            if (code < 0) {
                                String errorStr = jsonObject.getString("msg");
                                // NewLoginActivity is tested last, both here and in the success
                                // branch.
                                if (newRegistActivity != null) {
                                    newRegistActivity.startLogin(BaseApp.activity, errorStr);
                                } else if (newPwsForgetActivity != null) {
                                    newPwsForgetActivity.startLogin(BaseApp.activity, errorStr);
                                }else if (mLoginActivity != null) {
                                    mLoginActivity.startLogin(BaseApp.activity, errorStr);
                                }
                                return;
                            }
                        }
                        HasRegistBean bean = new Gson().fromJson(s, HasRegistBean.class);
                        if (newRegistActivity != null) {
                            newRegistActivity.onScuess(bean);
                        } else if (newPwsForgetActivity != null) {
                            newPwsForgetActivity.onScuess(bean);
                        }else if (mLoginActivity != null) {
                            mLoginActivity.onScuess(bean);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // As in forgetPws, parse failures go to this observer's onError rather than to
                    // BaseApp.netErrors.
                    onError(e);

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Only the forgot-password and registration screens are notified of failures. A
                // presenter built with NewLoginActivity receives no onFaile, and that includes
                // parse errors rerouted from onNext.
                if (newPwsForgetActivity != null) {
                    newPwsForgetActivity.onFaile(e.getMessage());
                } else if (newRegistActivity != null) {
                    newRegistActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {


            }
        });
    }

    /**
     * Required by Contract.BasePresenter. It does nothing because all setup happens in the
     * constructors.
     */
    @Override
    public void start() {

    }

}
