/*
 * Stores and reads single string values in private shared preferences, using a separate
 * preferences file named after each key.
 */
package org.fendanix.easymp3share.b;

import android.content.Context;
import android.content.SharedPreferences;

import org.fendanix.easymp3share.Singleton;

public class PreferenceStore {

    public PreferenceStore() {
    }

    public void saveValue(String key, String value) {
        SharedPreferences settings = Singleton.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public String loadValue(String key) {
        SharedPreferences settings = Singleton.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE);
        // A key never saved reads as an empty string, not null.
        return settings.getString(key, "");
    }
}
