package io.students.lingzhe.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests made through RxJavaDataImp reach the api.host server with each map in its place. */
@RunWith(RobolectricTestRunner.class)
public class RxJavaDataImpTest {
    private static final String ANSWER = "{\"err\":0,\"msg\":\"ok\"}";
    private HttpServer server;
    // what the server saw: method, path, query, Authorization, body
    private volatile String[] seen;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            seen = new String[]{ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Authorization"), body.toString("UTF-8")};
            byte[] out = ANSWER.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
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
        new RxJavaDataImp().getData("http://api.school.example/person/stu_info", headers, params, r);
        r.await();
        assertEquals("GET", seen[0]);
        assertEquals("/person/stu_info", seen[1]);
        assertEquals("term_type=4", seen[2]);
        assertEquals("tok-1", seen[3]);
        assertEquals("", seen[4]);
    }

    @Test
    public void postSendsParamsAsFormAndHeadersAsHeaders() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800000000");
        Map<String, Object> headers = new HashMap<>();
        headers.put("Authorization", "tok-2");
        Result r = new Result();
        new RxJavaDataImp().postData("http://student.api.school.example/person/add_address", params, headers, r);
        r.await();
        assertEquals("POST", seen[0]);
        assertEquals("/person/add_address", seen[1]);
        assertNull(seen[2]);
        assertEquals("tok-2", seen[3]);
        assertEquals("phone=13800000000", seen[4]);
    }

    /** Keeps the answer and the thread it came on; waits idling the paused main looper. */
    static class Result implements Observer<ResponseBody> {
        volatile String body;
        volatile Thread thread;

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            try {
                body = responseBody.string();
            } catch (Exception e) {
                body = e.toString();
            }
            thread = Thread.currentThread();
        }

        @Override
        public void onError(Throwable e) {
            body = "error: " + e;
        }

        @Override
        public void onComplete() {
        }

        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (body == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(ANSWER, body);
            assertSame(Looper.getMainLooper().getThread(), thread);
        }
    }
}
