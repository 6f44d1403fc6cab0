/*
 * Builds its own refresh layout and list, both filling this frame, and forwards the layout
 * manager, adapter and scroll listeners to the list. Pull-to-refresh stays off until a refresh
 * listener is set. The one observer follows whichever adapter is current, so only that adapter's
 * changes end the spinner.
 */
package com.brirera.acsqzc.samoneasyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brirera.acsqzc.samoneasyrecyclerview.samonswipe.SamonSwipeRefreshLayout;

/**
 * A RecyclerView inside a pull-to-refresh layout. The refresh spinner stops as soon as the
 * adapter's data changes.
 */
public class SamonEasyRecyclerView extends FrameLayout {
    private final SamonSwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    public SamonEasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SamonSwipeRefreshLayout(context);
        swipeRefreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Dropping the observer from the old adapter stops that adapter from ending the spinner;
        // setting the same adapter again unregisters first, so the re-register does not throw.
        // adapter must be non-null.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().unregisterAdapterDataObserver(observer);
        }
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void setRefreshListener(SamonSwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(listener);
    }
}
