/*
 * Recolors the main toolbar while the navigation drawer slides, but only when songs are selected:
 * any opening offset restores the primary colors, and a fully closed drawer brings the selection
 * colors back.
 */
package org.fendanix.easymp3share.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import org.fendanix.easymp3share.Singleton;

class DrawerListener implements DrawerLayout.DrawerListener {

    final MainActivity mainActivity;

    DrawerListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (Singleton.getInstance().getSelection().getSelected().size() > 0) {
            // The offset is 0 only when the drawer is fully closed, so even a slight opening
            // switches to primary colors.
            if (slideOffset > 0) {
                mainActivity.resetToolbarColor();
            } else {
                mainActivity.applySelectedColors();
            }
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
