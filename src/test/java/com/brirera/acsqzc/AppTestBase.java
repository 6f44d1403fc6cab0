/*
 * Each test gets its own MockWebServer, and base_url points the app at it from before the test
 * until after it. The dispatcher logs every request and answers with the Reply registered for its
 * path, so tests set replies first, then drive screens and read what was sent with sent. Static
 * helpers idle the main looper until a condition holds, build page replies, and find and lay out a
 * list to read its rows.
 */
package com.brirera.acsqzc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app pointed (base_url) at a MockWebServer whose replies the tests give per path, and helpers
 * to wait for replies and read what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final MockWebServer server = new MockWebServer();
    /** path (without "/") -> reply to the request's JSON body */
    protected final Map<String, Reply> replies = new ConcurrentHashMap<>();
    /** "path body" of every request, in order */
    protected final List<String> requests = new CopyOnWriteArrayList<>();

    protected interface Reply {
        String apply(JSONObject body) throws Exception;
    }

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath starts with a slash, so /products gives the key products; a query string
                // would stay in the key.
                String path = request.getPath().substring(1);
                String body = request.getBody().readUtf8();
                requests.add(path + " " + body);
                Reply reply = replies.get(path);
                try {
                    // A path with no Reply gets 404 before its body is parsed; a body that is not
                    // a JSON object, or a Reply that throws, gets 500.
                    return reply == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(reply.apply(new JSONObject(body)));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start();
        // Set after start, as the url needs the port the server took; screens started after this
        // send their requests here.
        System.setProperty("base_url", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("base_url");
        server.shutdown();
    }

    /** Runs the main looper until cond holds; replies arrive from background threads. */
    protected static void idleMainUntil(BooleanSupplier cond) throws InterruptedException {
        // Each round idles the main looper, tests cond, and only then checks the 5000 ms deadline,
        // sleeping 10 ms between rounds so background replies can arrive.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** The bodies sent to path, in order. */
    protected List<JSONObject> sent(String path) throws Exception {
        List<JSONObject> bodies = new ArrayList<>();
        for (String request : requests) {
            // The trailing space keeps one path from matching another it prefixes, and the text
            // after it is the JSON body.
            if (request.startsWith(path + " ")) {
                bodies.add(new JSONObject(request.substring(path.length() + 1)));
            }
        }
        return bodies;
    }

    /**
     * products(1, "a") gives r 1 and one product titled a with deeplink item:a; with no titles the
     * reply holds only r and no products key.
     */
    protected static String products(int r, String... titles) throws Exception {
        JSONObject model = new JSONObject().put("r", r);
        for (String title : titles) {
            model.append("products", new JSONObject().put("title", title).put("deeplink", "item:" + title));
        }
        return model.toString();
    }

    protected static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out as a screen of 480 x 800 would and returns the texts of its shown rows. */
    protected static List<String> shownRows(RecyclerView recycler) {
        // Measuring and laying out by hand makes the list bind the rows that fit, which is also
        // when a shown more footer asks for the next page; rows that are not TextViews read as
        // empty text.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString() : "");
        }
        return rows;
    }
}
