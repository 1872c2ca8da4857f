/*
 * Restarts the purchase screen's auto-scrolling banner list in the forward direction and turns on
 * looping and touch.
 */
package app.launch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aldavik.arabickeybaord.activities.RemoveAdsPurchaseActivity;
import com.aldavik.arabickeybaord.common.AutoScrollRecyclerView;

import java.util.Objects;

public final class EnableScrollRunnable implements Runnable {
    
    @Override
    public final void run() {
        AutoScrollRecyclerView recyclerView = activity.bannerList;
        Objects.requireNonNull(recyclerView);
        recyclerView.reverse = false;
        // reverse is cleared before it is applied to the layout manager below, so the list always
        // lays out forward.
        recyclerView.running = true;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).setReverseLayout(recyclerView.reverse);
        } else {
            // Any manager that is not a LinearLayoutManager is cast to StaggeredGridLayoutManager.
            // A null manager skips the call; any other type throws ClassCastException.
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            if (manager != null) {
                manager.setReverseLayout(recyclerView.reverse);
            }
        }
        // Scrolling starts before looping and touch are enabled.
        recyclerView.startScroll();
        activity.bannerList.setLoopEnabled(true);
        activity.bannerList.setCanTouch(true);
    }
    
    public final RemoveAdsPurchaseActivity activity;
    
    public EnableScrollRunnable(RemoveAdsPurchaseActivity activity) {
        this.activity = activity;
    }
}
