/*
 * Checks the song list screen: the storage permission flow, row contents, selection by tapping,
 * search, the six drawer sort orders, and toolbar colours that follow the selection and the
 * drawer. The tests drive the activity through option items, the navigation menu and the search
 * view. They read titles and colours back from the views after idle() has let layout and
 * animations finish.
 */
package org.fendanix.easymp3share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class SongJobsTest extends AppTest {

    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Resolves a colour resource to the ARGB int that the views report.
     */
    private int color(int id) {
        return ContextCompat.getColor(activity, id);
    }

    private int toolbarColor() {
        // The toolbar background is read as a ColorDrawable so its int colour can be compared with
        // color().
        return ((ColorDrawable) view(R.id.toolbar_actionbar).getBackground()).getColor();
    }

    private void answerPermission(int result) {
        // Only the storage permission is asked for, so one result answers it; the request code is
        // passed back unchanged so the app can match it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {result});
        idle();
    }

    @Test
    public void permissionDeniedShowsNoticeAndIsAskedAgainAfterStop() throws Exception {
        // Denying before start() overrides the grant made in installDevice, so the app asks at
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        start();
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals(View.VISIBLE, view(R.id.textNoPermission).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
        // A menu action while permission is denied gives a snackbar instead of loading.
        activity.getMainFragment().performMenuAction(0);
        idle();
        assertEquals("Permission denied", snackbar());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // After the grant, a full stop and restart makes the app check again, and the six sample
        // songs load.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(View.GONE, view(R.id.textNoPermission).getVisibility());
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(6, list().getAdapter().getItemCount());
    }

    @Test
    public void songListShowsOneCardPerSongAndSkipsMessengerAudio() throws Exception {
        start();
        assertEquals(6, list().getAdapter().getItemCount());
        View row = row(0);
        assertEquals("Anna Lind", ((TextView) row.findViewById(R.id.mp3Top)).getText());
        assertEquals("Blue River", ((TextView) row.findViewById(R.id.mp3Middle1)).getText());
        assertEquals("4.5 MB", ((TextView) row.findViewById(R.id.mp3Middle2)).getText());
        assertEquals("Northern Lights", ((TextView) row.findViewById(R.id.mp3Bottom1)).getText());
        // The size is in MB to one decimal and the duration is mm:ss, so 03:35 is 215000 ms.
        assertEquals("03:35", ((TextView) row.findViewById(R.id.mp3Bottom2)).getText());
        assertEquals(R.drawable.ic_default, shadowOf(((android.widget.ImageView)
                row.findViewById(R.id.tagImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingCardsSelectsThemAndBackClearsTheSelection() throws Exception {
        start();
        View card = row(1);
        // A tap toggles selection: the card and the toolbar take the selected colours, and the
        // title shows the count.
        card.performClick();
        idle();
        assertEquals(color(R.color.bg_selected), ((CardView) card).getCardBackgroundColor().getDefaultColor());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tagImageSelected).getVisibility());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.tagImage).getVisibility());
        assertEquals("1", toolbarTitle());
        assertEquals(color(R.color.toolbar_selected), toolbarColor());

        card.performClick();
        idle();
        assertEquals(color(R.color.white), ((CardView) card).getCardBackgroundColor().getDefaultColor());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tagImage).getVisibility());
        assertEquals("Easy MP3 Share", toolbarTitle());
        assertEquals(color(R.color.primary), toolbarColor());

        // Select all sets the title to the full count of six.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_select_all));
        assertEquals("6", toolbarTitle());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_deselect_all));
        assertEquals("Easy MP3 Share", toolbarTitle());

        row(2).performClick();
        // With a selection, the first back press only clears it; the second, with nothing
        // selected, finishes the activity.
        activity.onBackPressed();
        assertEquals(0, Singleton.getInstance().getSelection().getSelected().size());
        assertEquals("Easy MP3 Share", toolbarTitle());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchNarrowsRowsToTitleAlbumOrArtistMatches() throws Exception {
        start();
        Toolbar toolbar = (Toolbar) view(R.id.toolbar_actionbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.item_search).getActionView();
        // Matching ignores case and looks at title, album and artist: HARBOUR finds one row and
        // northern finds two.
        search.setQuery("HARBOUR", false);
        assertEquals(1, list().getAdapter().getItemCount());
        search.setQuery("northern", false);
        assertEquals(2, list().getAdapter().getItemCount());
        search.setQuery("pacers", false);
        // Morning Run's title does not contain pacers, so the match is on another field.
        assertEquals("Morning Run", title(0));
        // An empty query restores all six rows.
        search.setQuery("", false);
        assertEquals(6, list().getAdapter().getItemCount());
    }

    @Test
    public void drawerSortsInSixOrdersAndCloses() throws Exception {
        List<Runnable> loading = new ArrayList<>();
        // Collecting the loads instead of running them keeps the songs unloaded while the first
        // sort is chosen. This replaces the executor set in installDevice.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        start();
        DrawerLayout drawer = (DrawerLayout) view(R.id.drawer_layout);
        NavigationView nav = (NavigationView) view(R.id.nav_view);
        // a sort chosen while the songs are still loading does nothing
        nav.getMenu().performIdentifierAction(R.id.sort2, 0);
        loading.forEach(Runnable::run);
        idle();
        int[] items = {R.id.sort1, R.id.sort2, R.id.sort3, R.id.sort4, R.id.sort5, R.id.sort6};
        // sort5 orders by the artist, which the row shows in its first line; ties keep sort4's order
        String[] first = {"Blue River", "Quiet Harbour", "Morning Run", "Golden Fields",
                "Golden Fields", "Quiet Harbour"};
        // Each sort is chosen from an open drawer; the choice must close the drawer and reorder
        // the list so that the expected title comes first.
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(Gravity.START);
            idle();
            nav.getMenu().performIdentifierAction(items[i], 0);
            idle();
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            // The message names the sort so that a failure shows which order broke.
            assertEquals("sort" + (i + 1), first[i], title(0));
        }
    }

    @Test
    public void homeOpensDrawerAndSlidingSwitchesSelectedToolbarColors() throws Exception {
        start();
        // A selected row gives the toolbar its selected colour. While the drawer is open the
        // toolbar is primary, and closing the drawer brings the selected colour back.
        row(0).performClick();
        idle();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        DrawerLayout drawer = (DrawerLayout) view(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(color(R.color.primary), toolbarColor());
        drawer.closeDrawers();
        idle();
        assertEquals(color(R.color.toolbar_selected), toolbarColor());
    }
}
