package org.fendanix.easymp3share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.fendanix.easymp3share.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsMainScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar_actionbar);
        assertEquals("Easy MP3 Share", toolbar.getTitle().toString());
        assertNotNull(activity.getMainFragment());
    }
}
