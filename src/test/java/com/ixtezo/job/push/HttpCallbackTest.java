/*
 * Checks how MyCallBack sorts the replies to requests built with HttpRequestBuilder. call() sends
 * a GET with a telephone parameter, records which of the three callbacks fired in a one-element
 * array, and polls with Backend.await until one of them has. The check-phone endpoint answers an
 * unregistered number with success and a registered one with result code 0. A port with nothing
 * listening takes the error path. A raw MyCallBack subclass with no type argument is expected to
 * throw when it is constructed.
 */
package com.ixtezo.job.push;

import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

/** How a request's reply reaches MyCallBack: by result code, or as an error when nothing answers. */
@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {
    private static StubServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = Backend.get();
    }

    static String call(String url, String phone) throws Exception {
        // An array, so the anonymous callback can write to it; it stays null until a callback
        // runs, which is what the await polls for.
        final String[] outcome = new String[1];
        HttpRequestBuilder.get().url(url).addParam("telephone", phone).build().execute(new MyCallBack<Result>() {
            @Override
            public void responseSuccess(Result response) {
                outcome[0] = "success";
            }

            @Override
            public void responseException(Result response) {
                // The result code is recorded so the test can tell code 0 apart from other codes.
                outcome[0] = "exception:" + response.getResultCode();
            }

            @Override
            public void responseErro(Call call, Exception e) {
                outcome[0] = "error";
            }
        });
        Backend.await(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void resultCodeOneIsSuccessOtherCodesAreExceptionsAndNoServerIsAnError() throws Exception {
        String checkPhone = MyApplication.getInstance().getConfigManager().checkPhoneUrl;
        // Registers only the first number, so the second one is still free.
        server.addUser("13800000001", "x");
        assertEquals("success", call(checkPhone, "13800000002"));
        assertEquals("exception:0", call(checkPhone, "13800000001"));
        // Nothing answers on port 1 of the local host, so the request fails and only responseErro
        // runs.
        assertEquals("error", call("http://127.0.0.1:1/none", "13800000002"));
    }

    @Test(expected = RuntimeException.class)
    public void aCallbackWithoutTypeArgumentIsRefused() {
        // A raw type with no type argument; the test expects its constructor to throw
        // RuntimeException.
        new MyCallBack() {
            public void responseSuccess(Object response) {
            }

            public void responseException(Object response) {
            }

            public void responseErro(Call call, Exception e) {
            }
        };
    }
}
