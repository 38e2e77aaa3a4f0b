package com.alririo.app;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alririo.app.activity.MySharedPreferences;
import com.alririo.app.activity.NewsBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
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
    /**
     * The server's dispatcher runs on the server's own threads. Because of that, replies is a
     * concurrent map and requests is only touched while holding its lock.
     */
    protected final MockWebServer server = new MockWebServer();
    protected final Map<String, String> replies = new ConcurrentHashMap<>();
    protected final List<RecordedRequest> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // A fresh default EventBus, so screens left open by earlier tests get no event of this one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                // Replies are keyed by path only, so query strings are ignored. A reply stays in
                // place until it is replaced, so repeated requests get the same body.
                String body = replies.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody(body);
            }
        });
        // The server must be started before server.url, which needs its port.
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

    /**
     * The preferences name and the key are both the flag.
     */
    protected void store(String flag, boolean value) {
        MySharedPreferences.WritBoolean(app(), flag, flag, value);
    }

    protected boolean stored(String flag) {
        return MySharedPreferences.ReadBoolean(app(), flag, flag);
    }

    /** Lets the replies in flight arrive and runs the main thread until nothing more comes. */
    protected void settle() {
        // This stops after 8 rounds in a row (about 200 ms) with no new request, or after 200
        // rounds (about 5 s). The main looper is idled each round, so callbacks that send
        // follow-up requests are counted.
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

    /** Posts a news event, as a push does, and checks that the module list was asked for again. */
    protected void postNews() {
        // The reply is set before posting, so the refetch gets a body and not a 404.
        replies.put("/workBench/appProjectPlatformNew", "{\"data\":[{\"title\":\"审批\",\"child\":[{\"title\":\"请假\"}]}]}");
        EventBus.getDefault().post(new NewsBean());
        settle();
        assertNotNull(form("/workBench/appProjectPlatformNew"));
    }

    /** The form fields of the last request to the path, or null if none came. */
    protected String form(String path) {
        synchronized (requests) {
            // The list is read newest first, to return the last request to the path.
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).getRequestUrl().encodedPath().equals(path)) {
                    // The body is cloned, so reading it leaves the recorded body intact for later
                    // calls.
                    return requests.get(i).getBody().clone().readUtf8();
                }
            }
        }
        return null;
    }

    /** The mini-program pages WeChat was asked to open, in order: "path type N" (0 is the release build). */
    static final List<String> miniPrograms = new ArrayList<>();

    /** Plays WeChat's provider, which the SDK queries to open a mini program. */
    public static class WeChatProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().equals("/launchWXMiniprogram")) {
                // The selection args at index 2 and 3 are recorded as path and type. The null
                // cursor is returned for every query.
                miniPrograms.add(args[2] + " type " + args[3]);
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Installs a WeChat the SDK accepts (its signing certificate, read from the SDK) with its provider. */
    static void installWeChat(Context context) throws Exception {
        // The signature the SDK checks is read from the SDK itself, so the fake package passes the
        // check.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(context.getPackageManager()).installPackage(weChat);
        // The list is cleared, so each test sees only its own launches.
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        miniPrograms.clear();
    }

    /** The shown text view whose whole text matches the regex, or null. */
    static TextView find(View view, String regex) {
        // A hidden view and all its children are skipped. The search is depth-first, and the first
        // match in child order wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // matches needs the whole text to fit the regex, not a part of it.
        if (view instanceof TextView && ((TextView) view).getText().toString().matches(regex)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), regex);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls the list down (or up) as a user does and lets the reply and the indicator finish. */
    protected void pull(SmartRefreshLayout layout, boolean down) {
        if (down) {
            layout.autoRefresh();
        } else {
            layout.autoLoadMore();
        }
        // 1 s lets the refresh animation start and send the request; the next 2 s let the finish
        // animation end, so the state is back to None.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, layout.getState());
    }
}
