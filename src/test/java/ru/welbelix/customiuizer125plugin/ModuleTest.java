/*
 * Tests module loading and preference reading. Loading through ModuleHost must look up no class
 * for the other package and must install the SystemUI hooks. An unreadable preference folder must
 * give an empty map, defaults and a logged error. The Extensions getters must fall back to their
 * defaults.
 */
package ru.welbelix.customiuizer125plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.systemui.statusbar.policy.SecurityControllerImpl;

import common.plugin.util.ext.Extensions;
import de.robv.android.xposed.XposedHelpers;
import hiddenapi.h;
import prefs.store.ModulePrefs;
import prefs.store.PrefsCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModuleTest {

    @Test
    public void loadsFromXposedInitAndHooksSystemUiOnly() throws Throwable {
        ModuleHost.load();
        // An empty list means that loading for com.android.settings asked its class loader for no
        // class at all.
        assertTrue(ModuleHost.otherPackageLookups.isEmpty());
        assertTrue(h.h.contains("L"));
        assertEquals(true, XposedHelpers.callMethod(new SecurityControllerImpl(), "isSilentVpnPackage"));
    }

    @Test
    public void missingPreferenceFilesGiveDefaultsAndLog() {
        String dir = System.getProperty("xposed.data.dir");
        System.setProperty("xposed.data.dir", "target/no-such-folder");
        // Clearing the cache makes PrefsLoader read the missing folder. The finally block clears
        // it again, so later reads reload from the restored folder.
        PrefsCache.sharedPrefs = null;
        try {
            assertTrue(((Map<?, ?>) PrefsLoader.INSTANCE.invoke()).isEmpty());
            assertFalse(ModulePrefs.getModuleBoolean(null, "PREF_QS_FOOTER_FIX", false));
        } finally {
            PrefsCache.sharedPrefs = null;
            System.setProperty("xposed.data.dir", dir == null ? "stubs/prefs" : dir);
        }
        assertTrue(ShadowLog.getLogsForTag("Xposed").stream()
                .anyMatch(log -> log.msg.contains("Cannot read module's SharedPreferences")));
    }

    @Test
    public void preferenceValuesFallBackToTheDefault() {
        HashMap<String, Object> prefs = new HashMap<>();
        prefs.put("on", true);
        prefs.put("size", "12px");
        prefs.put("mode", "3");
        assertTrue(Extensions.getBoolean$default(prefs, "on", false, 2));
        // Mask bit 2 resets def to false, so the missing key gives false even though true was
        // passed.
        assertFalse(Extensions.getBoolean$default(prefs, "missing", true, 2));
        assertEquals(3, Extensions.getInt(prefs, "mode", 1));
        // "12px" does not parse as a number, so getInt returns the default 1, while "mode" holds
        // "3" and gives 3.
        assertEquals(1, Extensions.getInt(prefs, "size", 1));
        assertEquals(1, Extensions.getInt(prefs, "missing", 1));
    }
}
