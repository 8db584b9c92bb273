/*
 * Sends the app's HTTP requests through RxJavaDataImp and hands each parsed reply to whichever
 * screen or view built this presenter. Every constructor sets exactly one view field, and each
 * request method calls only the views it knows about, so a method does nothing visible when called
 * from a presenter built for a different view. Each request follows the same path: onSubscribe
 * adds the subscription to a shared CompositeDisposable, onNext reads the body as text, checks
 * error_code with fastjson, then maps the same text into a bean with Gson, and onError passes the
 * throwable's message to the view. stop() clears the shared CompositeDisposable; the next request
 * made after that creates a fresh one.
 */
package io.students.lingzhe.presenter.MyPresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.bean.MyPersonalBean;
import io.students.lingzhe.bean.ProjectBean;
import io.students.lingzhe.bean.QuestListBean;
import io.students.lingzhe.bean.RedStatusBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.UploadFileBean;
import io.students.lingzhe.fragment.MainFragment;
import io.students.lingzhe.fragment.MyZoneFragment;
import io.students.lingzhe.fragment.newmy.NewMineFragment;
import io.students.lingzhe.fragment.question.NewAskQuesFragment;
import io.students.lingzhe.fragment.question.NewQuesListFragment;
import io.students.lingzhe.fragment.question.QuestionFragment;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.view.FloorView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * start() fetches a ProjectBean for the ask-question screen; the other public methods are extra
 * requests that the views call directly.
 */
public class NewAskQuestionPresenter implements Contract.BasePresenter {
    /**
     * Created in every constructor, so it is never null once the presenter exists.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Created lazily by the first onSubscribe after construction or after stop(), so nothing here
     * is allocated until a request actually subscribes.
     */
    private CompositeDisposable mCompositeDisposable; //管理各个订阅者者
    /**
     * Only the field matching the constructor that was used is non-null; the rest stay null for
     * the presenter's lifetime because nothing reassigns them.
     */
    private NewAskQuesFragment newAskQuesFragment;

    private NewQuesListFragment newQuesListFragment;

    private NewMineFragment newMineFragment;
    private MyZoneFragment myZoneFragment;

    private MainFragment mainFragment;

    private FloorView floorView;

    private QuestionFragment questionFragment;

