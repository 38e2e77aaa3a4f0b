package com.alririo.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alririo.app.activity.MySharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs the app in Robolectric against a loopback stand-in for the ERP server: each path answers
 * with the reply a test gives it (404 otherwise), and HttpRequest's URLs point here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ErpTest {
    protected final MockWebServer server = new MockWebServer();
    protected final Map<String, String> replies = new ConcurrentHashMap<>();
    protected final List<RecordedRequest> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                String body = replies.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody(body);
            }
        });
        server.start();
        for (Field f : HttpRequest.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !f.getName().equals("BASEURL")) {
                f.set(null, server.url(HttpUrl.get((String) f.get(null)).encodedPath()).toString());
            }
        }
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void store(String flag, boolean value) {
        MySharedPreferences.WritBoolean(app(), flag, flag, value);
    }

    protected boolean stored(String flag) {
        return MySharedPreferences.ReadBoolean(app(), flag, flag);
    }

    /** Lets the replies in flight arrive and runs the main thread until nothing more comes. */
    protected void settle() {
        int quiet = 0;
        int seen = -1;
        for (int i = 0; i < 200 && quiet < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            int now = server.getRequestCount();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The form fields of the last request to the path, or null if none came. */
    protected String form(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).getRequestUrl().encodedPath().equals(path)) {
                    return requests.get(i).getBody().clone().readUtf8();
                }
            }
        }
        return null;
    }
}
