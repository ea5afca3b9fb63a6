/*
 * Hosts the song list screen. It sets up the toolbar, navigation drawer and search box, routes
 * their events to the main fragment, and switches toolbar title and colors by the size of the
 * shared selection. On creation it compares a cached device hash with one computed now, and it
 * either unlocks unlimited selection or asks a premium companion package for a license check. That
 * package answers in onActivityResult with request code 1, and a positive answer caches the
 * returned hash so later launches skip the check. Permission results are forwarded to Permiso,
 * which is pointed at this activity on create and on resume.
 */
package org.fendanix.easymp3share.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.greysonparrelli.permiso.Permiso;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.fendanix.easymp3share.R;
import org.fendanix.easymp3share.Singleton;
import org.fendanix.easymp3share.view.ViewMain;

public class MainActivity extends AppCompatActivity implements SearchListener {

    private static final String TAG = MainActivity.class.getName();
    DrawerLayout drawerLayout;
    private Toolbar toolbar;
    /**
     * Tracks whether the toolbar shows primary colors now, so resetToolbarColor can skip
     * repainting when nothing would change.
     */
    private boolean primaryColors = true;
    /**
     * Kept from onCreateOptionsMenu so a successful license result can hide it; it stays null
     * until the menu is built.
     */
    private MenuItem premiumItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permiso needs the current activity before any permission request; onResume sets it again
        // when the activity comes back to the front.
        Permiso.getInstance().setActivity(this);
        setContentView(R.layout.activity_main);

