// Stand-in for the Xposed framework API, which no registry serves: just the members this project calls.
// Hooks really run: callbacks are kept per method or constructor, and XposedHelpers.callMethod and
// newInstance call through them as the framework does when the hooked code runs.
package de.robv.android.xposed;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class XposedBridge {
    private static final Map<Member, List<XC_MethodHook>> hooks = new HashMap<>();

    private XposedBridge() {
    }

    /** API 93: module preferences are found by package and file name. */
    public static int getXposedVersion() {
        return 93;
    }

    public static void log(String text) {
        Log.i("Xposed", text);
    }

    public static void log(Throwable t) {
        Log.e("Xposed", Log.getStackTraceString(t));
    }

    public static synchronized XC_MethodHook.Unhook hookMethod(Member method, XC_MethodHook callback) {
        List<XC_MethodHook> callbacks = hooks.computeIfAbsent(method, m -> new ArrayList<>());
        callbacks.add(callback);
        callbacks.sort((a, b) -> b.priority - a.priority);
        return callback.new Unhook();
    }

    public static Set<XC_MethodHook.Unhook> hookAllConstructors(Class<?> clazz, XC_MethodHook callback) {
        Set<XC_MethodHook.Unhook> unhooks = new HashSet<>();
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            unhooks.add(hookMethod(constructor, callback));
        }
        return unhooks;
    }

    /**
     * Before-callbacks by priority until one sets a result or throwable, then the original with the
     * arguments as they were left, then the after-callbacks of those that ran, in reverse order.
     */
    static Object invokeHooked(Member method, Object thisObject, Object[] args) throws Throwable {
        List<XC_MethodHook> callbacks;
        synchronized (XposedBridge.class) {
            callbacks = new ArrayList<>(hooks.getOrDefault(method, new ArrayList<>()));
        }
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = method;
        param.thisObject = thisObject;
        param.args = args;
        int ran = 0;
        while (ran < callbacks.size() && !param.returnEarly) {
            try {
                callbacks.get(ran).beforeHookedMethod(param);
            } catch (Throwable t) {
                log(t);
            }
            ran++;
        }
        if (!param.returnEarly) {
            try {
                if (method instanceof Constructor) {
                    param.thisObject = ((Constructor<?>) method).newInstance(param.args);
                    param.setResult(param.thisObject);
                } else {
                    param.setResult(((Method) method).invoke(thisObject, param.args));
                }
            } catch (InvocationTargetException e) {
                param.setThrowable(e.getCause());
            }
        }
        while (ran-- > 0) {
            try {
                callbacks.get(ran).afterHookedMethod(param);
            } catch (Throwable t) {
                log(t);
            }
        }
        if (param.getThrowable() != null) {
            throw param.getThrowable();
        }
        return param.getResult();
    }
}
