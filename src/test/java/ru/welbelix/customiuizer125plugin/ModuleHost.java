package ru.welbelix.customiuizer125plugin;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the Xposed framework's part: loads the module named in xposed_init, once for another
 * package and once for SystemUI, with the preferences of the xposed.data.dir folder (by default
 * the stubs/ samples, every switch on).
 */
final class ModuleHost {
    /** The classes that loading for another package looked up. */
    static final List<String> otherPackageLookups = new ArrayList<>();
    private static boolean loaded;

    static synchronized void load() throws Throwable {
        if (loaded) {
            return;
        }
        if (System.getProperty("xposed.data.dir") == null) {
            System.setProperty("xposed.data.dir", "stubs/prefs");
        }
        String name = new String(Files.readAllBytes(Paths.get("src/main/assets/xposed_init"))).trim();
        IXposedHookLoadPackage module = (IXposedHookLoadPackage) Class.forName(name).getDeclaredConstructor().newInstance();
        module.handleLoadPackage(param("com.android.settings", new ClassLoader(null) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                otherPackageLookups.add(className);
                throw new ClassNotFoundException(className);
            }
        }));
        module.handleLoadPackage(param("com.android.systemui", ModuleHost.class.getClassLoader()));
        loaded = true;
    }

    private static XC_LoadPackage.LoadPackageParam param(String packageName, ClassLoader classLoader) {
        XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
        param.packageName = packageName;
        param.classLoader = classLoader;
        return param;
    }
}
