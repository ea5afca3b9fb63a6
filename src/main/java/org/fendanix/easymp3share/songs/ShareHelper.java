/*
 * Sends the selected songs to a system share chooser as audio file URIs. It reads the selection
 * from Singleton and refuses an empty selection or, unless unlimited selection is on, more than
 * five songs. Either refusal is reported with a snackbar on the given ViewMain.
 */
package org.fendanix.easymp3share.songs;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.fendanix.easymp3share.R;
import org.fendanix.easymp3share.Singleton;
import org.fendanix.easymp3share.model.Track;
import org.fendanix.easymp3share.view.ViewMain;

public class ShareHelper {

    public static final String TAG = ShareHelper.class.getName();
    private List selectedApps;

    public void shareSelected(ViewMain view){
        // The appList property, read with an empty default, is split on a comma followed by a
        // space, so "a, b" gives two entries.
        this.selectedApps = new ArrayList<>(Arrays.asList(Singleton.getInstance().getProperties().getProperty("appList", "").split(", ")));
        // check if no song is selected
        int selected = Singleton.getInstance().getSelection().getSelected().size();
        if (selected == 0){
            view.showSnackbar(Singleton.getInstance().getResources().getString(R.string.noSelected));
        }
        // check if too many songs are selected
        else if (!Singleton.getInstance().isUnlimitedSelection() && selected > 5){
            view.showSnackbar(Singleton.getInstance().getResources().getString(R.string.tooManySelected));
        }
        else {
            // finally, it's time to share
            List<Uri> uris = new ArrayList<>();
            Set<Track> selectedSongs = Singleton.getInstance().getSelection().getSelected();
            for (Track t : selectedSongs) {
                uris.add(Uri.parse("file:///" + t.getPath()));
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("audio/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) uris);
            Intent chooser = Intent.createChooser(shareIntent, Singleton.getInstance().getResources().getString(R.string.shareWith));
            // The chooser is started from the Application context, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK.
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Singleton.getInstance().startActivity(chooser);
        }
    }
}
