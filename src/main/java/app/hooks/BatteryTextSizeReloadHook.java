/*
 * Re-applies clock sizing to the same two battery text view fields after the hooked method
 * returns, passing true as the second argument where BatteryTextSizeHook passes false.
 */
package app.hooks;

import android.widget.TextView;

import hook.reflect.ReflectUtils;
import kotlin.jvm.internal.Intrinsics;
import de.robv.android.xposed.XC_MethodHook;
import hook.base.SafeMethodHook;

import java.util.Iterator;

public final class BatteryTextSizeReloadHook extends SafeMethodHook {

    @Override
    public void handleAfter(XC_MethodHook.MethodHookParam methodHookParam) {
        Intrinsics.checkNotNullParameter(methodHookParam, "param");

        Iterator iterator = ReflectUtils.getFieldValues(
                methodHookParam.thisObject,
                "mBatteryTextDigitView",
                "mBatteryPercentView"
        ).iterator();
        while (iterator.hasNext()) {
            // An exception here, such as a failed cast, ends the loop early;
            // SafeMethodHook.afterHookedMethod catches it and logs it.
            ClockSizing.applyClockSize((TextView) iterator.next(), true);
        }
    }

}
