/*
 * Hooks all constructors of the class it receives, so that each instance built afterwards is made
 * fully transparent once its constructor returns. It is a one-argument Kotlin function, shared
 * through INSTANCE.
 */
package app.hooks;

import de.robv.android.xposed.XposedBridge;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Hooks every constructor of the lock screen status bar class with TransparentViewHook.
 */
public final class StatusBarHookInstaller extends Lambda<Unit> implements Function1<Class<?>, Unit> {

    public static final StatusBarHookInstaller INSTANCE = new StatusBarHookInstaller();

    public StatusBarHookInstaller() {
        // The 1 passed up is the lambda's arity: its single Class argument.
        super(1);
    }

    @Override
    public Unit invoke(Class<?> clazz) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        XposedBridge.hookAllConstructors(clazz, new TransparentViewHook());
        return Unit.INSTANCE;
    }
}
