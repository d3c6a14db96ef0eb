/*
 * Base Xposed callback whose framework entry points hand off to overridable handleBefore and
 * handleAfter. Any Throwable from a subclass handler is caught and logged through XposedBridge
 * instead of reaching the hooked method. Both default handlers only check for null.
 */
package hook.base;

import kotlin.jvm.internal.Intrinsics;
import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

public class SafeMethodHook extends XC_MethodHook {

    public SafeMethodHook() {
    }

    public SafeMethodHook(int priority) {
        super(priority);
    }
    
    public void handleAfter(MethodHookParam param) {
        Intrinsics.checkNotNullParameter(param, "param");
    }

    public void afterHookedMethod(final MethodHookParam param) {
        // A null param skips the handler entirely rather than failing the null check inside it.
        if (param == null) return;

        try {
            handleAfter(param);
        } catch (Throwable th) {
            XposedBridge.log(th);
        }
    }

    public void handleBefore(MethodHookParam param) {
        Intrinsics.checkNotNullParameter(param, "param");
    }
    
    public void beforeHookedMethod(final MethodHookParam param) {
        if (param == null) return;

        try {
            handleBefore(param);
        } catch (Throwable th) {
            XposedBridge.log(th);
        }
    }
}
