/*
 * Drives the array adapter's load-more footer through a real RecyclerView. With a listener set, a
 * shown loading footer calls it once per data change. Stop swaps in the no-more footer, and pause
 * removes the footer and stops asking. Item clicks report their adapter position. The listener
 * call lands only after the main looper idles, so every count check follows an idle.
 */
package com.brirera.acsqzc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirera.acsqzc.hodel.GoodsFourHodel;
import com.brirera.acsqzc.model.SeedingModel;
import com.brirera.acsqzc.samoneasyrecyclerview.samonadapter.SamonBaseViewHolder;
import com.brirera.acsqzc.samoneasyrecyclerview.samonadapter.SamonRecyclerArrayAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SamonRecyclerArrayAdapterTest extends AppTestBase {

    @Test
    public void footerAsksOncePerChangeAndFollowsStopPauseAndMore() {
        Context context = RuntimeEnvironment.getApplication();
        // Every item uses view type 3 and the same holder, so the test isolates the footer logic.
        SamonRecyclerArrayAdapter<SeedingModel.ProductsBean> adapter = new SamonRecyclerArrayAdapter<SeedingModel.ProductsBean>(context) {
            @Override
            public SamonBaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GoodsFourHodel(parent);
            }

            @Override
            public int getViewType(int position) {
                return 3;
            }
        };
        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(adapter);
        adapter.addAll(Arrays.asList(new SeedingModel.ProductsBean(), new SeedingModel.ProductsBean()));
        adapter.setNoMore(R.layout.view_no_more_item_one);
        // Setting a no-more layout alone adds no footer row, so the count stays at the two items.
        assertEquals(2, adapter.getItemCount());

        AtomicInteger asked = new AtomicInteger();
        adapter.setMore(R.layout.view_more, asked::incrementAndGet);
        assertEquals("正在加载…", last(shownRows(recycler)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked.get());
        adapter.notifyDataSetChanged();
        // notifyDataSetChanged rebinds the footer but does not count as a data change here, so the
        // listener is not called again.
        shownRows(recycler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a shown footer asks once until the data changes", 1, asked.get());
        // Adding an item is the change that rearms the footer, so the next shown footer asks again
        // and the count reaches 2.
        adapter.addAll(Arrays.asList(new SeedingModel.ProductsBean()));
        shownRows(recycler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, asked.get());

        adapter.stopMore();
        assertEquals("我们是有底线的", last(shownRows(recycler)));
        adapter.pauseMore();
        // The three empty strings are the three item rows, which yield no text; the footer is gone
        // entirely.
        assertEquals("item rows, and no footer", "[, , ]", shownRows(recycler).toString());
        shadowOf(Looper.getMainLooper()).idle();
        // A paused footer does not ask, so the count stays at 2 after idling.
        assertEquals(2, asked.get());

        AtomicInteger clicked = new AtomicInteger(-1);
        adapter.setOnItemClickListener(clicked::set);
        // Child 1 is the second item row, and the listener receives its adapter position, 1.
        recycler.getChildAt(1).performClick();
        assertEquals(1, clicked.get());
    }

    private static String last(List<String> rows) {
        return rows.get(rows.size() - 1);
    }
}
