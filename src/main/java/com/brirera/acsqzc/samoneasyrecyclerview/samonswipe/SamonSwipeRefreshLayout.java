/*
 * A SwipeRefreshLayout made only from code; its listener interface extends the library's, so
 * listeners of this type go straight to setOnRefreshListener.
 */
package com.brirera.acsqzc.samoneasyrecyclerview.samonswipe;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SamonSwipeRefreshLayout extends SwipeRefreshLayout {
    public SamonSwipeRefreshLayout(Context context) {
        super(context);
    }

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
        void onRefresh();
    }
}
