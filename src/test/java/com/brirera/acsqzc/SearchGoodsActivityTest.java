/*
 * Follows a search from the feed header into the search screen. The query typed in the feed
 * travels with the started intent. The search screen lists only the matching product, followed by
 * the no-more footer. Tapping the match opens the coupon link fetched for it.
 */
package com.brirera.acsqzc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirera.acsqzc.activity.SearchGoodsActivity;
import com.brirera.acsqzc.activity.SeedingMainActivity;
import com.brirera.acsqzc.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchGoodsActivityTest extends AppTestBase {

    @Test
    public void searchFromTheFeedHeaderListsMatchesAndOpensOne() throws Exception {
        // Only page 1 of the feed has products; later pages are empty.
        replies.put("products", body -> body.getString("page").equals("1") ? products(1, "蓝牙耳机", "水杯") : products(1));
        // Only the typed query returns a product and any other text returns an empty page, so a
        // row appearing proves the query reached the search request.
        replies.put("search_product", body -> body.getString("search_info").equals("耳机") ? products(1, "蓝牙耳机") : products(1));
        replies.put("product_info", body -> "{\"r\":1,\"deeplink\":\"taobao://coupon/" + body.getString("sku_name") + "\"}");
        SeedingMainActivity feed = Robolectric.buildActivity(SeedingMainActivity.class).setup().get();
        final RecyclerView feedList = findRecycler(feed.getWindow().getDecorView());
        // The feed's first page must be shown before the search box in its header is used.
        idleMainUntil(() -> shownRows(feedList).contains("水杯"));
        ((EditText) feed.findViewById(R.id.et_search)).setText("耳机");
        feed.findViewById(R.id.tv_search).performClick();
        Intent search = shadowOf(feed).getNextStartedActivity();
        assertEquals(SearchGoodsActivity.class.getName(), search.getComponent().getClassName());

        SearchGoodsActivity activity = Robolectric.buildActivity(SearchGoodsActivity.class, search).setup().get();
        // The search screen's title is the app name, not the query.
        assertEquals(CommonUtil.appName, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        final RecyclerView list = findRecycler(activity.getWindow().getDecorView());
        idleMainUntil(() -> shownRows(list).size() == 2);
        // The single match is followed by the end-of-list footer text.
        assertEquals("[蓝牙耳机, 我们是有底线的]", shownRows(list).toString());

        list.getChildAt(0).performClick();
        assertEquals("taobao://coupon/蓝牙耳机", SeedingMainActivityTest.nextOpenedLink().getDataString());
    }
}
