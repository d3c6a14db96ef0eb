/*
 * Helpers that look up classes and hook methods through the class loader of a loaded package,
 * turning lookup failures into no-ops instead of exceptions. withClass runs a block only when the
 * named class exists. hookMethod returns null instead of throwing when the class or method cannot
 * be found or hooked.
 */
package hook.base;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.util.Arrays;

import kotlin.Unit;

public final class HookUtils {

    public static final void withClass(
        final XC_LoadPackage.LoadPackageParam param,
        final String clazzName,
        final Function1<? super Class<?>, Unit> block
    ) {
        Intrinsics.checkNotNullParameter(param, "<this>");
        Intrinsics.checkNotNullParameter(clazzName, "clazzName");
        Intrinsics.checkNotNullParameter(block, "block");
        ClassLoader classLoader = param.classLoader;
        Intrinsics.checkNotNullExpressionValue(classLoader, "this.classLoader");
        // findClassIfExists returns null rather than throwing, so a missing class just skips the
        // block.
        Class<?> clazz = XposedHelpers.findClassIfExists(clazzName, classLoader);
        if (clazz != null) {
            block.invoke(clazz);
        }
    }

    public static final XC_MethodHook.Unhook hookMethod(
        final XC_LoadPackage.LoadPackageParam param,
        final String className,
        final String methodName,
        final Object... parameterTypesAndCallback
    ) {
        Intrinsics.checkNotNullParameter(param, "<this>");
        Intrinsics.checkNotNullParameter(className, "className");
        Intrinsics.checkNotNullParameter(methodName, "methodName");
        Intrinsics.checkNotNullParameter(parameterTypesAndCallback, "parameterTypesAndCallback");
        ClassLoader classLoader = param.classLoader;
        Intrinsics.checkNotNullExpressionValue(classLoader, "this.classLoader");
        // The varargs go to findAndHookMethod unchanged: parameter types or type names first, then
        // the callback as the last element, as Xposed requires.
        final Object[] args = parameterTypesAndCallback.clone();

        XC_MethodHook.Unhook unhook;
        try {
            unhook = XposedHelpers.findAndHookMethod(className, classLoader, methodName, Arrays.copyOf(args, args.length));
        } catch (final Throwable e) {
            unhook = null;
        }

        return unhook;
    }
}
