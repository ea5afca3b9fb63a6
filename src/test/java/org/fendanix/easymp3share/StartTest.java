/*
 * Checks a first start: the app title, a navigation icon, the drawer layout, a main fragment, and
 * a licence request sent for a result to the companion app's package. Since nothing answers that
 * request, selection stays limited, and Singleton holds an appList property.
 */
package org.fendanix.easymp3share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void startShowsMainScreenAndAsksTheCompanionAppForTheLicence() throws Exception {
        start();
        assertEquals("Easy MP3 Share", toolbarTitle());
        assertNotNull(((android.support.v7.widget.Toolbar) view(R.id.toolbar_actionbar)).getNavigationIcon());
        assertTrue(view(R.id.drawer_layout) instanceof DrawerLayout);
        assertNotNull(activity.getMainFragment());
        Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("org.fendanix.easymp3sharepremium.Free2Paid", check.getAction());
        assertEquals("org.fendanix.easymp3sharepremium", check.getPackage());
        assertTrue(!Singleton.getInstance().isUnlimitedSelection());
        assertNotNull(Singleton.getInstance().getProperties().getProperty("appList"));
    }
}
