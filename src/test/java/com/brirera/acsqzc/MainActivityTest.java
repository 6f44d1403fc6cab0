/*
 * Starts the launcher screen under the test runner against the mock server and checks first-start
 * consent, the feed tab and its product links, load-more when page 1 replies late, declining,
 * later starts, and the profile tab with its links and consent revoking. Given consent is kept as
 * the new_user preference, so tests that start past it set that first.
 */
package com.brirera.acsqzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirera.acsqzc.activity.AczkWebViewActivity;
import com.brirera.acsqzc.activity.IntegralListActivity;
import com.brirera.acsqzc.activity.MainActivity;
import com.brirera.acsqzc.activity.SeedingIntimityActivity;
import com.brirera.acsqzc.activity.SeedingSettingActivity;
import com.brirera.acsqzc.activity.SeedingWinRecordActivity;
import com.brirera.acsqzc.activity.ServiceActivity;
import com.brirera.acsqzc.adapter.GoodsListAdapter;
import com.brirera.acsqzc.util.HelpShopSharedPreferencesUtils;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    @Before
    public void feedReplies() {
        // Replies every test starts with: page 1 holds one product, later pages none, and
        // product_info one fixed link.
        replies.put("mobile_check", body -> "{\"r\":1,\"toast\":0}");
        replies.put("products", body -> body.getString("page").equals("1") ? products(1, "首页商品") : products(1));
        replies.put("product_info", body -> "{\"r\":1,\"deeplink\":\"taobao://coupon/1\"}");
    }

    @Test
    public void firstStartAsksForConsentThenShowsTheFeedTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no consent stored, the consent dialog shows and no tab fragment is added yet.
        assertTrue(((TextView) dialog.findViewById(R.id.title)).getText().toString().startsWith("请先同意"));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        dialog.findViewById(R.id.tv_but2).performClick();
        // Agreeing stores new_user true and only then builds the tabs and asks for the feed.
        assertTrue(HelpShopSharedPreferencesUtils.getInstance().getBoolean("new_user"));
        final RecyclerView feed = findRecycler(activity.findViewById(R.id.fl_content));
        idleMainUntil(() -> shownRows(feed).contains("首页商品"));
        assertEquals(View.VISIBLE, activity.getSupportFragmentManager().getFragments().get(0).getView().getVisibility());

        // The feed tab opens products with the application context.
        shownRows(feed);
        // Position 2 is the first product, after the feed's two placeholder rows; the holder
        // exists only for rows laid out by the shownRows call before it.
        feed.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = SeedingMainActivityTest.nextOpenedLink();
        assertEquals("taobao://coupon/1", opened.getDataString());
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses it.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void loadMoreDuringPageOneStillAsksForPageTwoNext() throws Exception {
        // Consent given and a cached page with one product, so the feed shows the cache while page
        // 1 is requested.
        HelpShopSharedPreferencesUtils.getInstance().setBoolean("new_user", true);
        HelpShopSharedPreferencesUtils.getInstance().setString("seeding_data", products(1, "缓存商品"));
        // Each page-1 reply waits in the server thread for one permit from the test, so the test
        // decides when it arrives; other pages answer at once with no products.
        final Semaphore replied = new Semaphore(0);
        // asked counts every products request; pageOnes numbers the page-1 replies, so they read
        // 首页1 then 首页2.
        final AtomicInteger asked = new AtomicInteger();
        final AtomicInteger pageOnes = new AtomicInteger();
        replies.put("products", body -> {
            asked.incrementAndGet();
            if (!body.getString("page").equals("1")) {
                return products(1);
            }
            replied.acquire();
            return products(1, "首页" + pageOnes.incrementAndGet());
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView feed = findRecycler(activity.findViewById(R.id.fl_content));
        final GoodsListAdapter adapter = (GoodsListAdapter) feed.getAdapter();
        // The cached list is short, so load-more asks again before page 1 has come.
        idleMainUntil(() -> {
            shownRows(feed);
            return asked.get() == 2;
        });
        // The second request, from load-more, still asks for page 1, as no page-1 reply has come.
        assertEquals("1", sent("products").get(1).getString("page"));
        for (final String title : new String[]{"首页1", "首页2"}) {
            // Lets one waiting page-1 reply through and waits until its product is last in the
            // adapter.
            replied.release();
            idleMainUntil(() -> title.equals(adapter.getAllData().get(adapter.getCount() - 1).getTitle()));
            // Each page-1 reply replaces the list: two placeholders and its product.
            assertEquals(3, adapter.getCount());
        }
        // Only after both page-1 replies have landed does load-more ask for the next page, which
        // is page 2.
        idleMainUntil(() -> {
            shownRows(feed);
            return asked.get() == 3;
        });
        assertEquals("2", sent("products").get(2).getString("page"));
    }

    @Test
    public void decliningConsentFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tv_button is the consent dialog's decline button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartGoesStraightIn() {
        HelpShopSharedPreferencesUtils.getInstance().setBoolean("new_user", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Dialogs may still show, but none carries the consent dialog's title view.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull(shown.findViewById(R.id.title));
        }
        // Both tab fragments are added at once, with no consent step.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void profileShowsStoredValuesOpensItsScreensAndRevokesConsent() {
        HelpShopSharedPreferencesUtils.getInstance().setBoolean("new_user", true);
        HelpShopSharedPreferencesUtils.getInstance().setString("user_mobile", "13800000000");
        HelpShopSharedPreferencesUtils.getInstance().setString("user_points", "120");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_my).performClick();
        // The profile tab shows the stored mobile in place of the login prompt, and the stored
        // points.
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_to_login)).getText().toString());
        assertEquals("120", ((TextView) activity.findViewById(R.id.tv_gode_size)).getText().toString());

        // Points stored elsewhere show when the tab is shown again.
        HelpShopSharedPreferencesUtils.getInstance().setString("user_points", "300");
        // Leaving the tab and coming back is what makes it read the preferences again.
        activity.findViewById(R.id.tv_tab_home).performClick();
        activity.findViewById(R.id.tv_tab_my).performClick();
        assertEquals("300", ((TextView) activity.findViewById(R.id.tv_gode_size)).getText().toString());

        // Logged out elsewhere: the login prompt comes back.
        HelpShopSharedPreferencesUtils.getInstance().setString("user_mobile", "");
        activity.findViewById(R.id.tv_tab_home).performClick();
        activity.findViewById(R.id.tv_tab_my).performClick();
        assertEquals("未登录", ((TextView) activity.findViewById(R.id.tv_to_login)).getText().toString());

        assertStarts(activity, R.id.tv_to_look, IntegralListActivity.class, null);
        assertStarts(activity, R.id.iv_to_setting, SeedingSettingActivity.class, null);
        assertStarts(activity, R.id.rl_invite_friend, SeedingWinRecordActivity.class, null);
        assertStarts(activity, R.id.tv_service, ServiceActivity.class, null);
        assertStarts(activity, R.id.tv_privacy, SeedingIntimityActivity.class, null);
        assertStarts(activity, R.id.rl_score, AczkWebViewActivity.class, "积分兑换");
        assertStarts(activity, R.id.tv_to_goods, AczkWebViewActivity.class, "积分兑换");
        assertStarts(activity, R.id.tv_shengqian, AczkWebViewActivity.class, "每日种草攻略");

        // Each of two revoke dialogs closes itself.
        activity.findViewById(R.id.tv_cancle_privacy).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.tv_cancle_privacy).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // Confirming in the first dialog revokes consent, shows the toast and closes only that
        // dialog; the second stays until its own cancel button.
        first.findViewById(R.id.tv_but2).performClick();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertEquals("已撤销", ShadowToast.getTextOfLatestToast());
        assertFalse(HelpShopSharedPreferencesUtils.getInstance().getBoolean("new_user"));
        second.findViewById(R.id.tv_button).performClick();
        assertFalse(second.isShowing());
    }

    private static void assertStarts(MainActivity activity, int id, Class<?> screen, String title) {
        activity.findViewById(id).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(title, started.getStringExtra("title"));
        if (title != null) {
            assertTrue(started.getStringExtra("url").startsWith("http://shop.example/"));
        }
    }
}
