/*
 * Exercises the main feed against canned replies. Cached products show at launch, then page 1
 * replaces them and is written back to the cache. Scrolling to the footer loads pages until an
 * empty one arrives, and a refresh restarts at page 1. Taps open links or show an expired-coupon
 * dialog. The adapter's data holds three entries before the first product, so index 3 is the first
 * product and ten products count as 13.
 */
package com.brirera.acsqzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brirera.acsqzc.activity.SeedingMainActivity;
import com.brirera.acsqzc.adapter.GoodsListAdapter;
import com.brirera.acsqzc.util.HelpShopSharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SeedingMainActivityTest extends AppTestBase {

    /**
     * Both fields are set by startFeed, which row and the assertions depend on, so it must run
     * first.
     */
    private SeedingMainActivity activity;
    private RecyclerView recycler;

    private GoodsListAdapter startFeed() {
        activity = Robolectric.buildActivity(SeedingMainActivity.class).setup().get();
        recycler = findRecycler(activity.getWindow().getDecorView());
        return (GoodsListAdapter) recycler.getAdapter();
    }

    @Test
    public void feedShowsTheCacheThenPageOneThenLoadsMoreUntilAnEmptyPage() throws Exception {
        HelpShopSharedPreferencesUtils.getInstance().setString("seeding_data", products(1, "缓存商品"));
        // The page-1 reply blocks on this latch so the cached feed can be checked before page 1
        // arrives. This works only because replies are served off the main thread; otherwise setup
        // would never return.
        final CountDownLatch pageOne = new CountDownLatch(1);
        replies.put("mobile_check", body -> "{\"r\":1,\"toast\":1}");
        replies.put("products", body -> {
            switch (body.getString("page")) {
                case "1":
                    pageOne.await();
                    return products(1, "p1", "p2", "p3", "p4", "p5", "p6", "p7", "p8", "p9", "p10");
                case "2":
                    return products(1, "p11", "p12");
                default:
                    return products(1);
            }
        });
        final GoodsListAdapter adapter = startFeed();
        assertEquals("缓存商品", adapter.getAllData().get(3).getTitle());

        pageOne.countDown();
        // The ten products of page 1 plus the three leading entries give 13.
        idleMainUntil(() -> adapter.getCount() == 13);
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(3, adapter.getItemViewType(1));
        assertEquals("p1", adapter.getAllData().get(3).getTitle());
        // The fresh page 1 overwrites the cached feed.
        assertTrue(HelpShopSharedPreferencesUtils.getInstance().getString("seeding_data").contains("p10"));

        // Scrolled to the end, the footer asks for page 2, then page 3, which is empty and ends paging.
        final List<String> rows = new ArrayList<>();
        // The scroll repeats on every poll because each page arrives asynchronously and pushes the
        // footer further down. rows keeps the last snapshot for the checks that follow.
        idleMainUntil(() -> {
            recycler.scrollToPosition(adapter.getItemCount() - 1);
            rows.clear();
            rows.addAll(shownRows(recycler));
            return rows.get(rows.size() - 1).equals("我们是有底线的");
        });
        // 13 plus the two products of page 2 give 15; the empty page 3 adds nothing.
        assertEquals(15, adapter.getCount());
        // The footer is the last row, so the row before it is the last product.
        assertEquals("p12", rows.get(rows.size() - 2));
        List<String> pages = new ArrayList<>();
        for (JSONObject body : sent("products")) {
            pages.add(body.getString("page"));
        }
        assertEquals("[1, 2, 3]", pages.toString());

        // A pull to refresh starts again from page 1, and the spinner stops when it has come.
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) recycler.getParent();
        // Turning the spinner on first lets the wait below detect that the refresh reply turned it
        // off.
        swipe.setRefreshing(true);
        activity.onRefresh();
        idleMainUntil(() -> !swipe.isRefreshing());
        assertEquals(13, adapter.getCount());
        // Requests 0 to 2 were pages 1, 2 and 3, so index 3 is the refresh, back at page 1.
        assertEquals("1", sent("products").get(3).getString("page"));

        JSONObject check = sent("mobile_check").get(0);
        // The brand is sent lower-cased, and the reply with toast 1 leaves mobile_state stored as
        // true.
        assertEquals(Build.BRAND.toLowerCase(), check.getString("mobile"));
        assertTrue(HelpShopSharedPreferencesUtils.getInstance().getBoolean("mobile_state"));
    }

    @Test
    public void tappedProductOrBannerOpensItsLinkOrTellsTheCouponExpired() throws Exception {
        // Page 1 carries two products plus a banner array added to the same JSON; every other page
        // is empty.
        replies.put("products", body -> !body.getString("page").equals("1") ? products(1) : new JSONObject(products(1, "好券", "过期"))
                .put("banner", new JSONObject("{\"banner\":[{\"title\":\"横幅\",\"deeplink\":\"item:横幅\"}]}").getJSONArray("banner")).toString());
        // Only the expired product's sku_id gets r 0; every other product gets a coupon link built
        // from its sku_name.
        replies.put("product_info", body -> body.getString("sku_id").equals("item:过期")
                ? "{\"r\":0}" : "{\"r\":1,\"deeplink\":\"taobao://coupon/" + body.getString("sku_name") + "\"}");
        final GoodsListAdapter adapter = startFeed();
        // The two products plus the three leading entries give 5.
        idleMainUntil(() -> adapter.getCount() == 5);

        row(3).performClick();
        assertEquals("taobao://coupon/好券", nextOpenedLink().getDataString());
        assertEquals("好券", sent("product_info").get(0).getString("sku_name"));

        ViewPager banner = row(0).findViewById(R.id.vp_banner);
        // A banner click goes through the same product_info lookup, giving a link built from the
        // banner title.
        banner.getChildAt(0).performClick();
        assertEquals("taobao://coupon/横幅", nextOpenedLink().getDataString());

        row(4).performClick();
        // A reply with r 0 shows a dialog instead of opening a link. The wait targets the dialog's
        // text view because the dialog appears only after the reply.
        idleMainUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_version_info) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_version_info)).getText().toString().contains("失效"));
    }

    /**
     * shownRows runs first to lay the list out, since findViewHolderForAdapterPosition returns
     * null for a position with no bound view.
     */
    private View row(int position) {
        shownRows(recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * It is package-static so SearchGoodsActivityTest can reuse it. It polls the application's
     * started activities because the link opens only after an asynchronous reply. The one-element
     * array lets the lambda store what it found.
     */
    static Intent nextOpenedLink() throws InterruptedException {
        final Intent[] started = new Intent[1];
        idleMainUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        return started[0];
    }
}
