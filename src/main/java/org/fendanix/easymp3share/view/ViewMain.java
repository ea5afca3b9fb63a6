/*
 * Shows the songs from SongLoader in a list with a share button, with ads for users without
 * unlimited selection. Each resume checks the storage permission. The permission callback or the
 * cached state then shows the list and starts a SongLoader, which reports to onSongsLoaded. That
 * method builds the adapter used for filtering, selection and sorting. permissionState is shared
 * with PermissionCallback and cleared in onStop. Clicking the button shares the selection through
 * the shared helper, after an interstitial ad if one is loaded; closing that ad resumes the share.
 */
package org.fendanix.easymp3share.view;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.greysonparrelli.permiso.Permiso;

import java.util.List;

import org.fendanix.easymp3share.R;
import org.fendanix.easymp3share.Singleton;
import org.fendanix.easymp3share.b.SongListener;
import org.fendanix.easymp3share.b.SongLoader;
import org.fendanix.easymp3share.b.StorageException;
import org.fendanix.easymp3share.songs.Player;
import org.fendanix.easymp3share.songs.SongAdapter;

public class ViewMain extends Fragment implements View.OnClickListener, SongListener {

    public static final String TAG = ViewMain.class.getName();
    private FloatingActionButton fab;
    private SongAdapter adapter;
    private RecyclerView recyclerView;
    private TextView noPermissionView;
    /**
     * Package-visible so the ad listeners can reload with the same request. interstitialAd stays
     * null when ads are skipped, and onClick only touches it after checking the unlimited
     * selection flag.
     */
    InterstitialAd interstitialAd;
    AdView adView;
    AdRequest adRequest;
    private final String grantedValue = "permission_granted";
    private final String deniedValue = "permission_denied";
    /**
     * Set when loading is requested and never cleared in this class, so menu actions stop being
     * refused after the first load.
     */
    private boolean loaded = false;
    private Permiso.IOnPermissionResult permissionCallback = new PermissionCallback(this);

    /**
     * null means unknown and makes the next permission check ask Permiso. Otherwise it holds the
     * grantedValue or deniedValue string written by PermissionCallback.
     */
    String permissionState = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main, container, false);
        final Animation animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.simple_grow);

        // Built before initAds runs, because both ads load with this request and the listeners
        // reuse it for every reload.
        adRequest = new AdRequest.Builder().addTestDevice("76CB3053E59CCBCF66F91514703B81C6").addTestDevice("B2505D4076364947740E2669D08F84F0").build();
        adView = (AdView) view.findViewById(R.id.adView);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(this);
        noPermissionView = (TextView) view.findViewById(R.id.textNoPermission);
        recyclerView = (RecyclerView) view.findViewById(R.id.mainListView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        // With unlimited selection, ads are never set up, so the banner gets no listener or
        // request.
        if (!Singleton.getInstance().isUnlimitedSelection()) {
            initAds();
        }
        fab.startAnimation(animFadeIn);


        return view;
    }

    private void checkPermission() {
        // Below API 16 songs load without asking. Newer versions go through Permiso.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

            // With no cached result the request is asynchronous, and PermissionCallback updates
            // the views and loads songs. A cached grant is applied directly, so every resume
            // before the next stop loads songs again.
            if (permissionState == null) {
                Permiso.getInstance().requestPermissions(permissionCallback, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {

                if (permissionState.equals(grantedValue)) {
                    showSongList();
                    loadSongs();

                } else if (permissionState.equals(deniedValue)) {
                    showNoPermission();
                }
            }
        } else {
            loadSongs();
        }
    }

    /**
     * The flag is set before loading starts, so performMenuAction treats a load in progress as
     * allowed and then does nothing until the adapter exists.
     */
    final void loadSongs() {
        loaded = true;
        SongLoader loader = new SongLoader();
        try {
            loader.setListener(this);
            // Loading reports back through onSongsLoaded. A StorageException from setListener or
            // execute is shown as the generic error string.
            loader.execute();
        } catch (StorageException e) {
            Singleton.getInstance().showMessage(Singleton.getInstance().getResources().getString(R.string.error));
        }
    }

    final void showNoPermission() {
        noPermissionView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    final void showSongList() {
        noPermissionView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void showSnackbar(String text) {
        Snackbar.make(fab, text, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so leaving the screen clears whatever Player holds as current.
        Player.clearCurrent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes the next onResume request the permission again instead of reusing the old result.
        permissionState = null;
    }

    /**
     * Like setSelectionMode, this does nothing until onSongsLoaded has created the adapter.
     */
    public void filterSongs(String value){
        if (adapter != null) {
            adapter.getFilter().filter(value);
        }
    }

    public void setSelectionMode(boolean value){
        if (adapter != null) {
            adapter.selectAll(value);
        }
    }

    /**
     * Item ids map as follows: 0 and 1 sort by artist, 2 and 3 by size, 4 by title and 5 by album.
     * Any other id only refreshes the list. Nothing is sorted until the songs have loaded.
     */
    public void performMenuAction(int itemId){
        // Any id, even one outside 0 to 5, gets the snackbar while no load has started.
        if (!loaded){
            showSnackbar("Permission denied");
            return;
        }
        if (adapter == null) {
            return;
        }

        switch (itemId){
            case 0:
                adapter.sortByArtistAsc();
                break;
            case 1:
                adapter.sortByArtistDesc();
                break;
            case 2:
                adapter.sortBySizeAsc();
                break;
            case 3:
                adapter.sortBySizeDesc();
                break;
            case 4:
                adapter.sortByTitleAsc();
                break;
            case 5:
                adapter.sortByAlbumAsc();
                break;
            default:
                break;
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onSongsLoaded(List songs) {
        // Each load builds a fresh adapter, so later filter, selection and sort calls go to it and
        // not to the previous one.
        adapter = new SongAdapter(songs);
        recyclerView.setAdapter(adapter);
        Singleton.getInstance().getSelection().retainSelected(songs);
    }

    @Override
    public void onClick(View view) {
        // Show the interstitial first if one is ready; sharing then continues when it is closed
        if (!(Singleton.getInstance().isUnlimitedSelection()) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Singleton.getInstance().getShareHelper().shareSelected(this);
        }
    }

    private void initAds() {
        Log.d(TAG, "ADMOB");
        interstitialAd = new InterstitialAd(Singleton.getInstance());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        // This listener starts the share when the ad closes and then reloads it with adRequest.
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        interstitialAd.loadAd(adRequest);
        adView.setAdListener(new BannerAdListener(this));
        adView.loadAd(adRequest);
        Log.d(TAG, "ADMOB END");
    }

    /**
     * Also called by BannerAdListener when a banner loads while unlimited selection is on.
     */
    public void hideAdView() {
        adView.setVisibility(View.GONE);
    }


}
