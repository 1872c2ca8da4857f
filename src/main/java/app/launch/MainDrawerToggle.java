/*
 * Drawer toggle that adds two things to the usual ActionBarDrawerToggle behaviour: it shifts the
 * owning activity's main layout sideways as the drawer slides, and it refreshes the options menu
 * when the drawer fully opens or closes. On every slide it reads the activity's mainLayout and
 * drawerLayout fields, so both must be set before the drawer is first dragged.
 */
package app.launch;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.aldavik.arabickeybaord.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainDrawerToggle extends ActionBarDrawerToggle {
    public final MainActivity activity;

    /**
     * openDescRes and closeDescRes are string resources that the base class uses for the open and
     * close accessibility descriptions.
     */
    public MainDrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, int openDescRes, int closeDescRes) {
        super(activity, drawerLayout, openDescRes, closeDescRes);
        this.activity = mainActivity;
    }

    // Moves the main content along with the sliding drawer.
    @Override
    public void onDrawerSlide(View view, float offset) {
        if (view != null) {
            super.onDrawerSlide(view, offset);
            LinearLayout mainLayout = this.activity.mainLayout;
            if (mainLayout != null) {
                // offset runs from 0 when closed to 1 when open, so a 300-pixel drawer at offset
                // 0.5 moves the content 150 pixels.
                mainLayout.setTranslationX(offset * view.getWidth());
                DrawerLayout drawer = this.activity.drawerLayout;
                if (drawer != null) {
                    // The drawer is raised and a layout pass is requested so that it stays drawn
                    // above the shifted content.
                    drawer.bringChildToFront(view);
                    DrawerLayout layout = this.activity.drawerLayout;
                    if (layout != null) {
                        layout.requestLayout();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
            } else {
                // A missing layout throws instead of silently skipping the shift.
                Intrinsics.throwUninitializedPropertyAccessException("llMainLayout");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "drawerView");
            throw null;
        }
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        // Makes onPrepareOptionsMenu run again, so menu items can reflect the new drawer state.
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        this.activity.invalidateOptionsMenu();
    }
}
