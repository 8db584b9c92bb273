/*
 * Fetches course data over HTTP and hands each parsed result to the one screen or list adapter
 * that created the presenter. Each constructor stores a single view object and a new
 * RxJavaDataImp, and leaves every other view field null. Each request method reads the response
 * body as text and parses it with Gson into a bean. It then walks a fixed chain of null checks to
 * pick who receives onScuess, or onFaile when the request, the read or the parsing fails. The
 * three POST methods take params and headers, the two GET methods take only headers, and the code
 * needs no call order between them.
 */
package io.students.lingzhe.presenter.NewCoursePresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.activity.newcourse.NewCollectCourseListActivity;
import io.students.lingzhe.activity.newcourse.NewCopySowCatalogueActivity;
import io.students.lingzhe.activity.newmy.NewInformationListActivity;
import io.students.lingzhe.adapter.NewLiveStreaming.NewOpenBackTwoAdapter;
import io.students.lingzhe.adapter.NewLiveStreaming.NewPlaybackTimeTwoAdapter;
import io.students.lingzhe.adapter.newcourse.NewCourseCollQuesAdapter;
import io.students.lingzhe.adapter.newcourse.NewCourseHistoryTwoAdapter;
import io.students.lingzhe.bean.LiveVideoBean;
import io.students.lingzhe.bean.newcourse.NewCourseDurationBean;
import io.students.lingzhe.bean.newcourse.NewCourseProlistBean;
import io.students.lingzhe.bean.newcourse.NewCourseTabBean;
import io.students.lingzhe.bean.newlive.LiveCourseBean;
import io.students.lingzhe.bean.newlive.OpenBackBean;
import io.students.lingzhe.fragment.newcourse.NewCourseFragment;
import io.students.lingzhe.fragment.newcourse.NewLiveLessonFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Presenter whose listener can be any of several unrelated activity, fragment and adapter types;
 * the one non-null view field identifies it.
 */
public class NewCourseTabPresenter implements Contract.BasePresenter {
    /**
     * Used by every request method and assigned in every constructor, so it is non-null once
     * construction finishes.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * The view fields are private, and each constructor assigns exactly one of them; the rest stay
     * null for the presenter's lifetime, which is what the receiver chains below rely on.
     */
    private NewLiveLessonFragment newLiveLessonFragment;
    private NewCollectCourseListActivity newCollectCourseListActivity;
    /**
     * Read only by analyse, where it is checked before the course fragment.
     */
    private NewInformationListActivity newInformationListActivity;
    /**
     * The only receiver that appears in all six request methods; inprojList delivers to nothing
     * else.
     */
    private NewCourseFragment newCourseFragment;
    private NewCopySowCatalogueActivity newCopySowCatalogueActivity;
    /**
     * Receives results only from starts, startPlayBack and startsLive.
     */
    private NewCourseCollQuesAdapter newCourseCollQuesAdapter;
    private NewCourseHistoryTwoAdapter newCourseHistoryTwoAdapter;
    /**
     * Read only by startPlayBack and startsLive; starts and startVideo never deliver to it.
     */
    private NewOpenBackTwoAdapter newOpenBackTwoAdapter;
    //回播时间段
    private NewPlaybackTimeTwoAdapter newPlaybackTimeTwoAdapter;

    /**
     * Every constructor has this shape: store the single view and create a fresh RxJavaDataImp, so
     * two presenters never share one data instance.
     */
    public NewCourseTabPresenter(NewCopySowCatalogueActivity newCopySowCatalogueActivity) {
        this.newCopySowCatalogueActivity = newCopySowCatalogueActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }


