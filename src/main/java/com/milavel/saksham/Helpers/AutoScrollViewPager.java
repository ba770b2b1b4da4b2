/*
 * Advances a ViewPager on a timer by reposting one Runnable to a main-thread Handler.
 * startAutoScroll clears any pending post before scheduling, so calling it twice leaves only one
 * post pending. A finger down (when enabled) or detaching from the window removes the post and
 * clears the flag, and only another startAutoScroll resumes scrolling.
 */
package com.milavel.saksham.Helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page every interval once startAutoScroll() is called. With
 * cycle on, the last page is followed by the first. A touch can stop it for good.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds both before the first turn and between turns.
     */
    private long interval = 1500;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScroll = false;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Ends the chain without reposting when scrolling was turned off or no adapter is set.
            if (!autoScroll || getAdapter() == null) return;
            int count = getAdapter().getCount();
            int item = getCurrentItem() + 1;
            if (item >= count) {
                if (!cycle) {
                    autoScroll = false;
                    return;
                }
                // With cycle off, reaching the last page clears the flag and stops without
                // reposting.
                item = 0;
            }
            // Wrapping to 0 passes smoothScroll false, so the pager jumps back instead of sliding
            // across every page; with a count of 0 nothing is set but the timer keeps reposting.
            if (count > 0) setCurrentItem(item, item != 0);
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    private void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture stops scrolling, and nothing restarts it
        // automatically.
        if (stopScrollWhenTouch && ev.getActionMasked() == MotionEvent.ACTION_DOWN) stopAutoScroll();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
