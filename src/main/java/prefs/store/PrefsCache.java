/*
 * Holds the process-wide cached XSharedPreferences and the preferences directory path, both filled
 * in lazily by ModulePrefs and both null at start.
 */
package prefs.store;

import android.annotation.SuppressLint;

import de.robv.android.xposed.XSharedPreferences;

@SuppressLint("ApplySharedPref")
public class PrefsCache implements PrefsProvider {

    public static XSharedPreferences sharedPrefs = null;
    public static String prefsDir = null;

}
