/*
 * Removes the stored view from the window manager when tapped. The tapped view is ignored, so the
 * button can sit inside the view it removes.
 */
package app.keyboard.input;

import android.view.View;
import android.view.WindowManager;

public final class DismissViewClickListener implements View.OnClickListener {
    public final WindowManager windowManager;
    public final View view;

    public DismissViewClickListener(WindowManager windowManager, View view) {
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.windowManager.removeView(this.view);
    }
}
