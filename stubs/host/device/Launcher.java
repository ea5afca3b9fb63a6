// Start of the app on the stand-in device: runs Singleton and the launcher activity as the phone
// does, lets the songs load, and prints what the screen shows. Run it with
// mvn test -Dtest=Launcher [-Dsongs=FILE]; the normal test run leaves it out.
package device;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.fendanix.easymp3share.R;
import org.fendanix.easymp3share.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Device.install(System.getProperty("songs", Device.SAMPLE_SONGS));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class)
                .create().start().resume().visible().get();
        shadowOf(getMainLooper()).idle();

        System.out.println("[" + ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getTitle() + "]");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mainListView);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            System.out.println(texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        for (int id : new int[] {R.id.textNoPermission, android.support.design.R.id.snackbar_text}) {
            View notice = activity.findViewById(id);
            if (notice != null && notice.isShown()) {
                System.out.println(((TextView) notice).getText());
            }
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "  ";
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            line.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return line.toString();
    }
}
