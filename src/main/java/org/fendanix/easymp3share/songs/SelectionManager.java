/*
 * Tracks the set of selected songs for the whole app. After clearing or pruning the set, it asks
 * MainActivity, when that is current, to refresh its title. Membership uses Track's equals and
 * hashCode, so adding a song twice keeps one entry.
 */
package org.fendanix.easymp3share.songs;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.fendanix.easymp3share.Singleton;
import org.fendanix.easymp3share.activity.MainActivity;
import org.fendanix.easymp3share.model.Track;

public class SelectionManager {

    private Set selected = new HashSet<>();

    public void select(Track song) {
        selected.add(song);
    }

    public void deselect(Track song) {
        selected.remove(song);
    }

    public void clearSelection() {
        // A new set replaces the old one, so a set obtained earlier from getSelected keeps its old
        // contents.
        selected = new HashSet<>();
        Activity a = Singleton.getInstance().getCurrentActivity();
        if (a!=null && a instanceof MainActivity){
            ((MainActivity)a).updateTitle();
            ((MainActivity)a).getMainFragment().setSelectionMode(false);
        }
    }

    public boolean isSelected(Track song) {
        return selected.contains(song);
    }

    public Set getSelected() {
        return this.selected;
    }

    public void retainSelected(List songList){
        // Iterating over a copy lets deselect remove from the set without a
        // ConcurrentModificationException.
        List cp = new ArrayList<>(this.selected);
        Iterator it = cp.iterator();

        while (it.hasNext()){
            Track t = (Track)it.next();
            if (!songList.contains(t)){
                deselect(t);
            }
        }
        Activity a = Singleton.getInstance().getCurrentActivity();
        if (a!=null && a instanceof MainActivity){
            ((MainActivity)a).updateTitle();
        }
    }
}
