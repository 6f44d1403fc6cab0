/*
 * Opens the web screen with a url and title, then calls the bridge object that page scripts reach
 * as _dsbridge, one method at a time, and checks what each call does in the app. Server replies
 * are set per path before the screen starts.
 */
package com.brirera.acsqzc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.brirera.acsqzc.activity.AczkWebViewActivity;
import com.brirera.acsqzc.activity.SeedingMainActivity;
import com.brirera.acsqzc.dsbridge.BridgeWebView;
import com.brirera.acsqzc.util.HelpShopSharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class AczkWebViewActivityTest extends AppTestBase {

    @Test
    public void pageCallsReachTheAppAndGetTheirAnswers() throws Exception {
        // The link echoes the sku_id sent, so the coupon call below proves the app asked
        // product_info with the page's deeplink item1 as that id.
        replies.put("product_info", body -> "{\"r\":1,\"deeplink\":\"taobao://coupon/" + body.getString("sku_id") + "\"}");
        replies.put("sign_in", body -> "{\"r\":1,\"days\":4,\"points\":130}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AczkWebViewActivity.class)
                .putExtra("url", "http://shop.example/weixin/tb/pd/lp").putExtra("title", "积分兑换");
        AczkWebViewActivity activity = Robolectric.buildActivity(AczkWebViewActivity.class, intent).setup().get();
        assertEquals("积分兑换", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        final ShadowWebView web = shadowOf((BridgeWebView) activity.findViewById(R.id.web_view));
        assertEquals("http://shop.example/weixin/tb/pd/lp", web.getLastLoadedUrl());
        BridgeWebView bridge = (BridgeWebView) web.getJavascriptInterface("_dsbridge");

        bridge.call("open_discount_coupon", "{\"data\":{\"deeplink\":\"item1\",\"title\":\"商品\"}}");
        assertEquals("taobao://coupon/item1", SeedingMainActivityTest.nextOpenedLink().getDataString());

        bridge.call("response_points", "{\"data\":\"300\"}");
        bridge.call("jump_to_index", "{}");
        // Runs the work the bridge calls left queued on the main looper before checking the stored
        // points and the started feed screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("300", HelpShopSharedPreferencesUtils.getInstance().getString("user_points"));
        assertEquals(SeedingMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        bridge.call("zc_open_accessiblity", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        // tv_but2 is the dialog button that goes on; it must open the system accessibility
        // settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_but2).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        bridge.call("zc_open_sign_in", "{\"data\":{},\"callback\":\"onSigned\"}");
        // The sign-in reply comes on a background thread, so the loop idles until the page has
        // been sent script; the reply JSON goes to the named callback as one escaped string.
        idleMainUntil(() -> web.getLastEvaluatedJavascript() != null);
        assertEquals("onSigned(\"{\\\"r\\\":1,\\\"days\\\":4,\\\"points\\\":130}\")", web.getLastEvaluatedJavascript());
    }
}
