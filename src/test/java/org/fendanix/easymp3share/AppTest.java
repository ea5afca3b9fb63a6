/*
 * Base for the app's Robolectric tests. Before each test it installs the sample songs, and start()
 * brings MainActivity up through its full lifecycle and then drains the main looper. The other
 * helpers find views on that activity, so start() must run before any of them. row() scrolls first
 * because the list only has holders for laid-out positions.
 */
package org.fendanix.easymp3share;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.fendanix.easymp3share.activity.MainActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import device.Device;

/** Starts the app on the stand-in device with the sample songs, as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Kept so that subclasses can drive later lifecycle steps, such as pause or stop, on the same
     * activity.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /**
     * JUnit runs this before each subclass test, so any test that changes permissions or the
     * background executor must do so after it.
     */
    @Before
    public void installDevice() throws Exception {
        Device.install(Device.SAMPLE_SONGS);
    }

    protected MainActivity start() {
        // setup() runs create, start, postCreate, resume and visible, so the activity is attached
        // to a window.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Runs the main looper past every animation, then draws a frame so that the drawer settles. */
    protected void idle() {
        // Two seconds of looper time lets posted and delayed work run out, including animations.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The check is skipped before start(), since there is no window to draw yet.
        if (activity != null) {
            View decor = activity.getWindow().getDecorView();
            // Drawing the decor view into a bitmap of its own size forces a draw pass, and the
            // idle after it runs whatever that pass posts.
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                    Bitmap.Config.ARGB_8888)));
            shadowOf(getMainLooper()).idle();
        }
    }

    protected View view(int id) {
        return activity.findViewById(id);
    }

    protected RecyclerView list() {
        return (RecyclerView) view(R.id.mainListView);
    }

    protected View row(int position) {
        // Without the scroll and idle, findViewHolderForAdapterPosition gives null for rows off
        // screen, and reading itemView throws.
        list().scrollToPosition(position);
        idle();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /** The song title, which the row shows in its second line. */
    protected String title(int position) {
        return ((TextView) row(position).findViewById(R.id.mp3Middle1)).getText().toString();
    }

    protected String toolbarTitle() {
        return ((Toolbar) view(R.id.toolbar_actionbar)).getTitle().toString();
    }

    protected String snackbar() {
        TextView text = (TextView) view(android.support.design.R.id.snackbar_text);
        // Returns null when no snackbar view is in the hierarchy, so tests can tell that none was
        // shown.
        return text == null ? null : text.getText().toString();
    }
}
