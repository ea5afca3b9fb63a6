/*
 * Maps the chosen drawer menu item to a numeric sort code, hands the code to the main fragment,
 * and then closes the drawer.
 */
package org.fendanix.easymp3share.activity;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import org.fendanix.easymp3share.R;

class SortMenuListener implements NavigationView.OnNavigationItemSelectedListener {

    final MainActivity mainActivity;

    SortMenuListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Items sort2 to sort6 give codes 1 to 5, and any other item gives 0.
        int sort;
        switch (menuItem.getItemId()) {
            case R.id.sort2:
                sort = 1;
                break;
            case R.id.sort3:
                sort = 2;
                break;
            case R.id.sort4:
                sort = 3;
                break;
            case R.id.sort5:
                sort = 4;
                break;
            case R.id.sort6:
                sort = 5;
                break;
            default:
                sort = 0;
                break;
        }

        mainActivity.getMainFragment().performMenuAction(sort);
        mainActivity.drawerLayout.closeDrawers();
        // Returning true marks the item as handled, so the navigation view shows it as selected.
        return true;
    }
}
