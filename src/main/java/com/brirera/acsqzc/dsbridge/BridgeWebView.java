/*
 * Lets page script reach a registered Java object. call, the only method here marked for script,
 * queues invoke on the view's thread. invoke parses the JSON arguments, finds the target method by
 * reflection and passes it a handler that posts the answer back into the page. A call made before
 * addJavascriptObject fails and is only logged.
 */
package com.brirera.acsqzc.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * A WebView whose page script calls the methods of a registered object by name:
 * window._dsbridge.call("method", JSON.stringify({data: msg, callback: "fn"})) runs
 * method(Object msg, CompletionHandler handler) on the main thread, and handler.complete(value)
 * calls fn(value) in the page.
 */
public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";
    private Object javascriptObject;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "_dsbridge");
    }

    public void addJavascriptObject(Object object) {
        javascriptObject = object;
    }

    @JavascriptInterface
    public void call(final String method, final String args) {
        // Interface methods run on a WebView background thread; posting moves the work to the
        // view's UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                invoke(method, args);
            }
        });
    }

    private void invoke(String method, String args) {
        try {
            JSONObject json = new JSONObject(args);
            // A missing data key gives ""; otherwise msg is whatever the JSONObject holds, such as
            // a nested JSONObject, whose toString is JSON text.
            Object msg = json.has("data") ? json.get("data") : "";
            final String callback = json.optString("callback");
            Method target = javascriptObject.getClass().getMethod(method, Object.class, CompletionHandler.class);
            // Only methods marked @JavascriptInterface can be reached by name.
            if (!target.isAnnotationPresent(JavascriptInterface.class)) {
                return;
            }
            target.invoke(javascriptObject, msg, new CompletionHandler() {
                @Override
                public void complete(Object retValue) {
                    // Strings are quoted for script, e.g. ok becomes "ok" so fn("ok") runs; other
                    // values go in through String.valueOf, e.g. 5 gives fn(5).
                    final String value = retValue instanceof String ? JSONObject.quote((String) retValue) : String.valueOf(retValue);
                    if (!callback.isEmpty()) {
                        // complete may be called from a worker thread, so the evaluation is posted
                        // back to the UI thread.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                evaluateJavascript(callback + "(" + value + ")", null);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            // Bad JSON, a missing method or an exception from the target ends here, and the page
            // gets no answer.
            Log.e(TAG, method + " " + e);
        }
    }
}