        initToolbar();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new DrawerListener(this));

        setupNavigation((NavigationView) findViewById(R.id.nav_view));

        // loadValue gives an empty string for a missing key, so on first launch the comparison
        // fails and the license check starts.
        String licenseCheckResult = Singleton.getInstance().getCache().loadValue("deviceId");
        // The cached value is the hash the companion package returned; it unlocks only if it
        // matches the hash computed for this device now.
        if (licenseCheckResult.equals(getDeviceId(this))) {
            Singleton.getInstance().setUnlimitedSelection(true);
        } else {
            startLicenseCheck();
        }

        Log.i(TAG, "Show Main View");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Permiso.getInstance().setActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Repaints only if the selected colors are showing; the status bar goes back to transparent.
     */
    final void resetToolbarColor() {
        if (!primaryColors) {
            primaryColors = true;
            toolbar.setBackgroundColor(ContextCompat.getColor(Singleton.getInstance(),
                    R.color.primary));
            setStatusBarColor(ContextCompat.getColor(Singleton.getInstance(),
                    R.color.transparent));
        }
    }

    final void applySelectedColors() {
        // Clearing the flag tells a later resetToolbarColor that it must repaint.
        primaryColors = false;

        toolbar.setBackgroundColor(ContextCompat.getColor(Singleton.getInstance(),
                R.color.toolbar_selected));
        setStatusBarColor(ContextCompat.getColor(Singleton.getInstance(),
                R.color.toolbar_selected_dark));
    }

    /**
     * Concatenates the secure Android ID with several build fields and hashes the result into the
     * hex string that is compared with the cached license value.
     */
    private String getDeviceId(Context context) {
        return md5(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID) + Build.BRAND + Build.SERIAL + Build.DEVICE
                + Build.VERSION.RELEASE + Build.BOARD + Build.ID);
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, 32
     * characters long, or null if MD5 is not available.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps a negative byte into 0 to 255; for example byte -1
                // becomes "ff" rather than "ffffffff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads one-digit values, so byte 10 gives "0a" and every byte adds exactly two
                // characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void setStatusBarColor(int color) {
        // Status bar coloring needs API 21; on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Without this flag the window does not draw the status bar background, and the color
            // would not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Three selected songs give the title "3" and the selected colors; an empty selection restores
     * the app name and primary colors.
     */
    public void updateTitle() {
        int selectionSize = Singleton.getInstance().getSelection().getSelected().size();
        if (selectionSize > 0) {
            toolbar.setTitle("" + selectionSize);
            applySelectedColors();
        } else {
            toolbar.setTitle(getResources().getString(R.string.app_name));
            resetToolbarColor();
        }
    }

    private void initToolbar() {
        //  Initialize Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        // Sets the app name as title only when a fragment is found under this class's tag.
        if (getFragmentManager().findFragmentByTag(TAG) != null) {
            toolbar.setTitle(getResources().getString(R.string.app_name));
        }
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();

        // The home button shows a menu icon, and onOptionsItemSelected makes it open the drawer
        // instead of navigating up.
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    public ViewMain getMainFragment() {
        return (ViewMain) getSupportFragmentManager().findFragmentById(R.id.mainFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        premiumItem = menu.findItem(R.id.item_check_premium);
        // Premium users never see the purchase item, because unlimited selection is already on.
        if (Singleton.getInstance().isUnlimitedSelection()) {
            premiumItem.setVisible(false);
        }

        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.item_search));
        // Each text change goes straight to the fragment's song filter through
        // SearchQueryListener.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        return true;
    }

    @Override
    public void onQueryChanged(String query) {
        ViewMain fragment = getMainFragment();
        if (fragment != null) {
            fragment.showSnackbar(query);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.item_select_all:
                getMainFragment().setSelectionMode(true);
                break;
            case R.id.item_deselect_all:
                getMainFragment().setSelectionMode(false);
                break;
            case R.id.item_check_premium:
                // Without premium this tries the companion package and falls back to the store;
                // with premium only a message is shown.
                if (!Singleton.getInstance().isUnlimitedSelection()) {
                    openPremiumPurchase();
                } else {
                    Singleton.getInstance().showMessage("Already premium");
                }
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    @Override
    public void onBackPressed() {
        // Back first clears a non-empty selection; the activity goes back only when nothing is
        // selected.
        if (Singleton.getInstance().getSelection().getSelected().size() > 0) {
            Singleton.getInstance().getSelection().clearSelection();
        } else {
            super.onBackPressed();
        }
    }

    private void setupNavigation(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new SortMenuListener(this));
    }

    /**
     * Every failure, a missing companion package included, is ignored, so the app stays in limited
     * mode without a message.
     */
    private void startLicenseCheck() {
        try {
            Intent intent = new Intent("org.fendanix.easymp3sharepremium.Free2Paid");
            intent.setPackage("org.fendanix.easymp3sharepremium");
            String flag = "checkLicense";
            intent.putExtra("org.fendanix.easymp3sharepremium.LICENSE", flag);
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException ignored) {
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the same request as the license check, but when the companion package cannot be
     * started, its store page opens instead.
     */
    private void openPremiumPurchase() {
        try {
            Intent intent = new Intent("org.fendanix.easymp3sharepremium.Free2Paid");
            intent.setPackage("org.fendanix.easymp3sharepremium");
            String flag = "checkLicense";
            intent.putExtra("org.fendanix.easymp3sharepremium.LICENSE", flag);
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException anf) {
            Intent storeIntent = new Intent(Intent.ACTION_VIEW);
            storeIntent.setData(Uri.parse("market://details?id=org.fendanix.easymp3sharepremium"));
            startActivity(storeIntent);
        } catch (Exception e) {
            Intent storeIntent = new Intent(Intent.ACTION_VIEW);
            storeIntent.setData(Uri.parse("market://details?id=org.fendanix.easymp3sharepremium"));
            startActivity(storeIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1 is handled; a canceled result leaves the state unchanged.
        if (resultCode != RESULT_CANCELED && requestCode == 1) {
            // Result 0 unlocks and 2 asks the user to retry. Any other value shows the invalid
            // license message, including the default -1 when the extra is missing.
            int result = intent.getIntExtra("licenseResult", -1);

            if (result == 0) {
                // Caching the returned hash lets onCreate unlock on later launches without a new
                // check.
                Singleton.getInstance().getCache().saveValue("deviceId",
                        intent.getStringExtra("deviceId"));
                Singleton.getInstance().setUnlimitedSelection(true);
                if (premiumItem != null) {
                    premiumItem.setVisible(false);
                }
                getMainFragment().hideAdView();
            } else if (result == 2) {
                Singleton.getInstance().showMessage(Singleton.getInstance().getResources().
                        getString(R.string.retry));
            } else {
                Singleton.getInstance().showMessage(Singleton.getInstance().getResources().
                        getString(R.string.invalidLicense));
            }
        }
    }
}
