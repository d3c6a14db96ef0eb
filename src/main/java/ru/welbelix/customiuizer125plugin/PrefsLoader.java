/*
 * Loads the shared preferences file of the package named in the code into a plain HashMap, for use
 * inside the hooked process. It serves as the initializer of the lazy value in XposedMod. It picks
 * an XSharedPreferences constructor by the Xposed API version, and it logs and continues when that
 * construction throws. When nothing could be read, or the file holds no entries, it logs a warning
 * with the current UID and returns an empty map.
 */
package ru.welbelix.customiuizer125plugin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class PrefsLoader extends Lambda<Object> implements Function0<Object> {

    /**
     * This single shared instance is handed to kotlin.LazyKt.lazy in XposedMod, which calls invoke
     * to produce the cached map.
     */
    public static final PrefsLoader INSTANCE = new PrefsLoader();

    @Override
    public Object invoke()
    {
        HashMap store = new HashMap();
        Map preferences = null;

        XSharedPreferences prefs_instance;

        try {

            // Versions 93 and above get the constructor that takes a package name and a file name.
            // Lower versions are given the file's absolute path under user 0's device-protected
            // storage.
            if (XposedBridge.getXposedVersion() >= 93) {
                prefs_instance = new XSharedPreferences("com.example.customiuizer", "customiuizer_prefs");
            } else {
                prefs_instance = new XSharedPreferences(new File("/data/user_de/0/com.example.customiuizer/shared_prefs/customiuizer_prefs.xml"));
            }
        } catch (Throwable xFileError) {
            XposedBridge.log(xFileError);
            prefs_instance = null;
        }

        // Both calls are skipped when construction failed, so preferences stays null and the
        // warning branch below runs.
        if (prefs_instance != null) prefs_instance.makeWorldReadable();
        if (prefs_instance != null) preferences = prefs_instance.getAll();

        // An empty result is treated the same as a failed read: the returned map stays empty and
        // the warning is logged.
        if (preferences != null && preferences.isEmpty() == false) {
            store.putAll(preferences);
        } else {

            String logMessage = "[UID " + android.os.Process.myUid() + "] Cannot read module's SharedPreferences, some mods might not work!";

            XposedBridge.log("[CustoMIUIzer 12.5 Plugin] " + logMessage);
        }

        return store;


    }

    public PrefsLoader() {
        super(0);
    }
}
