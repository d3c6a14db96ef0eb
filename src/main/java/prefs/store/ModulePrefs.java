/*
 * Reads and writes the module's boolean preferences stored in the main_prefs file. A write goes
 * through the device-protected storage context, makes that file and its directories
 * world-readable, then copies it into the credential-protected data directory and opens up that
 * copy the same way. Reads in hooked processes go through an XSharedPreferences object created on
 * first use and cached in PrefsCache. getDeviceBoolean reads the device-protected copy directly.
 * getInstance only makes sure a PrefsCache exists; the shared state lives in its static fields.
 */
package prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Objects;

public class ModulePrefs {

    /**
     * Created on first use by getInstance; every public method calls getInstance first, but the
     * methods use only PrefsCache's static fields.
     */
    public static PrefsProvider provider;
    
    public static boolean getModuleBoolean(final Context ctx, final String key, final boolean def) {
        Objects.requireNonNull(getInstance());
        // Double-checked locking on PrefsCache.class builds the preferences object once per
        // process; if the constructor throws before the assignment, the field stays null and a
        // later call tries again.
        if (PrefsCache.sharedPrefs == null) {
            synchronized (PrefsCache.class) {
                if (PrefsCache.sharedPrefs == null) {
                    try {
                        XSharedPreferences preferences;
                        // Newer Xposed versions can resolve module preferences by package name
                        if (XposedBridge.getXposedVersion() >= 93) {
                            preferences = new XSharedPreferences("com.example.statusplugin", "main_prefs");
                        } else {
                            preferences = new XSharedPreferences(new File("/data/data/com.example.statusplugin/shared_prefs/main_prefs.xml"));
                        }
                        PrefsCache.sharedPrefs = preferences;
                        // Fall back to the device protected storage copy
                        if (!preferences.getFile().exists()) {
                            PrefsCache.sharedPrefs = new XSharedPreferences(new File("/data/user_de/0/com.example.statusplugin/shared_prefs/main_prefs.xml"));
                        }
                        // Applies to whichever file was picked; if this throws, the error is
                        // logged and sharedPrefs keeps the object already stored.
                        PrefsCache.sharedPrefs.makeWorldReadable();
                    } catch (Throwable e) {
                        XposedBridge.log(e);
                    }
                }
            }
        }
        XSharedPreferences prefs = PrefsCache.sharedPrefs;
        // When building the object failed, the caller's default is returned.
        return prefs != null ? prefs.getBoolean(key, def) : def;
    }

    public static void saveBoolean(Context ctx, String key, boolean val) {
        Objects.requireNonNull(getInstance());
        // commit writes synchronously, so the file is on disk before the permission and copy steps
        // below run.
        SharedPreferences sharedPreferences = ctx.createDeviceProtectedStorageContext()
                .getSharedPreferences("main_prefs", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, val).commit();

        File deDir = new File("/data/user_de/0/com.example.statusplugin");
        File deSharedPrefsDir = new File(deDir, "shared_prefs");
        File deFile = new File(deSharedPrefsDir, "main_prefs.xml");
        if (deFile.exists()) {
            // Read and execute for all users are set on the directory chain and the file so other
            // processes can reach and read it; a failure on one entry is ignored and the loop
            // moves on.
            for (File f : new File[]{deDir, deSharedPrefsDir, deFile}) {
                try {
                    f.setReadable(true, false);
                    f.setExecutable(true, false);
                } catch (Exception e) {}
            }
        }

        String prefsDir = PrefsCache.prefsDir;
        // The directory comes once, by reflection, from the implementation's private mFile field
        // and is then cached. If that fails, the fixed device-protected path is used but not
        // cached, so reflection is tried again on the next call.
        if (prefsDir == null) {
            try {
                Field declaredField = sharedPreferences.getClass().getDeclaredField("mFile");
                declaredField.setAccessible(true);
                prefsDir = ((File) declaredField.get(sharedPreferences)).getParentFile().getAbsolutePath();
                PrefsCache.prefsDir = prefsDir;
            } catch (Throwable e) {
                prefsDir = "/data/user_de/0/com.example.statusplugin/shared_prefs";
            }
        }

        // Mirror the preferences file into the credential protected data directory
        boolean copied;
        try {
            // REPLACE_EXISTING overwrites an older copy; if the target directory is missing or not
            // writable, the copy fails and the permission step below is skipped.
            Files.copy(Paths.get(prefsDir, "main_prefs.xml"), Paths.get("/data/data/com.example.statusplugin/shared_prefs/main_prefs.xml"),
                    StandardCopyOption.REPLACE_EXISTING);
            copied = true;
        } catch (Throwable e) {
            e.printStackTrace();
            copied = false;
        }
        if (copied) {
            File dataDir = new File("/data/data/com.example.statusplugin");
            File dataSharedPrefsDir = new File(dataDir, "shared_prefs");
            File dataFile = new File(dataSharedPrefsDir, "main_prefs.xml");
            if (dataFile.exists()) {
                for (File f : new File[]{dataDir, dataSharedPrefsDir, dataFile}) {
                    try {
                        f.setReadable(true, false);
                        f.setExecutable(true, false);
                    } catch (Exception e) {}
                }
            }
        }
    }

    /**
     * Reads the device-protected SharedPreferences in the caller's own context without the
     * XSharedPreferences cache, so it needs a Context belonging to the module's package.
     */
    public static boolean getDeviceBoolean(Context ctx, String key, boolean def) {
        Objects.requireNonNull(getInstance());
        return ctx.createDeviceProtectedStorageContext().getSharedPreferences("main_prefs", Context.MODE_PRIVATE).getBoolean(key, def);
    }

    /**
     * Creates the provider once, with double-checked locking on the ModulePrefs class; the local
     * copy avoids a second field read when the provider already exists.
     */
    public static PrefsProvider getInstance() {
        PrefsProvider inst = provider;
        if (inst == null) {
            synchronized (ModulePrefs.class) {
                inst = provider;
                if (inst == null) {
                    inst = new PrefsCache();
                    provider = inst;
                }
            }
        }

        return inst;
    }
}
