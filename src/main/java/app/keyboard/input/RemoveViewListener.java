/*
 * Removes the overlay view it was built with from the window manager when clicked, whatever view
 * reported the click.
 */
package app.keyboard.input;

import android.view.View;
import android.view.WindowManager;

public final class RemoveViewListener implements View.OnClickListener {
    public final WindowManager windowManager;
    public final View overlayView;

    public RemoveViewListener(WindowManager windowManager, View view) {
        this.windowManager = windowManager;
        this.overlayView = view;
    }

    @Override
    public final void onClick(View view) {
        // WindowManager throws IllegalArgumentException for a view that is not attached, so this
        // works only while the overlay is still shown.
        this.windowManager.removeView(this.overlayView);
    }
}