    public NewCourseTabPresenter(NewCollectCourseListActivity newCollectCourseListActivity) {
        this.newCollectCourseListActivity = newCollectCourseListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseTabPresenter(NewPlaybackTimeTwoAdapter newPlaybackTimeTwoAdapter) {
        this.newPlaybackTimeTwoAdapter = newPlaybackTimeTwoAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Required by Contract.BasePresenter but empty; requests begin only when a caller invokes one
     * of the methods below.
     */
    @Override
    public void start() {

    }

    public NewCourseTabPresenter(NewLiveLessonFragment newLiveLessonFragment) {
        this.newLiveLessonFragment = newLiveLessonFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseTabPresenter(NewCourseCollQuesAdapter newCourseCollQuesAdapter) {
        this.newCourseCollQuesAdapter = newCourseCollQuesAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseTabPresenter(NewOpenBackTwoAdapter newOpenBackTwoAdapter) {
        this.newOpenBackTwoAdapter = newOpenBackTwoAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }


    public NewCourseTabPresenter(NewCourseHistoryTwoAdapter newCourseHistoryTwoAdapter) {
        this.newCourseHistoryTwoAdapter = newCourseHistoryTwoAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseTabPresenter(NewCourseFragment newCourseFragment) {
        this.newCourseFragment = newCourseFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseTabPresenter(NewInformationListActivity newInformationListActivity) {
        this.newInformationListActivity = newInformationListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    //课程中心标签列表
    public void starts(Map<String, Object> params, Map<String, Object> headers) {
        // Posts params and headers and delivers a NewCourseTabBean. Receivers are tried in this
        // order: catalogue activity, course fragment, live-lesson fragment, collect-question
        // adapter, playback-time adapter, collect-course-list activity, history adapter. A
        // presenter built for NewOpenBackTwoAdapter or NewInformationListActivity gets neither
        // callback from this method.
        rxJavaDataImp.postData("https://student.api.course-host.example/newclass/new_class", params, headers, new Observer<ResponseBody>() {
            // The Disposable is not stored anywhere in this class.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {

                    // ResponseBody.string() reads the whole body into memory and consumes it, so
                    // it can be read only once; an IOException from the read falls into the catch
                    // below.
                    String strResult = value.string();
                    Log.e("tag", "onNext: starts" + strResult);
                    // An empty body produces no callback at all, neither success nor failure.
                    if (!TextUtils.isEmpty(strResult)) {
                        // The fastjson result is discarded. The call still matters because it
                        // throws on text it cannot parse as a JSON object, and the catch turns
                        // that into an onError call before Gson runs.
                        JSONObject.parseObject(strResult);
                        Gson gson = new Gson();
                        // JSON keys missing from the reply leave the matching bean fields at their
                        // Java defaults, because Gson does not enforce required keys.
                        NewCourseTabBean newCourseTabBean = gson.fromJson(strResult, NewCourseTabBean.class);
                        // Example: for a presenter built with NewLiveLessonFragment, the first two
                        // checks see null and the third matches, so only that fragment's onScuess
                        // runs. The nested else form lets at most one receiver run.
                        if (newCopySowCatalogueActivity != null) {
                            newCopySowCatalogueActivity.onScuess(newCourseTabBean);
                        } else {
                            if (newCourseFragment != null) {
                                newCourseFragment.onScuess(newCourseTabBean);
                            } else {
                                if (newLiveLessonFragment != null) {
                                    newLiveLessonFragment.onScuess(newCourseTabBean);
                                } else {
                                    if (newCourseCollQuesAdapter != null) {
                                        newCourseCollQuesAdapter.onScuess(newCourseTabBean);
                                    } else {
                                        if (newPlaybackTimeTwoAdapter != null) {
                                            newPlaybackTimeTwoAdapter.onScuess(newCourseTabBean);
                                        } else if (newCollectCourseListActivity != null) {
                                            newCollectCourseListActivity.onScuess(newCourseTabBean);
                                        } else if (newCourseHistoryTwoAdapter != null) {
                                            newCourseHistoryTwoAdapter.onScuess(newCourseTabBean);
                                        }
                                    }

                                }

                            }

                        }


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Sends read and parse failures through this same observer's onError, so a
                    // receiver handles network and parsing errors on one path.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null; the log then shows the text null, and onFaile receives
                // null itself.
                Log.i("error", e.getMessage() + "==========");

                // Uses the same order as onNext, so the receiver that would have got the bean gets
                // the failure message instead.
                if (newCopySowCatalogueActivity != null) {
                    newCopySowCatalogueActivity.onFaile(e.getMessage());
                } else {
                    if (newCourseFragment != null) {
                        newCourseFragment.onFaile(e.getMessage());
                    } else {
                        if (newLiveLessonFragment != null) {
                            newLiveLessonFragment.onFaile(e.getMessage());
                        } else {
                            if (newCourseCollQuesAdapter != null) {
                                newCourseCollQuesAdapter.onFaile(e.getMessage());
                            } else {
                                if (newPlaybackTimeTwoAdapter != null) {
                                    newPlaybackTimeTwoAdapter.onFaile(e.getMessage());
                                } else if (newCollectCourseListActivity != null) {
                                    newCollectCourseListActivity.onFaile(e.getMessage());
                                } else if (newCourseHistoryTwoAdapter != null) {
                                    newCourseHistoryTwoAdapter.onFaile(e.getMessage());
                                }
                            }

                        }

                    }

                }
            }

            // Completion is ignored; all delivery happens in onNext and onError.
            @Override
            public void onComplete() {

            }
        });
    }

    /*
     回播
     */

    public void startPlayBack(Map<String, Object> params, Map<String, Object> headers) {

        // Posts params and headers to the review endpoint and parses the reply into OpenBackBean.
        // Unlike starts, this chain includes NewOpenBackTwoAdapter, after the playback-time
        // adapter and before the history adapter, and the collect-course-list activity comes last.
        rxJavaDataImp.postData("https://student.api.course-host.example/newclass/review_s", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {


                try {
                    String strResult = value.string();
                    Log.e("tag", "onNext: live" + strResult);
                    // As in starts, an empty body ends the call silently.
                    if (!TextUtils.isEmpty(strResult)) {

                        // Used only as a validity check, so text that is not a JSON object reaches
                        // onError rather than Gson.
                        JSONObject.parseObject(strResult);
                        Gson gson = new Gson();
                        OpenBackBean playBackBean = gson.fromJson(strResult, OpenBackBean.class);
                        // Example: a presenter built with NewOpenBackTwoAdapter fails the first
                        // five checks and stops at the sixth, so only that adapter sees the
                        // OpenBackBean.
                        if (newCopySowCatalogueActivity != null) {

                            newCopySowCatalogueActivity.onScuess(playBackBean);
                        } else {
                            if (newCourseFragment != null) {
                                newCourseFragment.onScuess(playBackBean);
                            } else {
                                if (newLiveLessonFragment != null) {
                                    newLiveLessonFragment.onScuess(playBackBean);
                                } else {
                                    if (newCourseCollQuesAdapter != null) {
                                        newCourseCollQuesAdapter.onScuess(playBackBean);

                                    } else {
                                        if (newPlaybackTimeTwoAdapter != null) {
                                            newPlaybackTimeTwoAdapter.onScuess(playBackBean);
                                        } else if (newOpenBackTwoAdapter != null) {
                                            newOpenBackTwoAdapter.onScuess(playBackBean);
                                        } else if (newCourseHistoryTwoAdapter != null) {
                                            newCourseHistoryTwoAdapter.onScuess(playBackBean);
                                        } else if (newCollectCourseListActivity != null) {
                                            newCollectCourseListActivity.onScuess(playBackBean);
                                        }
                                    }

                                }

                            }

                        }


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Routes any thrown exception, including a Gson syntax error, to the failure
                    // path below.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Mirrors the onNext order, so a failure reaches the same receiver a success would
                // have.
                if (newCopySowCatalogueActivity != null) {
                    newCopySowCatalogueActivity.onFaile(e.getMessage());
                } else {
                    if (newCourseFragment != null) {
                        newCourseFragment.onFaile(e.getMessage());
                    } else {
                        if (newLiveLessonFragment != null) {
                            newLiveLessonFragment.onFaile(e.getMessage());
                        } else {
                            if (newCourseCollQuesAdapter != null) {
                                newCourseCollQuesAdapter.onFaile(e.getMessage());

                            } else {
                                if (newPlaybackTimeTwoAdapter != null) {
                                    newPlaybackTimeTwoAdapter.onFaile(e.getMessage());

                                } else if (newOpenBackTwoAdapter != null) {
                                    newOpenBackTwoAdapter.onFaile(e.getMessage());
                                } else if (newCourseHistoryTwoAdapter != null) {
                                    newCourseHistoryTwoAdapter.onFaile(e.getMessage());
                                } else if (newCollectCourseListActivity != null) {
                                    newCollectCourseListActivity.onFaile(e.getMessage());
                                }

                            }

                        }

                    }

                }
            }

            // Nothing to do on completion.
            @Override
            public void onComplete() {

            }
        });
    }

    /*
    直播列表
     */

    public void startsLive(Map<String, Object> params, Map<String, Object> headers) {

        // Posts to the same endpoint as starts but parses the reply as LiveCourseBean. It uses
        // startPlayBack's receiver order, including NewOpenBackTwoAdapter, rather than the order
        // in starts.
        rxJavaDataImp.postData("https://student.api.course-host.example/newclass/new_class", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {


                try {

                    String strResult = value.string();
                    Log.e("tag", "onNext: live" + strResult);
                    if (!TextUtils.isEmpty(strResult)) {

                        // Validity check only; malformed text jumps to the catch.
                        JSONObject.parseObject(strResult);
                        Gson gson = new Gson();
                        // If the reply's types do not fit LiveCourseBean, Gson throws, and that
                        // also lands in onError through the catch.
                        LiveCourseBean liveCourseBean = gson.fromJson(strResult, LiveCourseBean.class);
                        // Same eight-way order as startPlayBack, so the history adapter is checked
                        // before the collect-course-list activity, the reverse of starts.
                        if (newCopySowCatalogueActivity != null) {
                            newCopySowCatalogueActivity.onScuess(liveCourseBean);
                        } else {
                            if (newCourseFragment != null) {
                                newCourseFragment.onScuess(liveCourseBean);
                            } else {
                                if (newLiveLessonFragment != null) {
                                    newLiveLessonFragment.onScuess(liveCourseBean);
                                } else {
                                    if (newCourseCollQuesAdapter != null) {
                                        newCourseCollQuesAdapter.onScuess(liveCourseBean);

                                    } else {
                                        if (newPlaybackTimeTwoAdapter != null) {
                                            newPlaybackTimeTwoAdapter.onScuess(liveCourseBean);
                                        } else if (newOpenBackTwoAdapter != null) {
                                            newOpenBackTwoAdapter.onScuess(liveCourseBean);
                                        } else if (newCourseHistoryTwoAdapter != null) {
                                            newCourseHistoryTwoAdapter.onScuess(liveCourseBean);
                                        } else if (newCollectCourseListActivity != null) {
                                            newCollectCourseListActivity.onScuess(liveCourseBean);
                                        }
                                    }

                                }

                            }

                        }


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Hands the exception to this observer's onError, which picks the receiver
                    // with the same chain.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Failure receivers follow exactly the order used for the bean above.
                if (newCopySowCatalogueActivity != null) {
                    newCopySowCatalogueActivity.onFaile(e.getMessage());
                } else {
                    if (newCourseFragment != null) {
                        newCourseFragment.onFaile(e.getMessage());
                    } else {
                        if (newLiveLessonFragment != null) {
                            newLiveLessonFragment.onFaile(e.getMessage());
                        } else {
                            if (newCourseCollQuesAdapter != null) {
                                newCourseCollQuesAdapter.onFaile(e.getMessage());

                            } else {
                                if (newPlaybackTimeTwoAdapter != null) {
                                    newPlaybackTimeTwoAdapter.onFaile(e.getMessage());

                                } else if (newOpenBackTwoAdapter != null) {
                                    newOpenBackTwoAdapter.onFaile(e.getMessage());
                                } else if (newCourseHistoryTwoAdapter != null) {
                                    newCourseHistoryTwoAdapter.onFaile(e.getMessage());
                                } else if (newCollectCourseListActivity != null) {
                                    newCollectCourseListActivity.onFaile(e.getMessage());
                                }
                            }

                        }

                    }

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /*
    视频地址
     */

    public void startVideo(Map<String, Object> params, Map<String, Object> headers) {

        // Posts to the same endpoint again but parses the reply as LiveVideoBean. Only the
        // catalogue activity, the course fragment and the live-lesson fragment can receive it, so
        // presenters built for adapters or other activities get no callback for either outcome.
        rxJavaDataImp.postData("https://student.api.course-host.example/newclass/new_class", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {


                try {
                    String strResult = value.string();
                    Log.e("tag", "onNext: ssssssssss" + strResult);
                    if (!TextUtils.isEmpty(strResult)) {

                        JSONObject.parseObject(strResult);
                        Gson gson = new Gson();
                        // A reply meant for another bean type can still parse here if its types
                        // fit, because Gson ignores JSON keys the class does not declare.
                        LiveVideoBean liveVideoBean = gson.fromJson(strResult, LiveVideoBean.class);

                        // The chain stops after three checks, so a presenter built from any other
                        // constructor falls through with no call.
                        if (newCopySowCatalogueActivity != null) {

                            newCopySowCatalogueActivity.onScuess(liveVideoBean);
                        } else {
                            if (newCourseFragment != null) {
                                newCourseFragment.onScuess(liveVideoBean);
                            } else {
                                if (newLiveLessonFragment != null) {
                                    newLiveLessonFragment.onScuess(liveVideoBean);
                                }

                            }

                        }


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Read and parse failures share the failure path below.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Only the same three receivers as in onNext are considered.
                if (newCopySowCatalogueActivity != null) {
                    newCopySowCatalogueActivity.onFaile(e.getMessage());
                } else {
                    if (newCourseFragment != null) {
                        newCourseFragment.onFaile(e.getMessage());
                    } else {
                        if (newLiveLessonFragment != null) {
                            newLiveLessonFragment.onFaile(e.getMessage());
                        }

                    }

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends a GET with headers only and delivers a NewCourseDurationBean. The information-list
     * activity is checked before the course fragment, and they are the only two receivers here.
     */
    public void analyse(Map<String, Object> headers) {

        rxJavaDataImp.getDatas("https://student.api.course-host.example/newclass/analyse", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {


                try {

                    String strResult = value.string();
                    Log.e("tag", "onNext: " + strResult);
                    // An empty body again produces no callback.
                    if (!TextUtils.isEmpty(strResult)) {

                        // Serves only to make non-object text throw into the catch.
                        JSONObject.parseObject(strResult);
                        Gson gson = new Gson();
                        NewCourseDurationBean newCourseDurationBean = gson.fromJson(strResult, NewCourseDurationBean.class);

                        // For a presenter built with NewCourseFragment this check is null, so the
                        // fragment branch runs; the other seven constructors reach neither branch.
                        if (newInformationListActivity != null) {
                            newInformationListActivity.onScuess(newCourseDurationBean);
                        } else {

                            if (newCourseFragment != null) {
                                newCourseFragment.onScuess(newCourseDurationBean);
                            }

                        }


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Sends exceptions from reading or parsing to the same failure handling as
                    // network errors.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Same two-receiver order as onNext.
                if (newInformationListActivity != null) {
                    newInformationListActivity.onFaile(e.getMessage());
                } else {

                    if (newCourseFragment != null) {
                        newCourseFragment.onFaile(e.getMessage());
                    }

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Sends a GET with headers only and delivers a NewCourseProlistBean to NewCourseFragment
     * alone; for any other constructor, both success and failure are dropped.
     */
    public void inprojList(Map<String, Object> headers) {

        rxJavaDataImp.getDatas("https://student.api.course-host.example/person/c_list", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {


                try {

                    // Unlike the other methods, this body is not logged before parsing.
                    String strResult = value.string();
                    if (!TextUtils.isEmpty(strResult)) {

                        // Only used to make non-object text throw before Gson parses it.
                        JSONObject.parseObject(strResult);
                        Gson gson = new Gson();
                        NewCourseProlistBean newCourseProlistBean = gson.fromJson(strResult, NewCourseProlistBean.class);

                        // The only receiver for this request; the other view fields are never read
                        // here.
                        if (newCourseFragment != null) {
                            newCourseFragment.onScuess(newCourseProlistBean);
                        }


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures from reading or parsing go through this observer's onError.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");

                // Only the course fragment is told of the failure, matching the success path.
                if (newCourseFragment != null) {
                    newCourseFragment.onFaile(e.getMessage());
                }

            }

            // Completion carries no data and is ignored.
            @Override
            public void onComplete() {

            }
        });
    }
}
