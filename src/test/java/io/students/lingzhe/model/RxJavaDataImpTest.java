/*
 * Checks how RxJavaDataImp places its header, parameter and body arguments on HTTP requests.
 * ApiStandIn answers from src/test/resources/rxjava and records each call, so tests can read the
 * method, path, query, Authorization header and form. The URLs passed in name other hosts, but the
 * recorded calls show the requests reach the local server named by the api.host property. Each
 * request reports to a Result observer. Result waits for the answer and asserts that it equals
 * ANSWER and arrived on the main thread.
 */
package io.students.lingzhe.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiStandIn;

/** Requests made through RxJavaDataImp reach the api.host stand-in with each map in its place. */
@RunWith(RobolectricTestRunner.class)
public class RxJavaDataImpTest {
    /**
     * Every request in these tests must be answered with this exact body, as Result.await asserts.
     */
    private static final String ANSWER = "{\"err\":0,\"msg\":\"ok\"}";
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back for the property.
        server = ApiStandIn.start(new File("src/test/resources/rxjava"), 0);
        // The call list is static. Clearing it makes index 0 this test's first request.
        ApiStandIn.calls.clear();
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared so the host setting does not carry over to tests that run later.
        System.clearProperty("api.host");
        server.stop(0);
    }

    @Test
    public void getSendsHeadersAsHeadersAndParamsAsQuery() throws Exception {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Authorization", "tok-1");
        Map<String, Object> params = new HashMap<>();
        params.put("term_type", 4);
        Result r = new Result();
        // getData takes headers before params. The header goes out as a header, the params as the
        // query, and no body is sent.
        new RxJavaDataImp().getData("http://api.school.example/person/stu_info", headers, params, r);
        r.await();
        ApiStandIn.Call c = ApiStandIn.calls.get(0);
        assertEquals("GET /person/stu_info", c.method + " " + c.path);
        assertEquals("term_type=4", c.query);
        assertEquals("tok-1", c.authorization);
        assertEquals("", c.form);
    }

    @Test
    public void postSendsParamsAsFormAndHeadersAsHeaders() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800000000");
        Map<String, Object> headers = new HashMap<>();
        headers.put("Authorization", "tok-2");
        Result r = new Result();
        // postData takes params before headers, the reverse of getData. The params are
        // form-encoded in the body.
        new RxJavaDataImp().postData("http://student.api.school.example/person/add_address", params, headers, r);
        r.await();
        ApiStandIn.Call c = ApiStandIn.calls.get(0);
        assertEquals("POST /person/add_address", c.method + " " + c.path);
        assertEquals("", c.query);
        assertEquals("tok-2", c.authorization);
        assertEquals("phone=13800000000", c.form);
    }

    @Test
    public void requestsWithoutParamsKeepTheirHeadersAndBody() throws Exception {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", "tok-3");
        String url = "https://student.api.school.example/person/add_address";
        RxJavaDataImp imp = new RxJavaDataImp();
        Result[] r = {new Result(), new Result(), new Result(), new Result(), new Result()};
        imp.getData("https://api.school.example/person/stu_info", headers, new HashMap<>(), r[0]);
        r[0].await();
        imp.postData(url, new HashMap<>(), headers, r[1]);
        r[1].await();
        imp.postDatas(url, new HashMap<>(), headers, r[2]);
        r[2].await();
        imp.postDatanns(url, new HashMap<>(), headers, r[3]);
        r[3].await();
        // Covers the four requests made so far. Each must keep Authorization "tok-3" and have an
        // empty form.
        for (ApiStandIn.Call c : ApiStandIn.calls) {
            assertEquals(c.method + " " + c.path, "tok-3", c.authorization);
            assertEquals("", c.form);
        }
        // This postData overload sends the given RequestBody as it is. As the fifth request, it is
        // recorded at index 4.
        imp.postData(url, new HashMap<>(), RequestBody.create(MediaType.parse("text/plain"), "body-1"), r[4]);
        r[4].await();
        assertEquals("body-1", ApiStandIn.calls.get(4).form);
    }

    /** Keeps the answer and the thread it came on; waits idling the paused main looper. */
    static class Result implements Observer<ResponseBody> {
        /**
         * Volatile because both fields are written on the thread that delivers the answer and
         * polled from the test thread in await.
         */
        volatile String body;
        volatile Thread thread;

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            try {
                // string() reads the whole body. Trimming keeps surrounding whitespace out of the
                // comparison with ANSWER.
                body = responseBody.string().trim();
            } catch (Exception e) {
                // A read failure is stored as text, so await fails with it instead of waiting out
                // its timeout.
                body = e.toString();
            }
            thread = Thread.currentThread();
        }

        @Override
        public void onError(Throwable e) {
            // An error is stored as text too, so the equality check in await fails with the error
            // in its message.
            body = "error: " + e;
        }

        @Override
        public void onComplete() {
        }

        /**
         * Polls for up to 10 seconds. The main looper is paused, so callbacks posted to it run
         * only when it is idled here.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (body == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(ANSWER, body);
            // The answer must be delivered on the main looper's thread.
            assertSame(Looper.getMainLooper().getThread(), thread);
        }
    }
}
