/*
 * Covers preview playback, sharing of selected songs, and the premium licence flow on the sample
 * songs. Each test calls start() first. Private state is read by reflection: the static player and
 * the fragment's interstitial ad. The companion app's answer is faked through onActivityResult,
 * and the share chooser is caught as the next started activity.
 */
package org.fendanix.easymp3share;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.InterstitialAd;

import org.fendanix.easymp3share.activity.MainActivity;
import org.fendanix.easymp3share.songs.Player;
import org.fendanix.easymp3share.view.ViewMain;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

public class ShareJobsTest extends AppTest {

    /**
     * Returns the resource id that the play button's drawable was created from, so that it can be
     * compared with ic_play or ic_pause.
     */
    private int icon(int row) {
        ImageButton play = (ImageButton) row(row).findViewById(R.id.imgPlay);
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    private Intent share() {
        // Clearing first means the result is only what the fab click started; null means nothing
        // was started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view(R.id.fab).performClick();
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ArrayList<Uri> sharedUris(Intent chooser) {
        // The chooser wraps the send intent in EXTRA_INTENT, and the song URIs are in that
        // intent's stream extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    private void answerLicence(int result, String deviceId) {
        // Delivers the companion app's reply as request code 1 with RESULT_OK. The licenseResult
        // code and the optional deviceId travel as extras.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra("licenseResult", result).putExtra("deviceId", deviceId));
        idle();
    }

    private static Object field(Class<?> owner, String name, Object target) throws Exception {
        // getDeclaredField sees only the owner's own fields, so owner must be the declaring class;
        // a null target reads a static field.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private boolean premiumItemVisible() {
        return ((Toolbar) view(R.id.toolbar_actionbar)).getMenu()
                .findItem(R.id.item_check_premium).isVisible();
    }

    @Test
    public void playButtonPreviewsOneSongAtATime() throws Exception {
        start();
        // The field is static, hence the null target; it is read once and checked throughout the
        // test.
        MediaPlayer player = (MediaPlayer) field(Player.class, "mediaPlayer", null);

        row(0).findViewById(R.id.imgPlay).performClick();
        assertEquals(R.drawable.ic_pause, icon(0));
        assertTrue(player.isPlaying());
        // Device.install registered the first sample song's path, together with its duration, for
        // the player.
        assertEquals(DataSource.toDataSource("/sdcard/Music/blue_river.mp3"),
                shadowOf(player).getDataSource());
        row(0).findViewById(R.id.imgPlay).performClick();
        assertEquals(R.drawable.ic_play, icon(0));
        assertFalse(player.isPlaying());

        // Starting row 1 while row 0 plays must turn row 0 back to the play icon.
        row(0).findViewById(R.id.imgPlay).performClick();
        row(1).findViewById(R.id.imgPlay).performClick();
        assertEquals(R.drawable.ic_play, icon(0));
        assertEquals(R.drawable.ic_pause, icon(1));
        // Four minutes of looper time lets the player reach the end of row 1's song, after which
        // the icon reverts and no song is current.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(R.drawable.ic_play, icon(1));
        assertNull(Player.getCurrentSong());

        row(2).findViewById(R.id.imgPlay).performClick();
        // Pausing the activity must stop the preview.
        controller.pause();
        assertEquals(R.drawable.ic_play, icon(2));
        assertFalse(player.isPlaying());
    }

    @Test
    public void shareSendsSelectedSongsAfterTheInterstitialUpToFiveInFreeMode() throws Exception {
        start();
        // In free mode the banner is shown.
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());
        // With nothing selected, no chooser starts and a snackbar explains why.
        assertNull(share());
        assertEquals(activity.getString(R.string.noSelected), snackbar());

        row(0).performClick();
        row(2).performClick();
        // The interstitial is a private field of the main fragment.
        InterstitialAd ad = (InterstitialAd) field(ViewMain.class, "interstitialAd",
                activity.getMainFragment());
        assertTrue(ad.isLoaded());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // There is no idle before the check, so it sees the ad straight after show(); the idle
        // that follows runs the posted reload.
        view(R.id.fab).performClick();
        assertFalse("the interstitial has been shown", ad.isLoaded());
        idle();
        assertTrue("and is loaded again", ad.isLoaded());
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("audio/*", send.getType());
        ArrayList<Uri> uris = sharedUris(chooser);
        assertEquals(2, uris.size());
        // Uri equality compares the string form, so the expected URI must match the app's string
        // exactly, slashes included.
        assertTrue(uris.contains(Uri.parse("file:////sdcard/Music/evening_tide.mp3")));

        // Selecting all six songs goes past the free limit of five, so sharing is refused. Tapping
        // row 5 deselects it and brings the count back to five.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_select_all));
        assertNull(share());
        assertEquals(activity.getString(R.string.tooManySelected), snackbar());
        row(5).performClick();
        assertEquals(5, sharedUris(share()).size());
    }

    @Test
    public void licenceAnswersFromTheCompanionApp() throws Exception {
        start();
        // Result 2 asks the user to retry and result 1 reports an invalid licence; neither one
        // unlocks unlimited selection.
        answerLicence(2, null);
        assertEquals(activity.getString(R.string.retry), snackbar());
        answerLicence(1, null);
        assertEquals(activity.getString(R.string.invalidLicense), snackbar());
        assertFalse(Singleton.getInstance().isUnlimitedSelection());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Check premium asks the companion app again, through an activity started for result.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_check_premium));
        assertEquals("org.fendanix.easymp3sharepremium.Free2Paid",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Builds the id as the md5 of ANDROID_ID followed by these build fields, in this order.
        // Result 0 with this id grants premium.
        String deviceId = MainActivity.md5(Settings.Secure.getString(
                activity.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.BRAND
                + Build.SERIAL + Build.DEVICE + Build.VERSION.RELEASE + Build.BOARD + Build.ID);
        answerLicence(0, deviceId);
        assertTrue(Singleton.getInstance().isUnlimitedSelection());
        // Premium hides the check item and the banner.
        assertFalse(premiumItemVisible());
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_select_all));
        // Without the five-song limit, all six songs are shared.
        assertEquals(6, sharedUris(share()).size());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_check_premium));
        idle();
        // A second check only reports the existing premium state.
        assertEquals("Already premium", snackbar());

        // the next start finds the saved deviceId and asks the companion app nothing
        Singleton.getInstance().setUnlimitedSelection(false);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Only activity is reassigned, so view() reads the new screen while controller still holds
        // the first activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(Singleton.getInstance().isUnlimitedSelection());
        // Null means that no licence check was started for result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(premiumItemVisible());
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
    }

    @Test
    public void checkPremiumOpensTheStorePageWhenTheCompanionAppIsMissing() throws Exception {
        Intent store = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=org.fendanix.easymp3sharepremium"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new android.content.pm.ActivityInfo();
        storeApp.activityInfo.packageName = "store";
        storeApp.activityInfo.name = "store.Details";
        // Registers an activity for the store intent so that it resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(store, storeApp);
        start();
        // From here on, starting an intent that resolves to nothing throws
        // ActivityNotFoundException, as with the companion app absent; only the store intent
        // resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_check_premium));
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
