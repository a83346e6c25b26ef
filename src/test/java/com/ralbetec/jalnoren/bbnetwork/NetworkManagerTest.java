/*
 * Drives a Retrofit interface through NetworkManager's "test" instance against a local
 * MockWebServer and checks where each answer ends up. setUp starts the server first, because its
 * URL becomes the base URL, and then adds a listener to NetLoggingInterceptor that collects each
 * finished NetLogging. tearDown removes that listener before shutting the server down, so one
 * test's records never reach another test's list. The helper call blocks on the observable and
 * records which of BBResponseObserver's callbacks ran, so each test can assert on a plain array.
 */
package com.ralbetec.jalnoren.bbnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingListener;
import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging;
import com.ralbetec.jalnoren.bbnetwork.logging.NetLoggingInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Response;
import retrofit2.http.GET;

/**
 * Requests of the network layer against a stand-in on 127.0.0.1: a good answer is parsed and
 * logged as a success; a server error and an unreadable body go down BBResponseObserver's onFail.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    /**
     * Declares a single GET on goods/list. With the base URL set to the server root, the request
     * path becomes /goods/list, which the first test checks.
     */
    interface Api {
        @GET("goods/list")
        Observable<Response<BBResponse<Map<String, String>>>> goods();
    }

    /**
     * JUnit creates a new instance for each test method, so each test gets its own server and its
     * own queue of answers.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled only from onEnd, so it holds one entry per finished request, in the order the
     * requests ended.
     */
    private final List<NetLogging> logged = new ArrayList<>();
    private final ILoggingListener listener = new ILoggingListener() {
        @Override
        public void onStart(NetLogging logging) {
        }

        @Override
        public void onEnd(NetLogging logging) {
            logged.add(logging);
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        // call() uses the same key "test", so the base URL set here is the one its requests go to.
        // server.url("/") ends in a slash, which Retrofit needs before relative paths such as
        // goods/list.
        NetworkManager.getInstance("test").setBaseUrl(server.url("/").toString());
        NetLoggingInterceptor.getInstance().addListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        NetLoggingInterceptor.getInstance().removeListener(listener);
        server.shutdown();
    }

    /** Sends the request and returns what BBResponseObserver handed on: the body, or the failure. */
    private Object[] call() {
        // Slot 0 gets the parsed body on success and slot 1 gets the failure message. The other
        // slot stays null, which is how the tests tell the two paths apart.
        Object[] result = new Object[2];
        // blockingSubscribe runs the callbacks on the calling thread before it returns, so result
        // is filled by the time call() returns.
        NetworkManager.getInstance("test").create(Api.class).goods().blockingSubscribe(
                new BBResponseObserver<BBResponse<Map<String, String>>>() {
                    @Override
                    public void onSuccess(BBResponse<Map<String, String>> body) {
                        result[0] = body;
                    }

                    @Override
                    public void onFail(Response<BBResponse<Map<String, String>>> response, Throwable t) {
                        result[1] = t.getMessage();
                    }
                });
        return result;
    }

    @Test
    public void goodAnswerIsParsedAndLogged() throws Exception {
        // The body's code is the string "0" and its data is an object, so the body is read back
        // with a Map as its data.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"data\":{\"name\":\"gem\"}}"));
        Object[] result = call();
        BBResponse<Map<String, String>> body = (BBResponse<Map<String, String>>) result[0];
        assertNotNull(body);
        assertTrue(body.isSuccess());
        assertEquals("gem", body.getData().get("name"));
        assertEquals("/goods/list", server.takeRequest().getPath());
        // The listener recorded exactly the one request. Its state is asserted as 1, and its
        // response content keeps the raw body text.
        assertEquals(1, logged.get(0).getState());
        assertTrue(logged.get(0).getResponseContent().contains("gem"));
    }

    @Test
    public void serverErrorAndBadBodyGoToOnFail() {
        // A 500 never reaches onSuccess, so result[0] stays null and onFail's message begins with
        // the status code.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        Object[] result = call();
        assertNull(result[0]);
        assertEquals("500_response error", result[1]);

        // A 200 whose body is not JSON still goes to onFail, but its message carries the -999_
        // prefix instead of a status code. Only the prefix is checked.
        server.enqueue(new MockResponse().setBody("<html>"));
        result = call();
        assertNull(result[0]);
        assertTrue(String.valueOf(result[1]).startsWith("-999_"));
    }
}
