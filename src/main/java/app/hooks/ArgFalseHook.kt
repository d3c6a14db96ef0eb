/*
 * Before the hooked call proceeds, replaces its second argument with false when
 * StatusIconFilter.isHidden returns true for the first argument's slot string.
 */
package app.hooks

import de.robv.android.xposed.XC_MethodHook
import hook.base.SafeMethodHook

internal class ArgFalseHook : SafeMethodHook() {
    @Throws(Throwable::class)
    override fun handleBefore(param : XC_MethodHook.MethodHookParam) {
        val slot : String = param.args[0] as String
        if (StatusIconFilter.isHidden(slot)) {
            param.args[1] = false
        }
    }
}
