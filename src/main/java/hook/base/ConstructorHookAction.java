/*
 * Defers XposedBridge.hookAllConstructors until invoke runs. At that point it attaches the stored
 * callback to every constructor of the stored class and returns the set of unhook handles.
 */
package hook.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

public final class ConstructorHookAction extends Lambda<Object> implements Function0<Object> {
    
    public final XC_MethodHook hook;
    public final Class<?> clazz;

    public ConstructorHookAction(Class<?> clazz, XC_MethodHook hook) {
        super(0);
        this.clazz = clazz;
        this.hook = hook;
    }

    @Override
    public Object invoke() {
        return XposedBridge.hookAllConstructors(this.clazz, this.hook);
    }
}
