/*
 * Serves as the app's Application object and as a holder for the whole process. onCreate stores
 * the instance for static access, registers an ActivityTracker that keeps currentActivity updated,
 * and loads config properties from assets. Other classes reach the selection, share helper and
 * preference store through getInstance, and these last as long as the process.
 */
package org.fendanix.easymp3share;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.fendanix.easymp3share.activity.SearchListener;
import org.fendanix.easymp3share.b.PreferenceStore;
import org.fendanix.easymp3share.songs.SelectionManager;
import org.fendanix.easymp3share.songs.ShareHelper;

public class Singleton extends Application {

    public final static String TAG = Singleton.class.getSimpleName();

    Activity currentActivity;
    /**
     * Null until onCreate runs, so getInstance returns null to any caller before the application
     * is created.
     */
    private static Singleton instance;
    private PreferenceStore cache = new PreferenceStore();
    private SelectionManager selection = new SelectionManager();
    private ShareHelper shareHelper = new ShareHelper();
    private Properties properties;

    /**
     * Defaults to false, which makes ShareHelper refuse to share more than five songs.
     */
    private boolean unlimitedSelection;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "App created");
        // Must be assigned before loadProperties, which reads assets through getInstance.
        instance = (Singleton) getApplicationContext();

        // activity lifecycle tracking
        instance.registerActivityLifecycleCallbacks(new ActivityTracker(this));

        loadProperties();
    }

    public void showMessage(String s){
        // Messages reach the current activity only when it implements SearchListener; otherwise,
        // including when no activity is recorded, they are dropped.
        if (currentActivity instanceof SearchListener){
            ((SearchListener)currentActivity).onQueryChanged(s);
        }
    }

    public boolean isUnlimitedSelection() {
        return unlimitedSelection;
    }

    public void setUnlimitedSelection(boolean unlimitedSelection) {
        this.unlimitedSelection = unlimitedSelection;
    }

    public SelectionManager getSelection(){
        return selection;
    }

    public PreferenceStore getCache() {
        return cache;
    }

    public ShareHelper getShareHelper() {
        return shareHelper;
    }

    private void loadProperties(){
        // Created before the try, so a missing or unreadable config.properties leaves an empty,
        // non-null Properties, and getProperty then returns its default.
        properties = new Properties();
        AssetManager assetManager = Singleton.getInstance().getAssets();
        try (InputStream inputStream = assetManager.open("config.properties", AssetManager.ACCESS_UNKNOWN)) {
            properties.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public static Singleton getInstance(){
        return instance;
    }

    public Properties getProperties() {
        return properties;
    }
}
