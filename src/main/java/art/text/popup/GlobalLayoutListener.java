/*
 * Resizes the popup to match its anchor view whenever the anchor's layout changes. The size is
 * stored for the next showing and pushed through update to a popup that is already on screen.
 */
package art.text.popup;

import android.view.ViewTreeObserver;

/**
 * Keeps the popup the size of its anchor, the keyboard view.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ArtTextAdapter popup;

    public GlobalLayoutListener(ArtTextAdapter popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        int width = popup.anchor.getWidth();
        int height = popup.anchor.getHeight();
        // A zero width or height, as an anchor not yet laid out reports, is skipped so the popup
        // keeps its last size.
        if (width > 0 && height > 0) {
            popup.setWidth(width);
            popup.setHeight(height);
            if (popup.isShowing()) {
                popup.update(width, height);
            }
        }
    }
}
