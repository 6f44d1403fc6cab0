/*
 * turnPage reposts itself every INTERVAL milliseconds on this view's message queue. The owner
 * starts it with onResume and stops it with onPause or onDestroy.
 */
package com.brirera.acsqzc.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to its next page by itself, back to the first after the last.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final long INTERVAL = 3000;
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With no adapter or a single page nothing turns, but the timer keeps running.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps with modulo, e.g. with 3 pages, page 2 goes to 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        // Removing first keeps repeated onResume calls from running two timers at once.
        removeCallbacks(turnPage);
        postDelayed(turnPage, INTERVAL);
    }

    public void onPause() {
        removeCallbacks(turnPage);
    }

    public void onDestroy() {
        removeCallbacks(turnPage);
    }
}