    private int count = 15;
    private HashMap<String, Object> blist;
    /**
     * The constructors differ only in which view field they fill; each one also creates its own
     * RxJavaDataImp instance.
     */
    public NewAskQuestionPresenter(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewAskQuestionPresenter(MyZoneFragment myZoneFragment){
        this.myZoneFragment=myZoneFragment;
        rxJavaDataImp=new RxJavaDataImp();
    }
    public NewAskQuestionPresenter(NewMineFragment newMineFragment){
        this.newMineFragment=newMineFragment;
        rxJavaDataImp=new RxJavaDataImp();
    }

    public NewAskQuestionPresenter(NewAskQuesFragment newAskQuesFragment) {
        this.newAskQuesFragment = newAskQuesFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAskQuestionPresenter(NewQuesListFragment newQuesListFragment) {
        this.newQuesListFragment = newQuesListFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAskQuestionPresenter(FloorView floorView) {
        this.floorView = floorView;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

        // Sends a GET with no headers; only newAskQuesFragment receives the resulting ProjectBean,
        // login prompt or failure.
        rxJavaDataImp.getData("https://student.api.school.example/login/p_list", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Lazy creation is needed because stop() sets the field to null; without it,
                // add(d) after a stop() would throw a NullPointerException.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) ;
                mCompositeDisposable.add(d);
            }


            @Override
            public void onNext(ResponseBody value) {
                try {

                    // An OkHttp ResponseBody can be consumed only once, so the text is kept in
                    // result and reused for both the fastjson check and the Gson mapping.
                    String result = value.string();

                    JSONObject jsonObject = JSONObject.parseObject(result.trim());
                    // A negative error_code means the server refused the request; for example
                    // {"error_code":-1,"msg":"..."} sends msg to startLogin and skips parsing,
                    // while a code of 0 or a missing key falls through to Gson.
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (newAskQuesFragment != null) {
                                newAskQuesFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }
                    // Gson maps the same raw text again, so ProjectBean gets the whole reply,
                    // including error_code and msg if it declares them.
                    Gson gson=new Gson();
                    ProjectBean projectBean=gson.fromJson(result, ProjectBean.class);
                    if(newAskQuesFragment!=null) {
                        newAskQuesFragment.onScuess(projectBean);
                    }

                } catch (Exception e) {
                    // Any exception while reading or parsing the body lands here, so the view's
                    // onFaile is not called; the app-wide BaseApp.netErrors() handles the error
                    // instead.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // If the throwable has no message, string concatenation logs and passes the text
                // "null" rather than failing.
                Log.i("error", e.getMessage() + "==========");
                if (newAskQuesFragment != null) {
                    newAskQuesFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * clear() disposes every subscription still held, so callbacks from requests in flight stop
     * arriving; nulling the field makes the next onSubscribe start a new container.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Sends a GET with the caller's headers and sends the RedStatusBean to whichever of the four
     * supported views is set.
     */
    public void getRed(Map<String, Object> headers) {
        rxJavaDataImp.getDatas("https://student.api.school.example/blem/qstatus", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) ;
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String result = value.string();
                    // Logs the full raw reply under the "tag" tag before any parsing.
                    Log.e("tag", "onNext:red " + result);
                    // An empty or null body is ignored without notifying any view and without
                    // calling netErrors().
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = JSONObject.parseObject(result.trim());
                        if (jsonObject.containsKey("error_code")) {
                            int code = jsonObject.getIntValue("error_code");
                            if (code < 0) {
                                String msg = jsonObject.getString("msg");
                                // The else-if chain checks myZoneFragment, newAskQuesFragment,
                                // mainFragment, then newMineFragment; since at most one is
                                // non-null, the order only matters for readability.
                                if (myZoneFragment!=null){
                                    myZoneFragment.startLogin(BaseApp.activity, msg);

                                }else if(newAskQuesFragment!=null) {
                                    newAskQuesFragment.startLogin(BaseApp.activity, msg);
                                }else if(mainFragment!=null){
                                    mainFragment.startLogin(BaseApp.activity, msg);
                                }else if(newMineFragment!=null){
                                    newMineFragment.startLogin(BaseApp.activity, msg);
                                }
                                // Returning here ensures a refused request never reaches the data
                                // check or onScuess.
                                return;
                            }
                        }
                        // A reply with no data key, or data set to JSON null, is dropped silently;
                        // for example {"error_code":0} notifies no view.
                        Object data = jsonObject.get("data");
                        if (null == data) {
                            return;
                        }else{
                            Gson gson=new Gson();
                            RedStatusBean redStatusBean=gson.fromJson(result, RedStatusBean.class);
                            if(myZoneFragment!=null){
                                myZoneFragment.onScuess(redStatusBean);
                            }else if(newAskQuesFragment!=null) {
                                newAskQuesFragment.onScuess(redStatusBean);
                            }else if(mainFragment!=null){
                                mainFragment.onScuess(redStatusBean);
                            }else if(newMineFragment!=null){
                                newMineFragment.onScuess(redStatusBean);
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
                Log.i("error", e.getMessage() + "==========");
                // Failures go to the same view that would have received the result, using the same
                // order as the success path.
                if (myZoneFragment!=null){
                    myZoneFragment.onFaile(e.getMessage());
                }else if (newAskQuesFragment != null) {
                    newAskQuesFragment.onFaile(e.getMessage());
                }else if(mainFragment!=null){
                    mainFragment.onFaile(e.getMessage());
                }else if(newMineFragment!=null){
                    newMineFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts the caller's headers and delivers a MyPersonalBean to the question-list screen or the
     * mine screen.
     */
    public void postCode(Map<String, Object> headers){
        rxJavaDataImp.postDatas("https://student.api.school.example/blem/u_list", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                // This onSubscribe only does the lazy creation and the add, which is all the other
                // request methods effectively do too.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try{
                    String result = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(result.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            // Only two views can be told to log in here; a presenter built for any
                            // other view just returns without any callback.
                            if (newQuesListFragment != null) {
                                newQuesListFragment.startLogin(BaseApp.activity, msg);
                            }else if(newMineFragment!=null){
                                newMineFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    MyPersonalBean myPersonalBean = gson.fromJson(result, MyPersonalBean.class);
                    // Two separate ifs rather than an else-if, but because only one view field is
                    // set, at most one onScuess fires.
                    if (newQuesListFragment!=null) {
                        newQuesListFragment.onScuess(myPersonalBean);
                    }
                    if(newMineFragment!=null){
                        newMineFragment.onScuess(myPersonalBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both views are checked independently here as well, matching the success path.
                Log.i("error", e.getMessage()+ "==========");
                if (newQuesListFragment != null) {
                    newQuesListFragment.onFaile(e.getMessage());
                }
                if(newMineFragment!=null){
                    newMineFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The only request that sends query parameters as well as headers; both maps are handed to
     * RxJavaDataImp unchanged.
     */
    public void getquesList(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.school.example/blem/qlist", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) ;
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {

                    String result = value.string();

                    // A negative error_code sends the user to login only when the question-list
                    // screen is set.
                    JSONObject jsonObject = JSONObject.parseObject(result.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (newQuesListFragment != null) {
                                newQuesListFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    QuestListBean questListBean = gson.fromJson(result, QuestListBean.class);
                    // The list is only delivered to the question list screen, not to the zone screen
                    if(myZoneFragment!=null){

                    }else if(newQuesListFragment!=null){
                        newQuesListFragment.onScuess(questListBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Unlike the success path, failures are also reported to myZoneFragment when it is
                // the view that is set.
                if(myZoneFragment!=null){
                    myZoneFragment.onFaile(e.getMessage());
                }else if (newQuesListFragment != null) {
                    newQuesListFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts the datas map with the headers to submit a question; the reply is read as a RegistBean
     * and goes only to newAskQuesFragment.
     */
    public void submitquesList(Map<String, Object> datas, HashMap<String, Object> headers) {
        rxJavaDataImp.postDatanns("https://student.api.school.example/blem/qsubmit", datas, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) ;
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String result = value.string();

                    JSONObject jsonObject = JSONObject.parseObject(result.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        // A refusal prompts login on the ask-question screen and stops there; no
                        // RegistBean is built.
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (newAskQuesFragment != null) {
                                newAskQuesFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    RegistBean registBean = gson.fromJson(result, RegistBean.class);
                    if (newAskQuesFragment != null) {
                        // The RegistBean is handed over as parsed, and the screen decides what its
                        // contents mean.
                        newAskQuesFragment.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The throwable's message, which may be null, is both logged and passed to
                // onFaile.
                Log.i("error", e.getMessage() + "==========");
                if (newAskQuesFragment != null) {
                    newAskQuesFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Uploads one multipart part through RxJavaDataImp.uploadFile, passing the literal "1" through
     * unchanged, and reports an UploadFileBean to the zone screen or the ask-question screen.
     */
    public void UploadFile(MultipartBody.Part part) {
        rxJavaDataImp.uploadFile("1", part, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) ;
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String result = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(result.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int code = jsonObject.getIntValue("error_code");
                        if (code < 0) {
                            String msg = jsonObject.getString("msg");
                            // Two independent ifs: on a refusal, every one of these two views that
                            // is set gets the login prompt, and the method then returns.
                            if (newAskQuesFragment != null) {
                                newAskQuesFragment.startLogin(BaseApp.activity, msg);
                            }if(myZoneFragment!=null){
                                myZoneFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }
                    // The raw reply is logged only after it has passed the error_code check.
                    Log.e("tag", "onNext: "+result );

                    Gson gson=new Gson();
                    UploadFileBean uploadFileBean=gson.fromJson(result, UploadFileBean.class);
                    // myZoneFragment is checked first; since only one view is set, whichever of
                    // the two exists gets the result.
                    if(myZoneFragment!=null){
                        myZoneFragment.onScuess(uploadFileBean);
                    }else if(newAskQuesFragment!=null) {
                        newAskQuesFragment.onScuess(uploadFileBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Failures use the same zone-first order as the success path.
                if(myZoneFragment!=null){
                    myZoneFragment.onFaile(e.getMessage());
                }else if (newAskQuesFragment != null) {
                    newAskQuesFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts the datas map with the headers to the same kind of endpoint as submitquesList, but
     * reports only to floorView.
     */
    public void quest_again(Map<String, Object> datas, HashMap<String, Object> headers) {
        rxJavaDataImp.postDatanns("https://student.api.school.example/blem/qagain", datas, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) ;
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                // Unlike the other handlers, there is no error_code check here, so a refused reply
                // is still mapped into a RegistBean and passed to floorView.onScuess.
                try{
                    String result = value.string();
                    Gson gson=new Gson();
                    RegistBean registBean=gson.fromJson(result,RegistBean.class);
                    // floorView is set only by the FloorView constructor; presenters built for
                    // other views run the request but report nothing.
                    if(floorView!=null){
                        floorView.onScuess(registBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                // Transport failures reach floorView.onFaile, while parsing failures go to
                // BaseApp.netErrors() in the catch above.
                if(floorView!=null){
                    floorView.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
