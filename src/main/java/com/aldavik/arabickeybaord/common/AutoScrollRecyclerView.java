/*
 * Scrolls a RecyclerView by itself by posting a Runnable to the view every 16 ms. Each run moves
 * scrollSpeed pixels along whichever axis the layout manager scrolls. At the end it either keeps
 * ticking without moving or, with loop set, jumps back to the start. running must be true when
 * startScroll is called, and the loop reposts itself until the view is detached. Touches reach the
 * list only after setCanTouch(true).
 */
package com.aldavik.arabickeybaord.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls itself by scrollSpeed pixels a frame while running; with loop enabled it
 * jumps back to the first item at the end. Touch is ignored unless enabled.
 */
public class AutoScrollRecyclerView extends RecyclerView {
    private static final long FRAME_MS = 16;
    public int scrollSpeed = 2;
    public boolean reverse;
    public boolean running;
    private boolean loop;
    private boolean canTouch;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            final LayoutManager manager = getLayoutManager();
            // Returning here skips the repost, so clearing running ends the loop at the next tick.
            if (!running || manager == null || getAdapter() == null) {
                return;
            }
            final boolean horizontal = manager.canScrollHorizontally();
            // reverse flips the sign: a speed of 2 becomes -2 and scrolls back toward the first
            // item.
            final int delta = reverse ? -scrollSpeed : scrollSpeed;
            final boolean more = horizontal ? canScrollHorizontally(delta) : canScrollVertically(delta);
            if (more) {
                scrollBy(horizontal ? delta : 0, horizontal ? 0 : delta);
            } else if (loop && getAdapter().getItemCount() > 0) {
                // Forward wraps to position 0; reverse wraps to the last item, count - 1.
                scrollToPosition(reverse ? getAdapter().getItemCount() - 1 : 0);
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScroll() {
        // Removing first keeps repeated calls from stacking several loops that would each scroll
        // every frame.
        removeCallbacks(step);
        postDelayed(step, FRAME_MS);
    }

    public void setLoopEnabled(boolean loop) {
        this.loop = loop;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // With touch off both overrides return false, so the list neither intercepts nor handles
        // gestures and the parent gets them.
        return canTouch && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return canTouch && super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reposting so the Runnable no longer runs on a view that has left its window.
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
