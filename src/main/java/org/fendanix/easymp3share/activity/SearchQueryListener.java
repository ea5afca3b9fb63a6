/*
 * Passes each search text change to the main fragment's song filter; returning false leaves submit
 * and change handling to the SearchView's defaults.
 */
package org.fendanix.easymp3share.activity;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final MainActivity mainActivity;

    SearchQueryListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mainActivity.getMainFragment().filterSongs(newText);
        return false;
    }
}
