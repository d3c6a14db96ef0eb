// Stand-in for a hidden-API bypass library that works only on a device's runtime: it hands the
// prefixes to the runtime's own exemption call by reflection.
package hiddenapi;

import java.util.HashSet;

public final class h {
    /** Signature prefixes to exempt from hidden-API checks. */
    public static final HashSet<String> h = new HashSet<>();

    /** Returns whether the runtime took the exemptions. */
    public static boolean b(String[] prefixes) {
        try {
            Class<?> vmRuntime = Class.forName("dalvik.system.VMRuntime");
            Object runtime = vmRuntime.getDeclaredMethod("getRuntime").invoke(null);
            vmRuntime.getDeclaredMethod("setHiddenApiExemptions", String[].class).invoke(runtime, (Object) prefixes);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
