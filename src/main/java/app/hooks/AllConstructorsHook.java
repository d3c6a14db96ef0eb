/*
 * Function object that takes a Class and attaches an Xposed hook to all of its constructors;
 * FIRST_HOOK (variant 0) uses TransparentViewHook and SECOND_HOOK (variant 1) uses
 * TransparentViewAltHook.
 */
package app.hooks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import de.robv.android.xposed.XposedBridge;

public final class AllConstructorsHook extends Lambda implements Function1 {

    public static final AllConstructorsHook FIRST_HOOK = new AllConstructorsHook(0);

    public static final AllConstructorsHook SECOND_HOOK = new AllConstructorsHook(1);

    // Selects which hook gets attached to every constructor of the given class
    public final int variant;

    @Override
    public final Object invoke(Object o) {
        if (this.variant != 0) {
            if (this.variant != 1) {
                // Any variant other than 0 or 1 ends here with a NullPointerException, since
                // throwing null raises one.
                throw null;
            }
            Class<?> clazz = (Class<?>) o;
            // A null class fails this check before any hook is attached.
            Intrinsics.checkParameterIsNotNull(clazz, "clazz");
            XposedBridge.hookAllConstructors(clazz, new TransparentViewAltHook());
            return Unit.INSTANCE;
        }
        Class<?> clazz = (Class<?>) o;
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        XposedBridge.hookAllConstructors(clazz, new TransparentViewHook());
        return Unit.INSTANCE;
    }

    public AllConstructorsHook(int variant) {
        // Arity 1 matches Function1's single argument.
        super(1);
        this.variant = variant;
    }

}
